package com.elneren.musicplayer.activities;

import android.os.Bundle;

/**
 * The settings screen as the "Settings" buttons of TenAnimation and SeventeenAnimation name it: the
 * player's settings, on the themed base, so it opens dark while "dark_theme" is on.
 */
public class SettingsActivity_colorfull extends BaseThemedActivity_colorfull {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new Mp3_SettingsActivity.SettingsFragment()).commit();
        }
    }
}
