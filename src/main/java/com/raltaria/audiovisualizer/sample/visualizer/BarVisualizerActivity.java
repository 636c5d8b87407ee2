/*
 * Shows a bar-style audio visualizer bound to the inherited mediaPlayer's audio session, and turns
 * five views into buttons that play ads before they act. init does all the wiring. It colors the
 * visualizer and loads reward and full-screen ads on one AdFullscreen instance. It then gives each
 * button a handler that first requests a reward video. When that video closes with a false flag, a
 * second ad is shown and the button's action runs when it closes; a true flag runs the action at
 * once. replay and playPause take a View so they can act as click handlers for playback.
 */
package com.raltaria.audiovisualizer.sample.visualizer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.raltaria.audiovisualizer.sample.BaseActivity;
import com.chibde.visualizer.BarVisualizer;
import com.calrirex.AdClickListener;
import com.calrirex.AdCloseListener;
import com.calrirex.AdFullscreen;
import com.elneren.musicplayer.R;
import com.elneren.musicplayer.activities.Audio_Cutter;
import com.elneren.musicplayer.activities.Mp3Controller_activity;
import com.gartanex.MainActivity;

public class BarVisualizerActivity extends BaseActivity {

    /**
     * Built and loaded with this activity in init; no other member here reads it.
     */
    Mp3Controller_activity mp3Controller;
    /**
     * Single ad controller shared by every click handler below, so the ads it loads in init serve
     * all of them.
     */
    public AdFullscreen adControllerPanel_test;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Only delegates; all setup of views and handlers happens in init.
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void init() {

        BarVisualizer visualizer = findViewById(R.id.visualizer);

        //Basic
        visualizer.setColor(ContextCompat.getColor(this,R.color.custom));
        // Sets how many bars the visualizer draws; 70 is passed through unchanged.
        visualizer.setDensity(70);

        mp3Controller = new Mp3Controller_activity();
        mp3Controller.LoadFullScreenAddClass(BarVisualizerActivity.this);

        // Loading happens here, before any handler can fire, because every show call below goes
        // through this same instance.
        adControllerPanel_test = new AdFullscreen(this);
        adControllerPanel_test.LoadRewardVideo(this);
        adControllerPanel_test.LoadFullScreenAdClass(this);

        // Needs mediaPlayer to exist already, since its session id is read without a null check.
        visualizer.setPlayer(mediaPlayer.getAudioSessionId());


        // Opens the gartanex main screen after the ad flow.
        findViewById(R.id.uptravel).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {


       // The navigation is deferred into the ad callback, so nothing happens until the reward ad
       // reports that it closed.
       adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
           @Override
           public void onAdClosed(boolean rewardeded) {
               // With a false flag, a second full-screen ad is shown and the same navigation runs
               // only when that ad closes.
               if (!rewardeded) {
                   adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                       @Override
                       public void onAdClosed() {
                           Intent intent = new Intent(BarVisualizerActivity.this, com.gartanex.MainActivity.class);
                           startActivity(intent);

                       }
                   }, true);
               } else {
                   // With a true flag, it navigates immediately without another ad.
                   Intent intent = new Intent(BarVisualizerActivity.this, com.gartanex.MainActivity.class);
                   startActivity(intent);
               }
           }
       });

            }
        });



        // Same two-path ad flow as above, ending in the recorder's main screen.
        findViewById(R.id.uprecord).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {


       adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
           @Override
           public void onAdClosed(boolean rewardeded) {
               if (!rewardeded) {
                   adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                       @Override
                       public void onAdClosed() {
                           Intent intent = new Intent(BarVisualizerActivity.this, com.milelia.audiorecorder.activities.MainActivity.class);
                           startActivity(intent);

                       }
                   }, true);
               } else {
                   Intent intent = new Intent(BarVisualizerActivity.this, com.milelia.audiorecorder.activities.MainActivity.class);
                   startActivity(intent);
               }
           }
       });

            }
        });

        // Same ad flow, ending in the alarm module's main screen.
        findViewById(R.id.alarm).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {


       adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
           @Override
           public void onAdClosed(boolean rewardeded) {
               if (!rewardeded) {
                   adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                       @Override
                       public void onAdClosed() {
                           Intent intent = new Intent(BarVisualizerActivity.this, com.synevel.max_alarmpart.maxalarms.ui.MainActivity.class);
                           startActivity(intent);

                       }
                   }, true);
               } else {
                   Intent intent = new Intent(BarVisualizerActivity.this, com.synevel.max_alarmpart.maxalarms.ui.MainActivity.class);
                   startActivity(intent);
               }
           }
       });

            }
        });

        // Starts the shaking animation on the ad button once, when init runs.
        findViewById(R.id.ad_circle).startAnimation(AnimationUtils.loadAnimation(this, R.anim.shaake_anim));

        // Unlike the other buttons, this one navigates nowhere on either path.
        findViewById(R.id.ad_circle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {



        adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
            @Override
            public void onAdClosed(boolean rewardeded) {
                if (!rewardeded) {
                    // On the false-flag path the follow-up ad's close callback is empty, so the
                    // flow simply ends.
                    adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                        @Override
                        public void onAdClosed() {

                        }
                    }, true);
                } else {
                    // On the true-flag path a short toast saying "Not Available" is shown.
                    Toast.makeText(BarVisualizerActivity.this.getApplicationContext(),"Not Available",Toast.LENGTH_SHORT).show();

                }
            }
        });
            }
        });

        // Same ad flow, ending in the Audio_Cutter screen.
        findViewById(R.id.picker).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {


        adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
            @Override
            public void onAdClosed(boolean rewardeded) {
                if (!rewardeded) {
                    adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                        @Override
                        public void onAdClosed() {

                            Intent intent = new Intent(BarVisualizerActivity.this, Audio_Cutter.class);
                            startActivity(intent);

                        }
                    }, true);
                } else {
                    Intent intent = new Intent(BarVisualizerActivity.this, Audio_Cutter.class);
                    startActivity(intent);
                }
            }
        });

            }
        });




    }

    @Override
    protected int getLayout() {
        // Supplies this activity's layout resource to the base class.
        return R.layout.barvisualizer;
    }

    public void replay(View v){
        // Guarded so a tap before the player exists does nothing, instead of failing.
        if(mediaPlayer != null){
            // Seeking to 0 ms restarts the track from its beginning.
            mediaPlayer.seekTo(0);
        }
    }

    public void playPause(View v){
        // The cast means this must only be wired to an ImageButton; any other view type throws
        // ClassCastException.
        playPauseBtnClicked((ImageButton)v);

    }
}
