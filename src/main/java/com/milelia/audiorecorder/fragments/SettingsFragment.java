/*
 * A settings screen loaded from a preferences XML resource. A high-quality checkbox is kept in
 * step with MySharedPreferences, and an about entry shows a version string in its summary and
 * opens a licenses dialog when clicked.
 */
package com.milelia.audiorecorder.fragments;

import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;

import com.elneren.musicplayer.R;
import com.milelia.audiorecorder.MySharedPreferences;
import com.milelia.audiorecorder.activities.SettingsActivity;

public class SettingsFragment extends PreferenceFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences_record);

        // The checkbox is filled from MySharedPreferences instead of its own stored value; the
        // listener writes each change back and returns true so that the change is accepted.
        CheckBoxPreference prefHighQuality = (CheckBoxPreference) findPreference(getResources().getString(R.string.pref_high_quality_key));
        prefHighQuality.setChecked(MySharedPreferences.getPrefHighQuality(getActivity()));
        prefHighQuality.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                MySharedPreferences.setPrefHighQuality(getActivity(), (Boolean) newValue);
                return true;
            }
        });

        Preference about = findPreference(getString(R.string.pref_about_key));
        about.setSummary(getString(R.string.pref_about_desc, "2.2.2.4"));
        about.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                LicensesFragment licensesDialog = new LicensesFragment();
                // The cast to SettingsActivity means this click only works when the fragment is
                // hosted by that activity.
                licensesDialog.show(((SettingsActivity) getActivity()).getSupportFragmentManager().beginTransaction(), "dialog_licenses");
                return true;
            }
        });

    }
}
