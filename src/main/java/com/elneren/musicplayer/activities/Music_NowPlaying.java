/*
 * Shows the now-playing screen. A banner ad is loaded into the addview layout, then one of five
 * player fragments is placed in the container, chosen by the string stored under pref_units_key in
 * the default shared preferences.
 */
package com.elneren.musicplayer.activities;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.elneren.musicplayer.R;
import com.elneren.musicplayer.nowplaying.MaxMusic_five;
import com.elneren.musicplayer.nowplaying.MaxMusic_four;
import com.elneren.musicplayer.nowplaying.MaxMusic_one;
import com.elneren.musicplayer.nowplaying.MaxMusic_three;
import com.elneren.musicplayer.nowplaying.MaxMusic_two;

public class Music_NowPlaying extends BaseActivity  {

    private Toolbar mToolbar;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nowplaying);
        try {
            // Any exception from the banner load is swallowed, so the toolbar and fragment setup
            // below still run.
            new Mp3Controller_activity().LoadBanner(this, (LinearLayout) findViewById(R.id.addview));
        } catch (Exception e) {

        }



        mToolbar = (Toolbar) findViewById(R.id.app_bar);


        SharedPreferences nowplaying_id_pref = getSharedPreferences("fragment_id", MODE_PRIVATE);
        String nowplaying_id = nowplaying_id_pref.getString("nowplaying_fragment_id", "max3");
        // The fragment choice follows the default-preferences value, falling back to the
        // pref_units_max4 string when the key is unset.
        Fragment selected_fragmet = getFragmentForNowplayingID(PreferenceManager.getDefaultSharedPreferences(this).getString(

                getString(R.string.pref_units_key),
                getString(R.string.pref_units_max4)));

        // replace removes whatever fragment the container already holds and puts the chosen one in
        // its place.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, selected_fragmet)
                .commit();


    }


    /**
     * Matches the id by exact string: max1 through max5 each pick their numbered fragment, and any
     * other string, such as max9 or an empty one, gets MaxMusic_four.
     */
    public Fragment getFragmentForNowplayingID(String id) {
        switch (id) {


            case "max1":
                return new MaxMusic_one();
            case "max2":
                return new MaxMusic_two();
            case "max3":
                return new MaxMusic_three();
            case "max4":
                return new MaxMusic_four();
            case "max5":
                return new MaxMusic_five();

        }
        return new MaxMusic_four();
    }


    @Override
    public void onResume() {
        super.onResume();

    }


}
