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

    public static String getSetting(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static int getIntSetting(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public static void setSetting(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static void setSetting(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static void setSetting(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static void setSetting(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }
}
