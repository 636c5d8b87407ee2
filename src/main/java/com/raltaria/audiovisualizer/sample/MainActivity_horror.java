/*
 * Serves as a themed menu screen in which each button first calls showRewardVideoAds on one shared
 * AdFullscreen object. When the close callback reports false, an interstitial follows through
 * showOnAdLoad and navigation waits for that interstitial's close; when it reports true,
 * navigation is immediate. onCreate must run first, since it inflates the visualizer_dark layout,
 * creates and preloads the ad object used by every handler, and wires the lyrics, info and game
 * buttons. The visualizer screens open through the startActivity(Class) helper, which attaches the
 * scary_visualize raw resource id under the extra key music.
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

public class MainActivity_horror extends AppCompatActivity {


    /**
     * Holds the controller created in onCreate, whose LoadFullScreenAddClass receives this
     * activity.
     */
    Mp3Controller_activity mMaxController_activity;
    /**
     * Shared by every click handler and null until onCreate assigns it, so taps must not be
     * delivered before onCreate finishes.
     */
    public AdFullscreen adControllerPanel_test;
    /**
     * Set to this activity in onCreate; it is the same object as MainActivity_horror.this.
     */
    public Context con;



    /**
     * Loads an asset file into a UTF-8 String, returning null after printing the stack trace if
     * open or read throws IOException. The byte array is sized by available(): a 2048-byte asset
     * yields a 2048-byte buffer that one read call fills.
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
        // Only reached on success, so json is non-null; the full text is logged at error level
        // under the tag data.
        Log.e("data", json);
        return json;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The framework requires this super call first, or the activity fails to start.
        super.onCreate(savedInstanceState);

        // Must precede the findViewById calls; before a content view is set they return null and
        // the listener setup would throw.
        setContentView(R.layout.visualizer_dark);
        con=this;
        // Both ad objects start loading here, so loading begins before any handler can call a show
        // method.
        mMaxController_activity =new Mp3Controller_activity();
        mMaxController_activity.LoadFullScreenAddClass(this);
        adControllerPanel_test = new AdFullscreen(this);
        adControllerPanel_test.LoadRewardVideo(this);
        adControllerPanel_test.LoadFullScreenAdClass(this);


        // The lyrics screen opens on both branches, either at once or after the interstitial
        // closes; its Intent is built directly, so it carries no music extra.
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
                                    startActivity(new Intent(MainActivity_horror.this, Mp3_lyrics.class));
                                }
                            },true);
                        }else {
                            startActivity(new Intent(MainActivity_horror.this,Mp3_lyrics.class));
                        }

                    }

                });
            }
        });

        // Runs the shake animation once on the info view. That id comes from a different R class
        // than the others, so the visualizer_dark layout must contain it for findViewById to
        // return the view.
        Animation shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shaake_anim);
        findViewById(com.chibde.R.id.info).startAnimation(shakeAnimation);

        // This handler never navigates anywhere: the false branch shows an interstitial with an
        // empty close callback, and the true branch only shows a short Not Available toast.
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
                            Toast.makeText(getApplicationContext(), "Not Available", Toast.LENGTH_SHORT).show();
                        }

                    }

                });
            }
        });

        // Same two-branch flow, opening Quiz; like lyrics it bypasses the Class helper, so no
        // music extra is added.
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
                                    startActivity(new Intent(MainActivity_horror.this, Quiz.class));
                                }
                            },true);
                        }else {
                            startActivity(new Intent(MainActivity_horror.this,Quiz.class));
                        }

                    }

                });
            }
        });

    }

    /**
     * Public and taking one View, the shape an android:onClick layout attribute binds to. It opens
     * LineVisualizerActivity through the helper, so the music extra is attached.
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
     * Same flow, opening BarVisualizerActivity with the music extra.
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
     * Same flow, opening CircleVisualizerActivity with the music extra.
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
     * Same flow, opening CircleBarVisualizerActivity with the music extra.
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
     * Same flow, opening LineBarVisualizerActivity with the music extra.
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
     * ServiceExampleActivity is not imported, so it resolves from this package; it also receives
     * the music extra through the helper.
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
     * Overload of startActivity taking a Class: it builds an explicit Intent and puts the int id
     * R.raw.scary_visualize under the key music, then hands it to the framework's
     * startActivity(Intent). Only targets opened through this helper get that extra; the lyrics
     * and quiz handlers call startActivity(Intent) directly.
     */
    public void startActivity(Class activityClass) {
        startActivity(new Intent(this, activityClass).putExtra("music",R.raw.scary_visualize));

    }


}
