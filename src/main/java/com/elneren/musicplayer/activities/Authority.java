/*
 * Shows the menu_listlyrics layout and calls Mp3Controller_activity twice: LoadFullScreenAddClass
 * on the kept instance, and LoadBanner into the addview layout on a second, newly built instance,
 * ignoring any exception from the banner call.
 */
package com.elneren.musicplayer.activities;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.elneren.musicplayer.R;

public class Authority extends Activity {
    Mp3Controller_activity mAdController_panel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.menu_listlyrics);

        mAdController_panel = new Mp3Controller_activity();
        mAdController_panel.LoadFullScreenAddClass(this);

        try {
            new Mp3Controller_activity().LoadBanner(this, (LinearLayout) findViewById(R.id.addview));
        } catch (Exception e) {
        }
    }

}
