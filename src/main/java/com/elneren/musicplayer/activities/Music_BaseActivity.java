/*
 * A base Activity whose onCreate creates an Mp3Controller_activity and starts its fullscreen ad
 * load for every activity built on it.
 */
package com.elneren.musicplayer.activities;

import android.app.Activity;
import android.os.Bundle;

public class Music_BaseActivity extends Activity {
    Mp3Controller_activity adControllerPanel;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        adControllerPanel = new Mp3Controller_activity();
        adControllerPanel.LoadFullScreenAddClass(this);

    }
}
