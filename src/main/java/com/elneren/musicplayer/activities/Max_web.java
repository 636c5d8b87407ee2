/*
 * Shows a screen titled with rules for removing ads, with two buttons: fb_install plays a reward
 * video and then opens Delete_first, and fb_close finishes the activity.
 */
package com.elneren.musicplayer.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.calrirex.AdClickListener;
import com.calrirex.AdCloseListener;
import com.calrirex.AdFullscreen;
import com.elneren.musicplayer.R;

public class Max_web extends Activity {

    public AdFullscreen adControllerPanel_test;
    Mp3Controller_activity mAdController_panel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_removead);
        mAdController_panel = new Mp3Controller_activity();
        mAdController_panel.LoadFullScreenAddClass(Max_web.this);

        // The reward video and the full-screen panel are both loaded up front, so they can be
        // ready when fb_install is tapped.
        adControllerPanel_test = new AdFullscreen(this);
        adControllerPanel_test.LoadRewardVideo(this);
        adControllerPanel_test.LoadFullScreenAdClass(this);

        this.setTitle("Rules For Removing Ads");
        findViewById(R.id.fb_install).setOnClickListener(v -> {

            adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                @Override
                public void onAdClosed(boolean mClosed) {
                    // When mClosed is false, a full-screen panel is shown through showOnAdLoad and
                    // Delete_first opens once that panel closes; when it is true, Delete_first
                    // opens at once.
                    if (!mClosed) {
                        adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                            @Override
                            public void onAdClosed() {
                                Intent intent = new Intent(Max_web.this,
                                        Delete_first.class);
                                Max_web.this.startActivity(intent);
                            }

                        }, true);
                    } else {
                        Intent intent = new Intent(Max_web.this,
                                Delete_first.class);
                        Max_web.this.startActivity(intent);
                    }
                }
            });
        });

        // Closes this screen with no panel shown.
        findViewById(R.id.fb_close).setOnClickListener(v ->
                finish());
    }
}
