/*
 * Provides a themed menu where each tap starts a rewarded video on one shared AdFullscreen object,
 * and the ad's close callback chooses what happens next. A false report triggers an interstitial
 * via showOnAdLoad, and the target opens when that interstitial closes; a true report opens the
 * target immediately. onCreate has to run first, because it sets the visualizer_relaxmusic layout,
 * builds and preloads the ad object every handler needs, and attaches the lyrics, info and game
 * listeners. Visualizer targets launch through the startActivity(Class) helper, which adds the
 * reallove_visualize raw resource id as the music extra.
 */
package com.raltaria.audiovisualizer.sample;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.raltaria.audiovisualizer.sample.visualizer.BarVisualizerActivity;
import com.raltaria.audiovisualizer.sample.visualizer.CircleBarVisualizerActivity;
import com.raltaria.audiovisualizer.sample.visualizer.CircleVisualizerActivity;
import com.raltaria.audiovisualizer.sample.visualizer.LineBarVisualizerActivity;
import com.raltaria.audiovisualizer.sample.visualizer.LineVisualizerActivity;
import com.calrirex.AdClickListener;
import com.calrirex.AdCloseListener;
import com.calrirex.AdFullscreen;
import com.elneren.musicplayer.R;
import com.elneren.musicplayer.activities.Mp3Controller_activity;
import com.elneren.musicplayer.activities.Mp3_lyrics;
import com.elneren.musicplayer.activities.Quiz;

import java.io.IOException;
import java.io.InputStream;

public class MainActivity_love extends AppCompatActivity {


    /**
     * Holds the controller built in onCreate; its LoadFullScreenAddClass is called with this
     * activity.
     */
    Mp3Controller_activity mMaxController_activity;
    /**
     * One ad object reused by all handlers; it stays null until onCreate sets it, and any handler
     * running earlier would throw.
     */
    public AdFullscreen adControllerPanel_test;
    /**
     * Assigned this in onCreate, matching MainActivity_love.this.
     */
    public Context con;

    /**
     * Returns a UTF-8 decoded copy of an asset file, or null when an IOException is thrown while
     * opening or reading. available() sets the array length, so a 64-byte asset yields a 64-byte
     * buffer filled by a single read.
     */
    public static String getAssetJsonData(Context context,String filename) {
        String json = null;
        try {
            InputStream is = context.getAssets().open(filename);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        // Only reached after a successful decode, so json is non-null; the whole text is logged at
        // error level with the tag data.
        Log.e("data", json);
        return json;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The platform requires this super call; the activity fails to start without it.
        super.onCreate(savedInstanceState);

        // Must be set before any findViewById below, since those return null without a content
        // view and the listener calls would then throw.
        setContentView(R.layout.visualizer_relaxmusic);
        con=this;
        // Loading of both ad objects begins here, before any click handler can call a show method
        // on them.
        mMaxController_activity =new Mp3Controller_activity();
        mMaxController_activity.LoadFullScreenAddClass(this);
        adControllerPanel_test = new AdFullscreen(this);
        adControllerPanel_test.LoadRewardVideo(this);
        adControllerPanel_test.LoadFullScreenAdClass(this);


        // Mp3_lyrics opens on either branch, immediately or from the interstitial's close
        // callback; its Intent is built directly, so no music extra is added.
        findViewById(R.id.lyrics).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {

                    @Override
                    public void onAdClosed(boolean isComplete) {
                        if (isComplete==false)
                        {
                            adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                @Override
                                public void onAdClosed() {
                                    startActivity(new Intent(MainActivity_love.this, Mp3_lyrics.class));
                                }
                            },true);
                        }else {
                            startActivity(new Intent(MainActivity_love.this,Mp3_lyrics.class));
                        }

                    }

                });
            }
        });



        // Starts the shake animation once on the info view; its id comes from a different R class
        // than the others and must exist in visualizer_relaxmusic for findViewById to find it.
        Animation shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shaake_anim);
        findViewById(com.chibde.R.id.info).startAnimation(shakeAnimation);
        // The only handler that never opens a screen: false shows an interstitial with an empty
        // close callback, and true just shows a short Not Available toast.
        findViewById(com.chibde.R.id.info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {

                    @Override
                    public void onAdClosed(boolean isComplete) {
                        if (isComplete==false)
                        {
                            adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                @Override
                                public void onAdClosed() {
                                }
                            },true);
                        }else {
                            Toast.makeText(getApplicationContext(), "Not Available",
                                    Toast.LENGTH_SHORT).show();
                        }

                    }

                });
            }
        });

        // Follows the lyrics flow but opens Quiz, also bypassing the Class helper, so no music
        // extra is sent.
        findViewById(R.id.game).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {

                    @Override
                    public void onAdClosed(boolean isComplete) {
                        if (isComplete==false)
                        {
                            adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                @Override
                                public void onAdClosed() {
                                    startActivity(new Intent(MainActivity_love.this, Quiz.class));
                                }
                            },true);
                        }else {
                            startActivity(new Intent(MainActivity_love.this,Quiz.class));
                        }

                    }

                });
            }
        });

    }

    /**
     * Public with one View argument, the form android:onClick in a layout binds to. It reaches
     * LineVisualizerActivity through the helper, which adds the music extra.
     */
    public void line(View view) {
        adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {

            @Override
            public void onAdClosed(boolean isComplete) {
                if (isComplete==false)
                {
                    adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                        @Override
                        public void onAdClosed() {
                            startActivity(LineVisualizerActivity.class);
                        }
                    },true);
                }else {
                    startActivity(LineVisualizerActivity.class);
                }

            }

        });

    }

    /**
     * Same flow, launching BarVisualizerActivity with the music extra.
     */
    public void bar(View view) {
        adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {

            @Override
            public void onAdClosed(boolean isComplete) {
                if (isComplete==false)
                {
                    adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                        @Override
                        public void onAdClosed() {
                            startActivity(BarVisualizerActivity.class);
                        }
                    },true);
                }else {
                    startActivity(BarVisualizerActivity.class);
                }

            }

        });

    }

    /**
     * Same flow, launching CircleVisualizerActivity with the music extra.
     */
    public void circle(View view) {
        adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {

            @Override
            public void onAdClosed(boolean isComplete) {
                if (isComplete==false)
                {
                    adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                        @Override
                        public void onAdClosed() {
                            startActivity(CircleVisualizerActivity.class);
                        }
                    },true);
                }else {
                    startActivity(CircleVisualizerActivity.class);
                }

            }

        });

    }

    /**
     * Same flow, launching CircleBarVisualizerActivity with the music extra.
     */
    public void circleBar(View view) {
        adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {

            @Override
            public void onAdClosed(boolean isComplete) {
                if (isComplete==false)
                {
                    adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                        @Override
                        public void onAdClosed() {
                            startActivity(CircleBarVisualizerActivity.class);
                        }
                    },true);
                }else {
                    startActivity(CircleBarVisualizerActivity.class);
                }

            }

        });

    }

    /**
     * Same flow, launching LineBarVisualizerActivity with the music extra.
     */
    public void lineBar(View view) {
        adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {

            @Override
            public void onAdClosed(boolean isComplete) {
                if (isComplete==false)
                {
                    adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                        @Override
                        public void onAdClosed() {
                            startActivity(LineBarVisualizerActivity.class);
                        }
                    },true);
                }else {
                    startActivity(LineBarVisualizerActivity.class);
                }

            }
        });
    }

    /**
     * ServiceExampleActivity resolves from this package since it has no import; the helper gives
     * it the music extra too.
     */
    public void service(View view) {
        adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {

            @Override
            public void onAdClosed(boolean isComplete) {
                if (isComplete==false)
                {
                    adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                        @Override
                        public void onAdClosed() {
                            startActivity(ServiceExampleActivity.class);
                        }
                    },true);
                }else {
                    startActivity(ServiceExampleActivity.class);
                }

            }

        });

    }

    /**
     * Overload of startActivity for a Class: it creates an explicit Intent, stores the int id
     * R.raw.reallove_visualize under the key music, and passes it to the framework's
     * startActivity(Intent). Calls from the anonymous listeners land here because the unqualified
     * name resolves in the enclosing MainActivity_love.
     */
    public void startActivity(Class activityClass) {
        startActivity(new Intent(this, activityClass).putExtra("music",R.raw.reallove_visualize));

    }


}
