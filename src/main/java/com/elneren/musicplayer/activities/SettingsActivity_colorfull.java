package com.elneren.musicplayer.activities;

/**
 * The settings screen as the "Settings" buttons of TenAnimation and SeventeenAnimation name it. It is
 * the app's one settings screen, so it only points at Mp3_SettingsActivity.
 */
public class SettingsActivity_colorfull extends Mp3_SettingsActivity {
}
