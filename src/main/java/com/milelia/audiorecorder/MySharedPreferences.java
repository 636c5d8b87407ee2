/*
 * Stores the recorder's high-quality switch through Mp3Pref under one key, and reads it back with
 * false passed as the default when nothing has been stored.
 */
package com.milelia.audiorecorder;

import android.content.Context;

import com.elneren.musicplayer.activities.Mp3Pref;

/**
 * The recorder's settings, kept in the app's one settings store.
 */
public class MySharedPreferences {
    private static final String PREF_HIGH_QUALITY = "pref_high_quality";

    public static void setPrefHighQuality(Context context, boolean isEnabled) {
        Mp3Pref.setSetting(context, PREF_HIGH_QUALITY, isEnabled);
    }

    public static boolean getPrefHighQuality(Context context) {
        return Mp3Pref.getBooleanSetting(context, PREF_HIGH_QUALITY, false);
    }
}
