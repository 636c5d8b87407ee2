/*
 * Picks the theme-engine key from the default shared preference "dark_theme", which is false when
 * unset, so the light key is the default.
 */
package com.elneren.musicplayer.activities;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.afollestad.appthemeengine.ATEActivity;

public class BaseThemedActivity_colorfull extends ATEActivity {
    @Override
    public final String getATEKey() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        boolean darkTheme = prefs.getBoolean("dark_theme", false);
        return darkTheme ? "dark_theme" : "light_theme";
    }
}
