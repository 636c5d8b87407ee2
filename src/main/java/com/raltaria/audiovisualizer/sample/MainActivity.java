/*
 * Acts as a menu screen where every button first asks the one shared AdFullscreen object to show a
 * rewarded video, and that ad's close callback decides what follows. When the callback reports
 * false, an interstitial is requested through showOnAdLoad and navigation runs from that
 * interstitial's own close callback. When it reports true, navigation happens at once. onCreate
 * must run before any tap, because it inflates the layout, builds and preloads the ad object that
 * every handler dereferences, and wires the lyrics, info and game buttons. Visualizer screens open
 * through the startActivity(Class) helper, which adds no extras in this class.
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

public class MainActivity extends AppCompatActivity {


    /**
     * Holds the controller built in onCreate, whose LoadFullScreenAddClass is called with this
     * activity as its argument.
     */
    Mp3Controller_activity mMaxController_activity;
    /**
     * The single ad object shared by all click handlers. It is null until onCreate assigns it, so
     * no handler may run before that.
     */
    public AdFullscreen adControllerPanel_test;
    /**
     * Assigned this activity in onCreate, so it refers to the same object as MainActivity.this.
     */
    public Context con;

    /**
     * Reads a whole asset file into a String decoded as UTF-8, and returns null if opening or
     * reading throws IOException. The buffer is sized from available(), so a 120-byte asset gives
     * a 120-byte array that one read call fills.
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
        // Reached only when no exception occurred, so json is non-null here; the full decoded text
        // is logged at error level under the tag data.
        Log.e("data", json);
        return json;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The framework requires super.onCreate; if it is skipped, the activity fails to start.
        super.onCreate(savedInstanceState);

        // Must come before every findViewById below: without a content view those lookups return
        // null and the setOnClickListener calls would throw.
        setContentView(R.layout.mainvisualizer);
        con=this;
        // Ad loading starts here, before any click handler can call a show method on the same
        // objects.
        mMaxController_activity =new Mp3Controller_activity();
        mMaxController_activity.LoadFullScreenAddClass(this);
        adControllerPanel_test = new AdFullscreen(this);
        adControllerPanel_test.LoadRewardVideo(this);
        adControllerPanel_test.LoadFullScreenAdClass(this);


        // In the false branch, opening Mp3_lyrics is deferred to the interstitial's close
        // callback, so the lyrics screen opens on both paths; it builds its Intent directly rather
        // than going through the Class helper.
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
                                    startActivity(new Intent(MainActivity.this,Mp3_lyrics.class));
                                }
                            },true);
                        }else {
                            startActivity(new Intent(MainActivity.this,Mp3_lyrics.class));
                        }

                    }

                });
            }
        });

        // The shake animation is loaded and started once; nothing in this class stops it. The info
        // id comes from a different R class than the other ids, and findViewById only finds it if
        // the mainvisualizer layout contains that view.
        Animation shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shaake_anim);
        findViewById(com.chibde.R.id.info).startAnimation(shakeAnimation);
        // Unlike the other handlers, this one never navigates: a false result shows an
        // interstitial whose close callback is empty, and a true result only shows a short Not
        // Available toast.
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

        // Uses the same two-branch flow as the lyrics button and opens Quiz on either path.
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
                                    startActivity(new Intent(MainActivity.this, Quiz.class));
                                }
                            },true);
                        }else {
                            startActivity(new Intent(MainActivity.this, Quiz.class));
                        }

                    }

                });
            }
        });

    }

    /**
     * Public with a single View parameter, the shape an android:onClick layout attribute binds to.
     * The target activity starts from whichever ad callback ends the flow.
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
     * Same reward-then-interstitial flow, ending in BarVisualizerActivity.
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
     * Same flow, ending in CircleVisualizerActivity.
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
     * Same flow, ending in CircleBarVisualizerActivity.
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
     * Same flow, ending in LineBarVisualizerActivity.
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
     * ServiceExampleActivity has no import, so it resolves from this same package.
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
     * Overload of startActivity that takes a Class. It wraps the class in an explicit Intent with
     * this activity as the context and no extras, then calls the framework's
     * startActivity(Intent). The unqualified calls inside the anonymous listeners resolve here
     * because Java looks them up in the enclosing MainActivity.
     */
    public void startActivity(Class activityClass) {
        startActivity(new Intent(this, activityClass));
    }


}
