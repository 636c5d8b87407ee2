package com.elneren.musicplayer.activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's one settings store (the default SharedPreferences). The other settings helpers of the
 * bundled modules point at it, so a value written through one is read through all.
 */
public class Mp3Pref {

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static boolean getBooleanSetting(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }
}
