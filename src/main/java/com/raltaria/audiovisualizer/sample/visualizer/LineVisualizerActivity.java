/*
 * Displays a LineVisualizer tied to the inherited media player's audio session and hooks five
 * buttons into one ad-gated pattern. getLayout provides the layout; init sets the visualizer's
 * color and stroke width, creates two ad helpers and starts their loads, then attaches the
 * listeners. Every listener calls showRewardVideoAds, and its boolean result chooses between
 * showing an ad with showOnAdLoad, with the action deferred to onAdClosed, and doing the action at
 * once. replay and playPause use the same mediaPlayer whose session init gives to the visualizer.
 */
package com.raltaria.audiovisualizer.sample.visualizer;

import android.content.Intent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.raltaria.audiovisualizer.sample.BaseActivity;
import com.chibde.visualizer.LineVisualizer;
import com.calrirex.AdClickListener;
import com.calrirex.AdFullscreen;
import com.elneren.musicplayer.R;
import com.elneren.musicplayer.activities.Audio_Cutter;
import com.elneren.musicplayer.activities.Mp3Controller_activity;
import com.gartanex.MainActivity;

public class LineVisualizerActivity extends BaseActivity {
    /**
     * Set up and told to load in init; it is not referenced again in this class.
     */
    Mp3Controller_activity adControllerPanel;
    /**
     * Public, assigned in init, and shared by all five listeners, which is why it is created
     * before any of them is attached.
     */
    public AdFullscreen adControllerPanel_test;

    @Override
    protected int getLayout() {
        // Must contain visualizer, uptravel, uprecord, alarm, ad_circle and picker, since init
        // dereferences each lookup without checking for null.
        return R.layout.activity_line_visualizer;
    }

    @Override
    protected void init() {
        LineVisualizer visualizer = findViewById(R.id.visualizer);
        visualizer.setColor(ContextCompat.getColor(
                this, R.color.custom));
        visualizer.setStrokeWidth(1);
        // Ad loading is started ahead of the listener setup, so it runs before the first possible
        // tap.
        adControllerPanel = new Mp3Controller_activity();
        adControllerPanel.LoadFullScreenAddClass(this);
        adControllerPanel_test = new AdFullscreen(this);
        adControllerPanel_test.LoadRewardVideo(this);
        adControllerPanel_test.LoadFullScreenAdClass(this);
        // getAudioSessionId is called directly, so init depends on mediaPlayer being set
        // beforehand; only replay guards against null.
        visualizer.setPlayer(mediaPlayer.getAudioSessionId());
        findViewById(R.id.uptravel).setOnClickListener(view -> {
            // false leads to an ad whose onAdClosed starts the activity; true starts the same
            // activity immediately. In both cases the user ends up on the target screen.
            adControllerPanel_test.showRewardVideoAds(adNotAvailable -> {
                if (!adNotAvailable) {
                    adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                                @Override
                                                public void onAdClosed() {
                                                    // Placing the Intent inside onAdClosed keeps the new
                                                    // screen from appearing before the ad has been
                                                    // dismissed.
                                                    startActivity(new Intent(LineVisualizerActivity.this, MainActivity.class));
                                                }
                                            }
                            , true);
                } else {
                    startActivity(new Intent(LineVisualizerActivity.this, MainActivity.class));
                }
            });
        });
        // Same flow as uptravel. The recorder's MainActivity is fully qualified because
        // MainActivity alone already means the com.gartanex import.
        findViewById(R.id.uprecord).setOnClickListener(view -> {
            adControllerPanel_test.showRewardVideoAds(adNotAvailable -> {
                if (!adNotAvailable) {
                    adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                                @Override
                                                public void onAdClosed() {
                                                    startActivity(new Intent(LineVisualizerActivity.this, com.milelia.audiorecorder.activities.MainActivity.class));
                                                }

                                            }
                            , true);
                } else {
                    startActivity(new Intent(LineVisualizerActivity.this, com.milelia.audiorecorder.activities.MainActivity.class));
                }
            });
        });
        // Same again for the alarm package's MainActivity, fully qualified for the same reason.
        findViewById(R.id.alarm).setOnClickListener(view -> {
            adControllerPanel_test.showRewardVideoAds(adNotAvailable -> {
                if (!adNotAvailable) {
                    adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                                @Override
                                                public void onAdClosed() {
                                                    startActivity(new Intent(LineVisualizerActivity.this, com.synevel.max_alarmpart.maxalarms.ui.MainActivity.class));
                                                }
                                            }
                            , true);
                } else {
                    startActivity(new Intent(LineVisualizerActivity.this, com.synevel.max_alarmpart.maxalarms.ui.MainActivity.class));
                }
            });
        });
        // Starts the shake animation once on the view that the ad-only listener below is attached
        // to.
        findViewById(R.id.ad_circle).startAnimation(AnimationUtils.loadAnimation(LineVisualizerActivity.this, R.anim.shaake_anim));

        // The one button without a destination: its onAdClosed is empty, and when no ad is
        // available it only shows a short "Not Available" toast.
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
        // Leads to Audio_Cutter, after the ad closes or straight away if the callback reports
        // true.
        findViewById(R.id.picker).setOnClickListener(view -> {
            adControllerPanel_test.showRewardVideoAds(adNotAvailable -> {
                if (!adNotAvailable) {
                    adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                                @Override
                                                public void onAdClosed() {
                                                    startActivity(new Intent(LineVisualizerActivity.this, Audio_Cutter.class));
                                                }
                                            }
                            , true);
                } else {
                    startActivity(new Intent(LineVisualizerActivity.this, Audio_Cutter.class));
                }
            });
        });
    }

    /**
     * Resets the position to 0 and keeps the current playing or paused state. The null check turns
     * this into a no-op when no player exists.
     */
    public void replay(View view) {
        if(mediaPlayer != null) {
            mediaPlayer.seekTo(0);
        }
    }

    /**
     * Only an ImageButton may call this, because of the cast; any other view fails with
     * ClassCastException. The state change itself is done by the inherited playPauseBtnClicked.
     */
    public void playPause(View view) {
        playPauseBtnClicked((ImageButton)view);
    }
}
