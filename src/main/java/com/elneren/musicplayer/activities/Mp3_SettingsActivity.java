/*
 * Hosts the settings screen by putting a PreferenceFragment, built from the preferences XML, in
 * the activity's content view.
 */
package com.elneren.musicplayer.activities;

import android.os.Bundle;
import android.preference.PreferenceFragment;

import androidx.appcompat.app.AppCompatActivity;

import com.elneren.musicplayer.R;

/**
 * The player's settings: the now-playing style and the system's screen transitions.
 */
public class Mp3_SettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the fragment manager restores the fragment by itself, so the fragment is
        // added only on a first start.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new SettingsFragment()).commit();
        }
    }

    /**
     * This is a framework fragment, so it is placed through getFragmentManager;
     * SettingsActivity_colorfull reuses it too.
     */
    public static class SettingsFragment extends PreferenceFragment {
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.preferences);
        }
    }
}
