package com.elneren.musicplayer.activities;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The player's main screen.
 */
public class Max_MainActivity extends AppCompatActivity {

    private static AppData appData;

    /**
     * The app's remote settings. Until a sync answers, they hold the defaults: ads on, the
     * downloader and streaming off.
     */
    public static AppData getAppData() {
        if (appData == null) {
            appData = new AppData();
            appData.ads = true;
            appData.downloader = false;
            appData.steaming = false;
        }
        return appData;
    }
}
