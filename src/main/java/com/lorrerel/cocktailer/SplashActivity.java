/*
 * Shows an animated loading screen while both drink lists are read from the app data, then opens
 * MainActivity. onCreate starts the GIF, asks the backup service to restore and records a backup
 * change, and then launches AsyncCocktailLoader. That task stores its results in the static
 * cocktails and longdrinks lists for later screens to read. It then starts MainActivity from its
 * background thread and finishes the splash screen in onPostExecute.
 */
package com.lorrerel.cocktailer;

import android.app.backup.BackupManager;
import android.app.backup.RestoreObserver;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.lorrerel.cocktailer.helper.Data;
import com.lorrerel.cocktailer.helper.Drink;

import java.util.ArrayList;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class SplashActivity extends AppCompatActivity {

    /**
     * Static so that code running after this activity has finished can still read the loaded
     * lists.
     */
    public static ArrayList<Drink> cocktails;
    public static ArrayList<Drink> longdrinks;
    GifDrawable gifDrawable;
    GifImageView gifImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_splash);

        gifImageView = findViewById(R.id.gif_image);
        gifDrawable = GifDrawable.createFromResource(this.getResources(), R.drawable.loading);
        // Plays the loading animation at eight times its normal speed.
        gifDrawable.setSpeed(8);
        gifImageView.setImageDrawable(gifDrawable);

        BackupManager backupManager = new BackupManager(this.getApplicationContext());
        // The observer only logs the result code; loading does not wait for the restore to finish.
        backupManager.requestRestore(new RestoreObserver() {
            @Override
            public void restoreFinished(int error) {
                super.restoreFinished(error);
                Log.i("BackupManager", "Restore Finished (" + error + ")");
            }
        });
        backupManager.dataChanged();

        Log.i("BackupManager", "Backup started");

        AsyncCocktailLoader asyncCocktailLoader = new AsyncCocktailLoader(this.getApplicationContext());
        asyncCocktailLoader.execute();
    }

    private class AsyncCocktailLoader extends AsyncTask<Void, Integer, Void> {

        Context context;
        Data data;

        private AsyncCocktailLoader(Context context) {
            this.context = context;
            // Both lists are set to empty before loading, so readers see empty lists rather than
            // null ones until doInBackground replaces them.
            cocktails = new ArrayList<>();
            longdrinks = new ArrayList<>();
            data = new Data();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Cocktails and long drinks are told apart by the second argument, a category name;
            // both lists are loaded before MainActivity starts.
            cocktails = data.getObjects("", "Cocktail", SplashActivity.this, "");
            longdrinks = data.getObjects("", "Longdrink", SplashActivity.this, "");
            Intent intent = new Intent(SplashActivity.this, MainActivity.class);

            // The activity is started from the application context, which needs a new task
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            this.context.startActivity(intent);
            return null;
        }

        @Override
        protected void onPostExecute(Void v) {
            super.onPostExecute(v);
            // Runs on the main thread once loading and the start request are done, which takes the
            // splash screen out of the back stack.
            SplashActivity.this.finish();
        }
    }
}
