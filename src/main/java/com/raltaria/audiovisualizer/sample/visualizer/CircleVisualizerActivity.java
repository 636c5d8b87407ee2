/*
 * Sets up a screen where a CircleVisualizer draws from the inherited media player's audio session,
 * and wires five buttons that all follow the same ad-then-act sequence. getLayout names the layout
 * resource and init looks up views in it. init then configures the visualizer, creates two ad
 * helpers and attaches the listeners, so the helpers exist before any click can reach them. Every
 * listener calls showRewardVideoAds and branches on the boolean its callback receives: false shows
 * an ad through showOnAdLoad and defers the action to onAdClosed, while true performs the action
 * at once. replay and playPause act on the same mediaPlayer that init hands to the visualizer.
 */
package com.raltaria.audiovisualizer.sample.visualizer;

import android.content.Intent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.raltaria.audiovisualizer.sample.BaseActivity;
import com.chibde.visualizer.CircleVisualizer;
import com.calrirex.AdClickListener;
import com.calrirex.AdFullscreen;
import com.elneren.musicplayer.R;
import com.elneren.musicplayer.activities.Audio_Cutter;
import com.elneren.musicplayer.activities.Mp3Controller_activity;
import com.gartanex.MainActivity;

public class CircleVisualizerActivity extends BaseActivity {
    /**
     * Public and assigned in init; every click listener below goes through this one instance.
     */
    public AdFullscreen adControllerPanel_test;
    /**
     * Created and told to load in init, but not read again anywhere in this class.
     */
    Mp3Controller_activity adControllerPanel;
    @Override
    protected int getLayout() {
        // The layout must hold the visualizer, uptravel, uprecord, alarm, ad_circle and picker
        // ids, because init calls a method on each lookup result without a null check.
        return R.layout.activity_circlevisualizer;
    }

    @Override
    protected void init() {
        CircleVisualizer visualizer = findViewById(R.id.visualizer);
        visualizer.setColor(ContextCompat.getColor(
                this, R.color.custom));
        visualizer.setRadiusMultiplier(2.0f);
        visualizer.setStrokeWidth(1);
        // Loading starts here, before any listener is attached, so it is already under way when
        // the first button asks to show an ad.
        adControllerPanel = new Mp3Controller_activity();
        adControllerPanel.LoadFullScreenAddClass(this);
        adControllerPanel_test = new AdFullscreen(this);
        adControllerPanel_test.LoadRewardVideo(this);
        adControllerPanel_test.LoadFullScreenAdClass(this);
        // The session id is read without a null check, so init needs mediaPlayer to exist already;
        // replay, by contrast, tests for null.
        visualizer.setPlayer(mediaPlayer.getAudioSessionId());
        findViewById(R.id.uptravel).setOnClickListener(view -> {
            // On false, an ad is shown and navigation waits for onAdClosed. On true, the same
            // Intent starts immediately, so the user reaches the target screen on either path.
            adControllerPanel_test.showRewardVideoAds(adNotAvailable -> {
                if (!adNotAvailable) {
                    adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                                @Override
                                                public void onAdClosed() {
                                                    // Starting the activity inside onAdClosed makes the
                                                    // new screen open only after the ad is dismissed,
                                                    // not underneath it.
                                                    startActivity(new Intent(CircleVisualizerActivity.this, MainActivity.class));
                                                }

                                            }
                            , true);
                } else {
                    startActivity(new Intent(CircleVisualizerActivity.this, MainActivity.class));
                }
            });
        });
        // Same two-way branch as uptravel. The recorder's MainActivity is written out in full
        // because the simple name MainActivity is already taken by the com.gartanex import.
        findViewById(R.id.uprecord).setOnClickListener(view -> {
            adControllerPanel_test.showRewardVideoAds(adNotAvailable -> {
                if (!adNotAvailable) {
                    adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                                @Override
                                                public void onAdClosed() {
                                                    startActivity(new Intent(CircleVisualizerActivity.this, com.milelia.audiorecorder.activities.MainActivity.class));
                                                }

                                            }
                            , true);
                } else {
                    startActivity(new Intent(CircleVisualizerActivity.this, com.milelia.audiorecorder.activities.MainActivity.class));
                }
            });
        });
        // Same pattern again, targeting the alarm package's MainActivity by its full name for the
        // same reason.
        findViewById(R.id.alarm).setOnClickListener(view -> {
            adControllerPanel_test.showRewardVideoAds(adNotAvailable -> {
                if (!adNotAvailable) {
                    adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                                @Override
                                                public void onAdClosed() {
                                                    startActivity(new Intent(CircleVisualizerActivity.this, com.synevel.max_alarmpart.maxalarms.ui.MainActivity.class));
                                                }
                                            }
                            , true);
                } else {
                    startActivity(new Intent(CircleVisualizerActivity.this, com.synevel.max_alarmpart.maxalarms.ui.MainActivity.class));
                }
            });
        });
        // The shake animation is started once, when the screen is set up, on the same view that
        // receives the ad-only listener below.
        findViewById(R.id.ad_circle).startAnimation(AnimationUtils.loadAnimation(CircleVisualizerActivity.this, R.anim.shaake_anim));

        // Unlike the other four buttons, this one has no destination. Closing the ad does nothing,
        // and when no ad is available a short "Not Available" toast appears instead of any
        // navigation.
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
        // Same branch as the navigation buttons, opening Audio_Cutter either after the ad closes
        // or right away.
        findViewById(R.id.picker).setOnClickListener(view -> {
            adControllerPanel_test.showRewardVideoAds(adNotAvailable -> {
                if (!adNotAvailable) {
                    adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                                @Override
                                                public void onAdClosed() {
                                                    startActivity(new Intent(CircleVisualizerActivity.this, Audio_Cutter.class));
                                                }

                                            }
                            , true);
                } else {
                    startActivity(new Intent(CircleVisualizerActivity.this, Audio_Cutter.class));
                }
            });
        });
    }

    /**
     * seekTo(0) moves the position back to the start without altering the play or pause state. The
     * null check makes this a no-op when there is no player.
     */
    public void replay(View view) {
        if(mediaPlayer != null) {
            mediaPlayer.seekTo(0);
        }
    }

    /**
     * The cast requires this to be attached only to an ImageButton; any other view throws
     * ClassCastException. The toggle itself is handled by the inherited playPauseBtnClicked.
     */
    public void playPause(View view) {
        playPauseBtnClicked((ImageButton)view);
    }
}
