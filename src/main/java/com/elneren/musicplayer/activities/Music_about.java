/*
 * Builds an about screen with the AboutPage library. It first forces day mode through
 * simulateDayNight, then creates a page with a description, the app icon, a version element, a
 * contact email entry and a Play Store entry, and sets that page as the content view.
 */
package com.elneren.musicplayer.activities;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatDelegate;

import com.elneren.musicplayer.R;

import mehdi.sakout.aboutpage.AboutPage;
import mehdi.sakout.aboutpage.Element;

public class Music_about extends BaseActivity {



    Mp3Controller_activity adControllerPanel;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        simulateDayNight(/* 0 for Day , 1 for Night */ 0);

        new Element();
        

        Element versionElement = new Element();
        versionElement.setTitle("Version-2.2.2.4");

        View aboutPage = new AboutPage(this)
                .isRTL(false)
                .setDescription("Max Music player app is a electromagnetic player. You can listen to all song formats and can edit music information or optimize size by cutting tool.\n")
                .setImage(R.drawable.maxmusic_icon)
                .addItem(versionElement)
                .addEmail("contact@mail.example")
                .addPlayStore("com.elneren.mp3.musicplayer")
                .create();

        setContentView(aboutPage);
    }
    /**
     * Changes AppCompat's default night mode only when the requested setting differs from the
     * current night bits; FOLLOW_SYSTEM (3) is applied without a check, and any other value, such
     * as 2, changes nothing. With 0 on a device in night mode, the mode becomes MODE_NIGHT_NO.
     */
    void simulateDayNight(int currentSetting) {
        final int DAY = 0;
        final int NIGHT = 1;
        final int FOLLOW_SYSTEM = 3;

        // The mask keeps only the night bits of uiMode, such as UI_MODE_NIGHT_YES or
        // UI_MODE_NIGHT_NO, and drops the type bits.
        int currentNightMode = getResources().getConfiguration().uiMode
                & Configuration.UI_MODE_NIGHT_MASK;
        if (currentSetting == DAY && currentNightMode != Configuration.UI_MODE_NIGHT_NO) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        } else if (currentSetting == NIGHT && currentNightMode != Configuration.UI_MODE_NIGHT_YES) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        } else if (currentSetting == FOLLOW_SYSTEM) {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        }
    }

}
