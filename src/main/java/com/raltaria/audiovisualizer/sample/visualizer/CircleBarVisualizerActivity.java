/*
 * Shows a circular bar visualizer tied to the inherited mediaPlayer's audio session and sets up
 * five ad-gated buttons. Views, ads and handlers are all set up in init. All buttons share one
 * AdFullscreen object that loads a reward video and a full-screen ad up front. Each button then
 * shows the reward video. A false result in its close callback leads to a second ad, and the
 * button's action runs when that ad closes. A true result runs the action straight away. replay
 * and playPause handle playback from View clicks.
 */
package com.raltaria.audiovisualizer.sample.visualizer;

import android.content.Intent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.raltaria.audiovisualizer.sample.BaseActivity;
import com.chibde.visualizer.CircleBarVisualizer;
import com.calrirex.AdClickListener;
import com.calrirex.AdCloseListener;
import com.calrirex.AdFullscreen;
import com.elneren.musicplayer.R;
import com.elneren.musicplayer.activities.Audio_Cutter;
import com.elneren.musicplayer.activities.Mp3Controller_activity;
import com.gartanex.MainActivity;

public class CircleBarVisualizerActivity extends BaseActivity {

    /**
     * Created and loaded in init, but not read anywhere else in this class.
     */
    Mp3Controller_activity mp3Controller;
    /**
     * Public and shared, so every button handler relies on the ads loaded into this one instance.
     */
    public AdFullscreen adControllerPanel_test;

    @Override
    protected void init() {

        // The cast requires the view with id visualizer in circle_barvisualizer to be a
        // CircleBarVisualizer; any other type throws ClassCastException.
        CircleBarVisualizer visualizer = (CircleBarVisualizer)findViewById(R.id.visualizer);

        visualizer.setColor(ContextCompat.getColor(this,R.color.custom));


        mp3Controller = new Mp3Controller_activity();
        mp3Controller.LoadFullScreenAddClass(CircleBarVisualizerActivity.this);


        // Both ad types are loaded before any listener exists, because the handlers only call show
        // methods on this instance.
        adControllerPanel_test = new AdFullscreen(this);
        adControllerPanel_test.LoadRewardVideo(this);
        adControllerPanel_test.LoadFullScreenAdClass(this);


        // Assumes mediaPlayer is already set; calling getAudioSessionId on null would throw.
        visualizer.setPlayer(mediaPlayer.getAudioSessionId());



        // Handler that leads to the gartanex main screen after the ad flow.
        findViewById(R.id.uptravel).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {


       // Navigation waits inside this callback, so the tap has no visible effect until the reward
       // ad closes.
       adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
           @Override
           public void onAdClosed(boolean rewardeded) {
               // A false flag routes through one more full-screen ad, and the intent starts from
               // that ad's close callback.
               if (!rewardeded) {
                   adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                       @Override
                       public void onAdClosed() {
                           Intent intent = new Intent(CircleBarVisualizerActivity.this, com.gartanex.MainActivity.class);
                           startActivity(intent);

                       }
                   }, true);
               } else {
                   // A true flag starts the activity directly.
                   Intent intent = new Intent(CircleBarVisualizerActivity.this, com.gartanex.MainActivity.class);
                   startActivity(intent);
               }
           }
       });

            }
        });



        // Identical ad sequence, ending in the recorder's main screen.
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
                           Intent intent = new Intent(CircleBarVisualizerActivity.this, com.milelia.audiorecorder.activities.MainActivity.class);
                           startActivity(intent);

                       }
                   }, true);
               } else {
                   Intent intent = new Intent(CircleBarVisualizerActivity.this,com.milelia.audiorecorder.activities.MainActivity.class);
                   startActivity(intent);
               }
           }
       });

            }
        });

        // Identical ad sequence, ending in the alarm module's main screen.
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
                           Intent intent = new Intent(CircleBarVisualizerActivity.this,com.synevel.max_alarmpart.maxalarms.ui.MainActivity.class);
                           startActivity(intent);

                       }
                   }, true);
               } else {
                   Intent intent = new Intent(CircleBarVisualizerActivity.this,com.synevel.max_alarmpart.maxalarms.ui.MainActivity.class);
                   startActivity(intent);
               }
           }
       });

            }
        });

        // Shake animation is started once, during init, on the ad button.
        findViewById(R.id.ad_circle).startAnimation(AnimationUtils.loadAnimation(this, R.anim.shaake_anim));

        // Neither path here opens another screen.
        findViewById(R.id.ad_circle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {



        adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
            @Override
            public void onAdClosed(boolean rewardeded) {
                if (!rewardeded) {
                    // After a false flag the follow-up ad closes into an empty callback, so
                    // nothing further happens.
                    adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                        @Override
                        public void onAdClosed() {

                        }
                    }, true);
                } else {
                    // After a true flag only a short "Not Available" toast appears.
                    Toast.makeText(CircleBarVisualizerActivity.this.getApplicationContext(),"Not Available",Toast.LENGTH_SHORT).show();

                }
            }
        });
            }
        });

        // Identical ad sequence, ending in the Audio_Cutter screen.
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

                            Intent intent = new Intent(CircleBarVisualizerActivity.this, Audio_Cutter.class);
                            startActivity(intent);

                        }
                    }, true);
                } else {
                    Intent intent = new Intent(CircleBarVisualizerActivity.this, Audio_Cutter.class);
                    startActivity(intent);
                }
            }
        });

            }
        });


    }

    @Override
    protected int getLayout() {
        // Tells the base class which layout to use for this screen.
        return R.layout.circle_barvisualizer;
    }

    public void replay(View v){
        // The null check makes a tap before the player is created a no-op.
        if(mediaPlayer != null){
            // Seeking to position 0 plays the track again from its start.
            mediaPlayer.seekTo(0);
        }
    }

    public void playPause(View v){
        // Casts the clicked view, so it must be an ImageButton or a ClassCastException is thrown.
        playPauseBtnClicked((ImageButton)v);

    }
}
