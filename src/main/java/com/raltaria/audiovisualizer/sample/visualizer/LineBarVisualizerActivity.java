/*
 * Shows a LineBarVisualizer fed by the inherited media player's audio session, next to five
 * buttons that each gate an action behind an ad. getLayout supplies the layout resource, and init
 * configures the visualizer, creates and loads two ad helpers, then attaches the listeners in that
 * order. Each listener asks showRewardVideoAds for a boolean: false shows an ad through
 * showOnAdLoad and runs the action in onAdClosed, while true runs the action immediately. replay
 * and playPause work on the same mediaPlayer whose session id init passes to the visualizer.
 */
package com.raltaria.audiovisualizer.sample.visualizer;

import android.content.Intent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.raltaria.audiovisualizer.sample.BaseActivity;
import com.chibde.visualizer.LineBarVisualizer;
import com.calrirex.AdClickListener;
import com.calrirex.AdFullscreen;
import com.elneren.musicplayer.R;
import com.elneren.musicplayer.activities.Audio_Cutter;
import com.elneren.musicplayer.activities.Mp3Controller_activity;
import com.gartanex.MainActivity;

public class LineBarVisualizerActivity extends BaseActivity {
    /**
     * Only instantiated and asked to load in init; no other member here uses it.
     */
    Mp3Controller_activity adControllerPanel;
    /**
     * The single ad helper that all five click listeners share; it is assigned in init before any
     * of them is attached.
     */
    public AdFullscreen adControllerPanel_test;

    @Override
    protected int getLayout() {
        // init looks up visualizer, uptravel, uprecord, alarm, ad_circle and picker in this layout
        // and uses each result directly, so every one of those ids must be present.
        return R.layout.line_barvisualizer;
    }

    @Override
    protected void init() {
        LineBarVisualizer visualizer = findViewById(R.id.visualizer);
        visualizer.setColor(ContextCompat.getColor(
                this, R.color.custom));
        // Both helpers begin loading before the listeners exist, giving the loads a head start
        // before the user can tap anything.
        adControllerPanel = new Mp3Controller_activity();
        adControllerPanel.LoadFullScreenAddClass(this);
        adControllerPanel_test = new AdFullscreen(this);
        adControllerPanel_test.LoadRewardVideo(this);
        adControllerPanel_test.LoadFullScreenAdClass(this);
        ///LineBarVisualizer
        visualizer.setDensity(90);
        // Assumes mediaPlayer is already non-null at this point, since getAudioSessionId is called
        // on it unguarded; replay checks for null, but this line does not.
        visualizer.setPlayer(mediaPlayer.getAudioSessionId());
        findViewById(R.id.uptravel).setOnClickListener(view -> {
            // The callback's flag picks the path: false shows an ad and delays navigation until
            // onAdClosed, true navigates straight away, so the destination is reached either way.
            adControllerPanel_test.showRewardVideoAds(adNotAvailable -> {
                if (!adNotAvailable) {
                    adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                                @Override
                                                public void onAdClosed() {
                                                    // Navigating from onAdClosed keeps the next screen
                                                    // from opening while the ad is still on top.
                                                    startActivity(new Intent(LineBarVisualizerActivity.this, MainActivity.class));
                                                }

                                            }
                            , true);
                } else {
                    startActivity(new Intent(LineBarVisualizerActivity.this, MainActivity.class));
                }
            });
        });
        // Same branch as uptravel. The recorder's MainActivity needs its full name because the
        // imported MainActivity refers to the com.gartanex class.
        findViewById(R.id.uprecord).setOnClickListener(view -> {
            adControllerPanel_test.showRewardVideoAds(adNotAvailable -> {
                if (!adNotAvailable) {
                    adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                                @Override
                                                public void onAdClosed() {
                                                    startActivity(new Intent(LineBarVisualizerActivity.this, com.milelia.audiorecorder.activities.MainActivity.class));
                                                }

                                            }
                            , true);
                } else {
                    startActivity(new Intent(LineBarVisualizerActivity.this, com.milelia.audiorecorder.activities.MainActivity.class));
                }
            });
        });
        // Identical flow for the alarm package's MainActivity, also referenced by its full name.
        findViewById(R.id.alarm).setOnClickListener(view -> {
            adControllerPanel_test.showRewardVideoAds(adNotAvailable -> {
                if (!adNotAvailable) {
                    adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                                @Override
                                                public void onAdClosed() {
                                                    startActivity(new Intent(LineBarVisualizerActivity.this, com.synevel.max_alarmpart.maxalarms.ui.MainActivity.class));
                                                }
                                            }
                            , true);
                } else {
                    startActivity(new Intent(LineBarVisualizerActivity.this, com.synevel.max_alarmpart.maxalarms.ui.MainActivity.class));
                }
            });
        });
        // The shake animation starts once here on the same view whose listener is set just below.
        findViewById(R.id.ad_circle).startAnimation(AnimationUtils.loadAnimation(LineBarVisualizerActivity.this, R.anim.shaake_anim));

        // This button only serves the ad. onAdClosed is empty, and when no ad is available the
        // user sees a short "Not Available" toast rather than being taken anywhere.
        findViewById(R.id.ad_circle).setOnClickListener(view -> {
            adControllerPanel_test.showRewardVideoAds(adNotAvailable -> {
                if (!adNotAvailable) {
                    adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                                @Override
                                                public void onAdClosed() {
                                                }
                                            }
                            , true);
                } else {
                    Toast.makeText(getApplicationContext(), "Not Available", Toast.LENGTH_SHORT).show();
                }
            });
        });
        // Opens Audio_Cutter, either once the ad is closed or immediately when the callback
        // reports true.
        findViewById(R.id.picker).setOnClickListener(view -> {
            adControllerPanel_test.showRewardVideoAds(adNotAvailable -> {
                if (!adNotAvailable) {
                    adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                                @Override
                                                public void onAdClosed() {
                                                    startActivity(new Intent(LineBarVisualizerActivity.this, Audio_Cutter.class));
                                                }
                                            }
                            , true);
                } else {
                    startActivity(new Intent(LineBarVisualizerActivity.this, Audio_Cutter.class));
                }
            });
        });
    }

    /**
     * Rewinds to position 0 and leaves the current play or pause state unchanged. Nothing happens
     * when mediaPlayer is null.
     */
    public void replay(View view) {
        if(mediaPlayer != null) {
            mediaPlayer.seekTo(0);
        }
    }

    /**
     * The view is cast to ImageButton, so wiring this to any other kind of view throws
     * ClassCastException. The actual toggling is left to the inherited playPauseBtnClicked.
     */
    public void playPause(View view) {
        playPauseBtnClicked((ImageButton)view);
    }
}
