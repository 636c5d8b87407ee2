package com.elneren.musicplayer.musicutils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The player's settings, kept in the app's one settings store.
 */
public final class PreferencesUtility {

    private static final String SONG_SORT_ORDER = "song_sort_order";
    private static final String TOGGLE_SYSTEM_ANIMATIONS = "toggle_system_animations";

    private static PreferencesUtility sInstance;
    private final SharedPreferences mPreferences;

    private PreferencesUtility(Context context) {
        mPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static PreferencesUtility getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PreferencesUtility(context.getApplicationContext());
        }
        return sInstance;
    }

    /**
     * The MediaStore sort order of the song list, such as "title_key" or "year DESC".
     */
    public String getSongSortOrder() {
        return mPreferences.getString(SONG_SORT_ORDER, "title_key");
    }

    public void setSongSortOrder(String value) {
        mPreferences.edit().putString(SONG_SORT_ORDER, value).apply();
    }

    /**
     * False when the user turned the system's screen transitions off in the settings.
     */
    public boolean getSystemAnimations() {
        return mPreferences.getBoolean(TOGGLE_SYSTEM_ANIMATIONS, true);
    }
}
