package com.lorrerel.cocktailer.helper;

import android.content.Context;

import com.lorrerel.cocktailer.BackupAgent;

/**
 * Reads and writes the preferences file that BackupAgent backs up: favorites under the drink's
 * name, the history, the unit and the ingredient checks.
 */
public class SharedPreferences {

    private final android.content.SharedPreferences preferences;

    public SharedPreferences(Context context) {
        preferences = context.getSharedPreferences(BackupAgent.PREFS_NAME, Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void saveBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public int getInteger(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public void saveInteger(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public void saveString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
