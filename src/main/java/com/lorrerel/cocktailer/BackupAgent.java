package com.lorrerel.cocktailer;

import android.app.backup.BackupAgentHelper;
import android.app.backup.SharedPreferencesBackupHelper;

/**
 * Backs up the shared preferences file named PREFS_NAME under the PREFS_BACKUP_NAME key. Restore
 * uses that same key, so changing it drops older backups.
 */
public class BackupAgent extends BackupAgentHelper {

    // A key to uniquely identify the set of backup data
    static final String PREFS_BACKUP_NAME = "preferences_backup";


    // Name of the shared preferences file to back up
    public static final String PREFS_NAME = "preferences";

    // Allocate a helper and add it to the backup agent
    @Override
    public void onCreate() {
        SharedPreferencesBackupHelper helper = new SharedPreferencesBackupHelper(this, PREFS_NAME);
        addHelper(PREFS_BACKUP_NAME, helper);
    }

}
