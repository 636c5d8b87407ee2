package com.milelia.audiorecorder.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.milelia.audiorecorder.fragments.SettingsFragment;

/**
 * The recorder's settings screen: hosts SettingsFragment, whose licence dialog goes through this activity's support
 * fragment manager.
 */
public class SettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction().replace(android.R.id.content, new SettingsFragment()).commit();
        }
    }
}
