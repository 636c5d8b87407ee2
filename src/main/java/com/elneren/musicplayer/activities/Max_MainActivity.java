package com.elneren.musicplayer.activities;

import android.os.Bundle;

import com.elneren.musicplayer.R;
import com.elneren.musicplayer.musicfragments.Mp3_Fragment;

/**
 * The player's main screen: the song list, the mini player under it and the banner.
 */
public class Max_MainActivity extends BaseActivity {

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

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, new Mp3_Fragment()).commit();
        }
        new initQuickControls().execute("");
    }
}
