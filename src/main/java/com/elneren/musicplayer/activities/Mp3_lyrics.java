/*
 * Builds a menu screen of numbered buttons plus info, travel and recorder shortcuts, and puts an
 * ad step in front of every click action. onCreate sets the layout, creates the shared
 * AdFullscreen object and starts its reward-video and fullscreen loads, then wires each button.
 * Every click handler calls showRewardVideoAds on that one object. Its callback either acts at
 * once, or, when it reports closed as false, asks showOnAdLoad for another ad and acts only from
 * that ad's close callback. Numbered buttons open their screen through StartActivityOwn, while the
 * shortcut buttons build their intents directly from this activity.
 */
package com.elneren.musicplayer.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.calrirex.AdClickListener;
import com.calrirex.AdCloseListener;
import com.calrirex.AdFullscreen;
import com.elneren.musicplayer.R;
import com.gartanex.MainActivity;

import mehdi.sakout.fancybuttons.FancyButton;

/**
 * Within this class, every click-driven ad call goes through adControllerPanel_test, and
 * adControllerPanel appears only in its creation and load call in onCreate.
 */
public class Mp3_lyrics extends BaseActivity {
    Mp3Controller_activity adControllerPanel;
    /**
     * Single ad object shared by all click handlers below. It is assigned in onCreate before any
     * listener is attached, which matters because every handler dereferences it.
     */
    public AdFullscreen adControllerPanel_test;
    /**
     * Holds this activity as a Context once onCreate has run, and is null before that.
     */
    public Context con;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The framework requires super.onCreate to run first, so the base activity finishes its
        // setup before this screen builds its views.
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below, otherwise those lookups return
        // null and the setOnClickListener calls would throw.
        setContentView(R.layout.menu_listlyrics);

        con=this;
        adControllerPanel = new Mp3Controller_activity();
        adControllerPanel_test = new AdFullscreen(this);
        // Both ad kinds are loaded here, before any listener exists, so a load has already begun
        // by the time the first click asks showRewardVideoAds or showOnAdLoad to display one.
        adControllerPanel_test.LoadRewardVideo(this);
        adControllerPanel_test.LoadFullScreenAdClass(Mp3_lyrics.this);
        setTitle("Music Lyrics");

        // Separate load on the Mp3Controller_activity object. None of the click handlers in this
        // class use this object.
        adControllerPanel.LoadFullScreenAddClass(this);


        // Each button gets its own Animation instance, and it is started on the clicked view
        // before the ad call.
        final Animation animg5 = AnimationUtils.loadAnimation(this, R.anim.five);
        final Animation animg6 = AnimationUtils.loadAnimation(this, R.anim.six);
        final Animation animg7 = AnimationUtils.loadAnimation(this, R.anim.seven);
        final Animation animg8 = AnimationUtils.loadAnimation(this, R.anim.eight);
        final Animation animg9 = AnimationUtils.loadAnimation(this, R.anim.nine);
        final Animation animg10 = AnimationUtils.loadAnimation(this, R.anim.ten);
        final Animation animg11 = AnimationUtils.loadAnimation(this, R.anim.eleven);
        // Buttons twelve through nineteen all load the same R.anim.twelve resource, each into a
        // separate Animation object.
        final Animation anim_g12 = AnimationUtils.loadAnimation(this, R.anim.twelve);
        final Animation anim_g13 = AnimationUtils.loadAnimation(this, R.anim.twelve);
        final Animation anim_g14 = AnimationUtils.loadAnimation(this, R.anim.twelve);
        final Animation anim_g15 = AnimationUtils.loadAnimation(this, R.anim.twelve);
        final Animation anim_g16 = AnimationUtils.loadAnimation(this, R.anim.twelve);
        final Animation anim_g17 = AnimationUtils.loadAnimation(this, R.anim.twelve);
        final Animation anim_g18 = AnimationUtils.loadAnimation(this, R.anim.twelve);
        final Animation anim_g19 = AnimationUtils.loadAnimation(this, R.anim.twelve);

        // Each button is named by the number in its gg id, which is also the screen it opens.
        FancyButton ten=(FancyButton)findViewById(R.id.gg10);
        FancyButton eight=(FancyButton)findViewById(R.id.gg8);
        FancyButton nine=(FancyButton)findViewById(R.id.gg9);
        FancyButton seven=(FancyButton)findViewById(R.id.gg7);
        FancyButton five=(FancyButton)findViewById(R.id.gg5);
        FancyButton six=(FancyButton)findViewById(R.id.gg6);
        FancyButton eleven=(FancyButton)findViewById(R.id.gg11);
        FancyButton twelve=(FancyButton)findViewById(R.id.gg12);
        FancyButton thirteen=(FancyButton)findViewById(R.id.gg13);
        FancyButton fourteen=(FancyButton)findViewById(R.id.gg14);
        FancyButton fifteen=(FancyButton)findViewById(R.id.gg15);
        FancyButton sixteen=(FancyButton)findViewById(R.id.gg16);
        FancyButton seventeen=(FancyButton)findViewById(R.id.gg17);
        FancyButton eighteen=(FancyButton)findViewById(R.id.gg18);
        FancyButton nineteen=(FancyButton)findViewById(R.id.gg19);


        // The flow that every numbered button shares is: play the button's animation, ask for a
        // reward video, then branch on the closed flag the callback receives. If closed is false,
        // showOnAdLoad is asked for a fullscreen ad with the flag true, and the screen opens only
        // when that ad's onAdClosed runs, so nothing opens if that callback never fires. If closed
        // is true, the screen opens immediately.
        five.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                v.startAnimation(animg5);
                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean closed) {
                        if (!closed){
                            adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                @Override
                                public void onAdClosed() {
                                    // The start call sits inside the second ad's close callback,
                                    // so the new screen appears only after that ad is dismissed.
                                    StartActivityOwn(FiveAnimation.class);
                                }
                            },true);
                        }else {
                            StartActivityOwn(FiveAnimation.class);
                        }
                    }
                });
            }

        });
        // Same ad gate as the five button, with the gg6 click ending in SixAnimation.
        six.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                v.startAnimation(animg6);
                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean closed) {
                        if (!closed){
                            adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                @Override
                                public void onAdClosed() {
                                    StartActivityOwn(SixAnimation.class);
                                }
                            },true);
                        }else {
                            StartActivityOwn(SixAnimation.class);
                        }
                    }
                });

            }
        });
        // Same ad gate, with the gg7 click ending in SevenAnimation.
        seven.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                v.startAnimation(animg7);
                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean closed) {
                        if (!closed){
                            adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                @Override
                                public void onAdClosed() {
                                    StartActivityOwn(SevenAnimation.class);
                                }
                            },true);
                        }else {
                            StartActivityOwn(SevenAnimation.class);
                        }
                    }
                });

            }
        });
        // Same ad gate, with the gg8 click ending in EightAnimation.
        eight.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                v.startAnimation(animg8);
                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean closed) {
                        if (!closed){
                            adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                @Override
                                public void onAdClosed() {
                                    StartActivityOwn(EightAnimation.class);
                                }
                            },true);
                        }else {
                            StartActivityOwn(EightAnimation.class);
                        }
                    }
                });

            }
        });
        // Same ad gate, with the gg9 click ending in NineAnimation.
        nine.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                v.startAnimation(animg9);

                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean closed) {
                        if (!closed){
                            adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                @Override
                                public void onAdClosed() {
                                    StartActivityOwn(NineAnimation.class);
                                }
                            },true);
                        }else {
                            StartActivityOwn(NineAnimation.class);
                        }
                    }
                });
            }
        });
        // Same ad gate, with the gg10 click ending in TenAnimation. The button was looked up
        // first, but its listener is attached here, in the same order as the other buttons.
        ten.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                v.startAnimation(animg10);
                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean closed) {
                        if (!closed){
                            adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                @Override
                                public void onAdClosed() {
                                    StartActivityOwn(TenAnimation.class);
                                }
                            },true);
                        }else {
                            StartActivityOwn(TenAnimation.class);
                        }
                    }
                });
            }
        });
        // Same ad gate, with the gg11 click ending in ElevenAnimation.
        eleven.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                v.startAnimation(animg11);
                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean closed) {
                        if (!closed){
                            adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                @Override
                                public void onAdClosed() {
                                    StartActivityOwn(ElevenAnimation.class);
                                }
                            },true);
                        }else {
                            StartActivityOwn(ElevenAnimation.class);
                        }
                    }
                });
            }
        });
        // From here on, each button plays its own copy of the R.anim.twelve animation. The gg12
        // click ends in TwelveAnimation.
        twelve.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                v.startAnimation(anim_g12);
                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean closed) {
                        if (!closed){
                            adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                @Override
                                public void onAdClosed() {
                                    StartActivityOwn(TwelveAnimation.class);
                                }
                            },true);
                        }else {
                            StartActivityOwn(TwelveAnimation.class);
                        }
                    }
                });
            }
        });
        // Same ad gate, with the gg13 click ending in ThirteenAnimation.
        thirteen.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                v.startAnimation(anim_g13);

                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean closed) {
                        if (!closed){
                            adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                @Override
                                public void onAdClosed() {
                                    StartActivityOwn(ThirteenAnimation.class);
                                }
                            },true);
                        }else {
                            StartActivityOwn(ThirteenAnimation.class);
                        }
                    }
                });
            }
        });
        // Same ad gate, with the gg14 click ending in FourteenAnimation.
        fourteen.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                v.startAnimation(anim_g14);
                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean closed) {
                        if (!closed){
                            adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                @Override
                                public void onAdClosed() {
                                    StartActivityOwn(FourteenAnimation.class);
                                }
                            },true);
                        }else {
                            StartActivityOwn(FourteenAnimation.class);
                        }
                    }
                });
            }
        });
        // Same ad gate, with the gg15 click ending in FifteenAnimation.
        fifteen.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                v.startAnimation(anim_g15);
                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean closed) {
                        if (!closed){
                            adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                @Override
                                public void onAdClosed() {
                                    StartActivityOwn(FifteenAnimation.class);
                                }
                            },true);
                        }else {
                            StartActivityOwn(FifteenAnimation.class);
                        }
                    }
                });
            }
        });
        // Same ad gate, with the gg16 click ending in SixteenAnimation.
        sixteen.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                v.startAnimation(anim_g16);
                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean closed) {
                        if (!closed){
                            adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                @Override
                                public void onAdClosed() {
                                    StartActivityOwn(SixteenAnimation.class);
                                }
                            },true);
                        }else {
                            StartActivityOwn(SixteenAnimation.class);
                        }
                    }
                });
            }
        });
        // Same ad gate, with the gg17 click ending in SeventeenAnimation.
        seventeen.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                v.startAnimation(anim_g17);
                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean closed) {
                        if (!closed){
                            adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                @Override
                                public void onAdClosed() {
                                    StartActivityOwn(SeventeenAnimation.class);
                                }
                            },true);
                        }else {
                            StartActivityOwn(SeventeenAnimation.class);
                        }
                    }
                });
            }
        });
        // Same ad gate, with the gg18 click ending in EighteenAnimation.
        eighteen.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                v.startAnimation(anim_g18);
                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean closed) {
                        if (!closed){
                            adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                @Override
                                public void onAdClosed() {
                                    StartActivityOwn(EighteenAnimation.class);
                                }
                            },true);
                        }else {
                            StartActivityOwn(EighteenAnimation.class);
                        }
                    }
                });
            }
        });
        // Same ad gate, with the gg19 click ending in NineteenAnimation, the last numbered button.
        nineteen.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                v.startAnimation(anim_g19);
                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean closed) {
                        if (!closed){
                            adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                @Override
                                public void onAdClosed() {
                                    StartActivityOwn(NineteenAnimation.class);
                                }
                            },true);
                        }else {
                            StartActivityOwn(NineteenAnimation.class);
                        }
                    }
                });
            }
        });
        final Animation shake= AnimationUtils.loadAnimation(this,R.anim.shaake_anim);
        // The info view starts its shake animation once, when the screen is created, not on click
        // as the numbered buttons do.
        findViewById(R.id.info).startAnimation(shake);
        findViewById(R.id.info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The info button opens nothing. When closed is false, the follow-up ad's close
                // callback is empty. When closed is true, it only shows a short Not Available
                // toast.
                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean closed) {
                        if (!closed){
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
        // Opens the MainActivity imported from com.gartanex, using this activity rather than the
        // application context as the intent's source.
        findViewById(R.id.uptravel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Both branches start the com.gartanex MainActivity, one after the follow-up ad
                // closes and one at once.
                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean closed) {
                        if (!closed){
                            adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                @Override
                                public void onAdClosed() {
                                    startActivity(new Intent(Mp3_lyrics.this, MainActivity.class));
                                }
                            },true);
                        }else {
                            startActivity(new Intent(Mp3_lyrics.this, MainActivity.class));

                        }
                    }
                });

            }
        });
        // Opens the recorder MainActivity behind the same two-branch ad gate, again using this
        // activity as the intent's source.
        findViewById(R.id.uprecord).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean closed) {
                        if (!closed){
                            adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                @Override
                                public void onAdClosed() {
                                    // Fully qualified because the simple name MainActivity already
                                    // refers to the imported com.gartanex class.
                                    startActivity(new Intent(Mp3_lyrics.this, com.milelia.audiorecorder.activities.MainActivity.class));
                                }
                            },true);
                        }else {
                            startActivity(new Intent(Mp3_lyrics.this, com.milelia.audiorecorder.activities.MainActivity.class));

                        }
                    }
                });

            }
        });
    }
    /**
     * Starts cls from the application context rather than from this activity. Every numbered
     * button in onCreate routes its screen change through here.
     */
    void StartActivityOwn(Class cls){
        startActivity(new Intent(getApplicationContext(),cls));
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.max_main, menu);
        return true;
    }
    @Override
    public void onBackPressed(){
        // Ends this activity directly with finish() instead of calling super.onBackPressed().
        finish();
    }
}
