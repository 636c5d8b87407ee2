// Stand-in for com.afollestad.appthemeengine.ATEActivity (App Theme Engine): an AppCompatActivity
// that applies, before its views are made, the configuration named by getATEKey(): the key
// "dark_theme" gives the dark AppCompat theme, any other key (or none) the light one.
package com.afollestad.appthemeengine;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class ATEActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme("dark_theme".equals(getATEKey())
                ? androidx.appcompat.R.style.Theme_AppCompat
                : androidx.appcompat.R.style.Theme_AppCompat_Light_DarkActionBar);
        super.onCreate(savedInstanceState);
    }

    /**
     * The key of the theme configuration this activity uses; null for the default (light) one.
     */
    public String getATEKey() {
        return null;
    }
}
