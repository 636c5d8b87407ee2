/*
 * Runs a lyrics-style screen with a back button, three buttons and the app's shared options menu,
 * and puts ads in front of almost every action. Nearly every button and menu item first calls
 * showRewardVideoAds on adControllerPanel_test. If that callback reports isSkip as false,
 * showOnAdLoad shows a full-screen ad and the action runs in that ad's close callback. If isSkip
 * is true, the action runs at once. Every handler uses the ad field set in onCreate, so it must be
 * created before any click or menu event. Menu titles come from flags in
 * Max_MainActivity.getAppData(), but routing goes by item id alone.
 */
package com.elneren.musicplayer.activities;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calrirex.AdClickListener;
import com.calrirex.AdCloseListener;
import com.calrirex.AdFullscreen;
import com.elneren.musicplayer.Max_Mp3Player;
import com.elneren.musicplayer.R;
import com.elneren.musicplayer.musicutils.NavigationUtils;
import com.elneren.musicplayer.widgets.CircularSeekBar;
import com.elneren.ringtone_cutter.MusicSelectActivity;

public class SixteenAnimation extends BaseActivity {
 
	/**
	 * Plain back button that does the same as the system back key; it shows no ads.
	 */
	ImageButton back;
	/**
	 * Loads the banner and a full-screen ad. In the code shown it is used only inside onCreate.
	 */
	Mp3Controller_activity mAdController_panel;
	/**
	 * Ad helper shared by every gated handler below. It loads both the reward video and the
	 * full-screen ad, and shows them when a click or menu item asks.
	 */
	public AdFullscreen adControllerPanel_test;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The superclass must run first so the activity is set up before a layout is attached.
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or those lookups return null
        // and setting listeners on them would throw.
        setContentView(R.layout.lyricssixteen);
        setTitle("USING PROPER TIME");
        mAdController_panel = new Mp3Controller_activity();
        // The banner is placed into the addview container, so the layout must contain a
        // LinearLayout with that id.
        mAdController_panel.LoadBanner(this,(LinearLayout)findViewById(R.id.addview));
        mAdController_panel.LoadFullScreenAddClass(this);
        // Both ad types are loaded once here, ahead of any click, so a later show call can use
        // whatever has finished loading.
        adControllerPanel_test = new AdFullscreen(this);
        adControllerPanel_test.LoadRewardVideo(this);
        adControllerPanel_test.LoadFullScreenAdClass(this);
        back=(ImageButton) findViewById(R.id.backbutton);
        back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Reuses the activity's back handling, so the button and the system back key
                // behave the same.
                onBackPressed();
            }
        });

        // The same view is looked up twice: once to start the shake animation and once to attach
        // its listener.
        findViewById(R.id.backbutton2).startAnimation(AnimationUtils.loadAnimation(this, R.anim.shaake_anim));
        findViewById(R.id.backbutton2).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // This button opens no screen. It only runs the ad sequence, or shows a toast when
                // the reward callback reports a skip.
                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean isSkip) {
                        if (!isSkip) {
                            // The full-screen ad's close callback is empty, so nothing else
                            // happens after that ad is dismissed.
                            adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                @Override
                                public void onAdClosed() {

                                }

                            }, true);
                        }else {

                            // The application context is used for the toast, so it does not depend
                            // on this activity's window.
                            Toast.makeText(getApplicationContext(),"Not Available", Toast.LENGTH_SHORT).show();

                        }

                    }
                });


            }
        });

        // Both branches open the same screen, so the user reaches it whether the reward callback
        // reports a skip or not. The ads only come first.
        findViewById(R.id.trav).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean isSkip) {
                        if (!isSkip) {

                            adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                @Override
                                public void onAdClosed() {

                                    // The screen starts inside the close callback, so it opens
                                    // only after the full-screen ad has been dismissed.
                                    Intent intent = new Intent(SixteenAnimation.this, com.gartanex.MainActivity.class);
                                    startActivity(intent);
                                }

                            }, true);
                        }else {
                            Intent intent = new Intent(SixteenAnimation.this, com.gartanex.MainActivity.class);
                            startActivity(intent);
                        }
                    }
                });

            }
        });

        // Follows the same ad-then-open pattern as the trav button, but opens the audio recorder
        // screen.
        findViewById(R.id.rec).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean isSkip) {
                        if (!isSkip) {

                            adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                @Override
                                public void onAdClosed() {

                                    Intent intent = new Intent(com.elneren.musicplayer.activities.SixteenAnimation.this, com.milelia.audiorecorder.activities.MainActivity.class);
                                    startActivity(intent);
                                }

                            }, true);
                        }else {
                            Intent intent = new Intent(com.elneren.musicplayer.activities.SixteenAnimation.this, com.milelia.audiorecorder.activities.MainActivity.class);
                            startActivity(intent);
                        }
                    }
                });

            }
        });



    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Uses the same menu resource as the rest of the app. The titles set below change only the
        // text, not the item ids.
        getMenuInflater().inflate(R.menu.max_main, menu);
        // When steaming is true, menu_visual reads "Max Music listen". When false, it reads "Max
        // Meditation Music". Either way the id is unchanged, so selecting it still opens the
        // visualizer screen in onOptionsItemSelected.
        if (Max_MainActivity.getAppData().steaming) {
            menu.findItem(R.id.menu_visual).setTitle("Max Music listen");
        } else {
            menu.findItem(R.id.menu_visual).setTitle("Max Meditation Music");
        }
        // The downloader flag changes only the title of menu_alarm. Selecting it opens the alarm
        // screen whichever title is shown.
        if (Max_MainActivity.getAppData().downloader) {
            menu.findItem(R.id.menu_alarm).setTitle("Max Music Download");
        } else {
            menu.findItem(R.id.menu_alarm).setTitle("Max Music Alarm");
        }
        // Returning true is what makes the menu appear.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Each gated case returns true as soon as it has asked for the reward ad. The navigation
        // happens later in a callback, so the return value does not show whether the target screen
        // was ever opened.
        switch (item.getItemId()) {
            case android.R.id.home:
                // The home arrow calls the superclass back handling directly and shows no ads.
                super.onBackPressed();
                return true;

            case R.id.menu_alarm:
                // Opens the alarm screen after the ads, or at once when the reward callback
                // reports a skip.
                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean isSkip) {
                        if (!isSkip) {

                            adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                @Override
                                public void onAdClosed() {

                                    Intent i = new Intent(SixteenAnimation.this, com.synevel.max_alarmpart.maxalarms.ui.MainActivity.class);
                                    startActivity(i);
                                }

                            }, true);
                        }else {

                            Intent i = new Intent(SixteenAnimation.this, com.synevel.max_alarmpart.maxalarms.ui.MainActivity.class);
                            startActivity(i);



                        }
                    }
                });
                return true;

            case R.id.menu_visual:
                // Opens the visualizer sample screen, with the same branching as the alarm case.
                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean isSkip) {
                        if (!isSkip) {

                            adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                @Override
                                public void onAdClosed() {

                                    Intent i = new Intent(SixteenAnimation.this, com.raltaria.audiovisualizer.sample.MainActivity.class);
                                    startActivity(i);
                                }

                            }, true);
                        }else {


                            Intent i = new Intent(SixteenAnimation.this, com.raltaria.audiovisualizer.sample.MainActivity.class);
                            startActivity(i);



                        }
                    }
                });
                return true;

            case R.id.action_search:
                // Search goes through NavigationUtils, not an explicit Intent, but follows the
                // same ad gate.
                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean isSkip) {
                        if (!isSkip) {

                            adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                @Override
                                public void onAdClosed() {

                                    NavigationUtils.navigateToSearch(SixteenAnimation.this);
                                }

                            }, true);
                        }else {
                            NavigationUtils.navigateToSearch(SixteenAnimation.this);

                        }
                    }
                });
                return true;
            case R.id.action_recentplayer:
                // Opens the now-playing screen through NavigationUtils, passing false in both
                // branches.
                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean isSkip) {
                        if (!isSkip) {

                            adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                @Override
                                public void onAdClosed() {

                                    NavigationUtils.navigateToNowplaying(SixteenAnimation.this, false);
                                }

                            }, true);
                        }else {
                            NavigationUtils.navigateToNowplaying(SixteenAnimation.this, false);

                        }
                    }
                });
                return true;

            case R.id.action_musicmore:
                // Opens More_tone behind the same two-step ad gate.
                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean isSkip) {
                        if (!isSkip) {

                            adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                @Override
                                public void onAdClosed() {


                                    Intent i = new Intent(SixteenAnimation.this, More_tone.class);
                                    startActivity(i);
                                }

                            }, true);
                        }else {



                            Intent i = new Intent(SixteenAnimation.this, More_tone.class);
                            startActivity(i);
                        }
                    }
                });

                return true;
            case R.id.action_musictone:
                // Opens Audio_Cutter, which is a different target from action_cutter_menu below.
                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean isSkip) {
                        if (!isSkip) {

                            adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                @Override
                                public void onAdClosed() {


                                    Intent i = new Intent(SixteenAnimation.this, Audio_Cutter.class);
                                    startActivity(i);
                                }

                            }, true);
                        }else {
                            Intent i = new Intent(SixteenAnimation.this, Audio_Cutter.class);
                            startActivity(i);
                        }
                    }
                });

                return true;
            case R.id.action_shuffle:
                // The shuffle does not run right away. It is posted 80 ms later on a new Handler
                // tied to the looper of the thread running the ad callback, in both branches.
                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean isSkip) {
                        if (!isSkip) {

                            adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                @Override
                                public void onAdClosed() {

                                    new Handler().postDelayed(new Runnable() {
                                        public void run() {

                                            Max_Mp3Player.shuffleAll(SixteenAnimation.this);
                                        }
                                    }, 80);
                                }

                            }, true);
                        }else {
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    Max_Mp3Player.shuffleAll(SixteenAnimation.this);
                                }
                            }, 80);
                        }
                    }
                });
                return true;

            case R.id.action_quiz:
                // Opens the Quiz screen after the ads.
                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean isSkip) {
                        if (!isSkip) {

                            adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                @Override
                                public void onAdClosed() {

                                    Intent intent = new Intent(SixteenAnimation.this, Quiz.class);
                                    startActivity(intent);
                                }

                            }, true);
                        }else {
                            Intent intent = new Intent(SixteenAnimation.this, Quiz.class);
                            startActivity(intent);
                        }
                    }
                });

                return true;
            case R.id.action_sleeptimer_menu:
                // Opens the sleep timer dialog on this activity instead of starting a new screen.
                // TimerDialog builds a fresh dialog on every call.
                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean isSkip) {
                        if (!isSkip) {

                            adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                @Override
                                public void onAdClosed() {

                                    TimerDialog();

                                }

                            }, true);
                        }else {
                            TimerDialog();

                        }
                    }
                });
                return true;

            case R.id.action_lyrics:
                // Opens Mp3_lyrics after the ads.
                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean isSkip) {
                        if (!isSkip) {

                            adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                @Override
                                public void onAdClosed() {

                                    Intent intent = new Intent(SixteenAnimation.this, Mp3_lyrics.class);
                                    startActivity(intent);
                                }

                            }, true);
                        }else {
                            Intent intent = new Intent(SixteenAnimation.this, Mp3_lyrics.class);
                            startActivity(intent);
                        }
                    }
                });
                return true;

            case R.id.action_cutter_menu:
                // Opens the song picker from the ringtone cutter package, which is not the same
                // screen as Audio_Cutter.
                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean isSkip) {
                        if (!isSkip) {

                            adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                @Override
                                public void onAdClosed() {

                                    Intent i = new Intent(SixteenAnimation.this, MusicSelectActivity.class);
                                    startActivity(i);
                                }

                            }, true);
                        }else {
                            Intent i = new Intent(SixteenAnimation.this, MusicSelectActivity.class);
                            startActivity(i);
                        }
                    }
                });

                return true;


            case R.id.action_equalizer:
                // Opens the equalizer through NavigationUtils behind the ad gate.
                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean isSkip) {
                        if (!isSkip) {

                            adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                @Override
                                public void onAdClosed() {

                                    NavigationUtils.navigateToEqualizer(SixteenAnimation.this);
                                }

                            }, true);
                        }else {
                            NavigationUtils.navigateToEqualizer(SixteenAnimation.this);
                        }
                    }
                });
                return true;
            case R.id.action_mp3_settings:
                // Opens settings through NavigationUtils behind the ad gate.
                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean isSkip) {
                        if (!isSkip) {

                            adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                @Override
                                public void onAdClosed() {

                                    NavigationUtils.navigateToSettings(SixteenAnimation.this);
                                }

                            }, true);
                        }else {
                            NavigationUtils.navigateToSettings(SixteenAnimation.this);
                        }
                    }
                });
                return true;
            case R.id.action_about:
                // Opens Music_about after the ads.
                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean isSkip) {
                        if (!isSkip) {

                            adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                @Override
                                public void onAdClosed() {

                                    Intent intent = new Intent(SixteenAnimation.this, Music_about.class);
                                    startActivity(intent);
                                }

                            }, true);
                        }else {


                            Intent intent = new Intent(SixteenAnimation.this, Music_about.class);
                            startActivity(intent);
                        }
                    }
                });
                return true;
            // Share and the home arrow are the only handled items here that show no ads.
            case R.id.action_share:
                doShare();
                return true;

        }
        // Any item id not matched above goes to the superclass, which decides the return value.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds a new sleep timer dialog each time it is called: a circular seek bar, a label showing
     * its value, a save button and a close button.
     */
    private void TimerDialog(){
        final Dialog dialog = new Dialog(SixteenAnimation.this);
        dialog.setContentView(R.layout.timermain);
        dialog.setTitle("Sleep Timer");

        CircularSeekBar circularSeekBar = (CircularSeekBar) dialog.findViewById(R.id.sleep_progress_circular);
        circularSeekBar.getProgress();
        // The range is 0 to 180 with a default of 30. The unit is whatever
        // Max_Mp3Player.setSleepTimer expects, because the raw progress is passed to it unchanged.
        circularSeekBar.setMax(180);
        circularSeekBar.setProgress(30);

        final TextView textView = (TextView) dialog.findViewById(R.id.sleep_timer_display);
        // The listener is attached further down, after setProgress(30), so the label is set by
        // hand here to show the starting value of 30.
        textView.setText("" + circularSeekBar.getProgress());


        dialog.findViewById(R.id.btn_sleep_save).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                // The progress is read when the button is clicked, so it uses the value the user
                // last dragged to. The dialog stays open after saving, and each further tap calls
                // setSleepTimer again.
                Max_Mp3Player.setSleepTimer(circularSeekBar.getProgress());
                Toast.makeText(getApplicationContext(),"Congratulations!!!Successfuly Set Your Timer",Toast.LENGTH_SHORT).show();

            }
        });
        dialog.findViewById(R.id.btn_sleep_close).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Closes the dialog only; a timer already saved stays set.
                dialog.cancel(); // dismiss dialog
            }

        });

        circularSeekBar.setOnSeekBarChangeListener(new CircularSeekBar.OnCircularSeekBarChangeListener() {

            @Override
            public void onProgressChanged(CircularSeekBar seekBar, int progress,
                                          boolean fromUser) {
                // fromUser is ignored, so the label follows every change to the seek bar, not just
                // drags.
                textView.setText("" + progress);
            }

            @Override
            public void onStopTrackingTouch(CircularSeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(CircularSeekBar seekBar) {

            }
        });


        // Nothing is shown until this call, so all views and listeners are ready before the user
        // sees the dialog.
        dialog.show(); // show dialog
    }
     /**
      * Shares a plain-text message about the app and shows no ads.
      */
     private void doShare() {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        // The store address is built from getPackageName(), so the shared text points to whichever
        // package is running this code.
        String url = "Hey check out this cool Video maker app: \nhttps://play.google.com/store/apps/details?id=" + getPackageName();
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "New cool app");
        sendIntent.putExtra(Intent.EXTRA_TEXT, url);
        // createChooser makes the system show the app picker each time, instead of reusing a saved
        // default.
        startActivity(Intent.createChooser(sendIntent, "Share This.."));
    }


}
