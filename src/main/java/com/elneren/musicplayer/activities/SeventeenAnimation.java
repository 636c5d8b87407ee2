/*
 * Shows one static screen from the layout lyricsseventeen, with a banner and fullscreen ads
 * prepared in onCreate and a toolbar menu of shortcuts to other screens. Nearly every action goes
 * through the shared AdFullscreen instance in the same two-step pattern. First it asks for a
 * reward video. If that close callback reports adShown as false, it asks showOnAdLoad for a second
 * ad and acts in that ad's close callback; otherwise it acts at once. Two menu titles depend on
 * the steaming and downloader flags of Max_MainActivity.getAppData(). The sleep-timer dialog and
 * the share chooser are built locally on demand.
 */
package com.elneren.musicplayer.activities;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.calrirex.AdClickListener.CustomAdListener;
import com.calrirex.AdCloseListener;
import com.calrirex.AdFullscreen;
import com.elneren.musicplayer.Max_Mp3Player;
import com.elneren.musicplayer.R;
import com.elneren.musicplayer.musicutils.NavigationUtils;
import com.elneren.musicplayer.widgets.CircularSeekBar;
import com.elneren.ringtone_cutter.MusicSelectActivity;
import com.synevel.max_alarmpart.maxalarms.ui.MainActivity;

/**
 * Keeps no state of its own beyond the two ad controllers and the back button, so a restart only
 * needs onCreate to run again. Each menu or button callback reaches the same
 * adControllerPanel_test, so every ad request from this screen is made on that one object.
 */
public class SeventeenAnimation extends BaseActivity{

    /***
     * Banner Section
     **/
    Mp3Controller_activity mAdController_panel;
    /**
     * Created in onCreate before any listener is attached. Every handler below calls
     * showRewardVideoAds or showOnAdLoad on it, so it must not be replaced or nulled while the
     * activity lives.
     */
    public AdFullscreen adControllerPanel_test;

    /***
     * Banner Section End
     **/

    ImageButton back;
    /**
     * Order matters here. The content view must be set before any findViewById call. The ad
     * controllers must be built before the listeners that use them, because a click can arrive as
     * soon as the views are shown.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lyricsseventeen);

        // Sets the activity title. The custom layout supplies its own back buttons, so the title
        // only shows where the window or action bar displays it.
        setTitle("USING PROPER TIME");

       /***
         * Initialize Advertisements
         * **/

        mAdController_panel = new Mp3Controller_activity();
        // The banner goes into the LinearLayout with id addview, so that id must exist in
        // lyricsseventeen or the cast gets a null view.
        mAdController_panel.LoadBanner(this, (LinearLayout) findViewById(R.id.addview));
        mAdController_panel.LoadFullScreenAddClass(this);

        // Both loads run here so that the later showRewardVideoAds and showOnAdLoad calls have
        // something already requested. A click before loading finishes still goes through the same
        // callbacks.
        adControllerPanel_test = new AdFullscreen(this);
        adControllerPanel_test.LoadRewardVideo(this);
        adControllerPanel_test.LoadFullScreenAdClass(this);


        /***
         * Call Button from xml
         * **/

        back = (ImageButton) findViewById(R.id.backbutton);

        // Delegates to onBackPressed, so the top-left button behaves the same as the system back
        // key, including any override in BaseActivity.
        back.setOnClickListener(new View.OnClickListener() {

               @Override
               public void onClick(View v) {
                  onBackPressed();
                }
              });

        // The shake animation is loaded once and started once on backbutton2. It draws attention
        // to that button and does not repeat unless the animation resource itself repeats.
        Animation a = AnimationUtils.loadAnimation(this, R.anim.shaake_anim);
        findViewById(R.id.backbutton2).startAnimation(a);
        findViewById(R.id.backbutton2).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Runs the reward-then-fullscreen chain, but both close callbacks are empty. This
                // button and the one with id ad only show ads and lead to no other screen.
                adControllerPanel_test.showRewardVideoAds(new AdCloseListener(){
                    @Override
                    public void onAdClosed(boolean adShown) {

                        if (!adShown) {
                            adControllerPanel_test.showOnAdLoad(new CustomAdListener() {
                                @Override
                                public void onAdClosed() {

                                }
                            }, true);
                        }
                    }
                });
            }
        });


        // Same chain as backbutton2: a reward video, then a fallback fullscreen ad when adShown is
        // false. Nothing happens after either ad closes.
        findViewById(R.id.ad).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                adControllerPanel_test.showRewardVideoAds(new AdCloseListener(){
                    @Override
                    public void onAdClosed(boolean adShown) {

                        if (!adShown) {
                            adControllerPanel_test.showOnAdLoad(new CustomAdListener() {
                                @Override
                                public void onAdClosed() {

                                }
                            }, true);
                        }
                    }
                });
            }
        });

        // Opens SettingsActivity_colorfull only after the ad flow ends. If the reward video
        // reports it was shown, the intent starts at once. Otherwise a fallback ad is requested
        // and the intent starts in its close callback.
        findViewById(R.id.set).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean adShown) {

                        if (!adShown) {

                            adControllerPanel_test.showOnAdLoad(new CustomAdListener() {
                                @Override
                                public void onAdClosed () {

                                    // Reached only on the fallback path, after the second ad
                                    // closes. The activity is named explicitly, so the intent
                                    // needs no resolution.
                                    Intent intent = new Intent(SeventeenAnimation.this, SettingsActivity_colorfull.class);
                                    startActivity(intent);

                                }
                            }, true);

                        }else {

                            Intent intent = new Intent(SeventeenAnimation.this, SettingsActivity_colorfull.class);
                            startActivity(intent);

                        }


                    }
                });


            }
        });

    }

    /**
     * The menu titles are chosen each time the menu is built from the current app-data flags. A
     * flag change shows up only when the system rebuilds the menu, for example after
     * invalidateOptionsMenu.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.max_main, menu);
        // The steaming flag picks the label for menu_visual, and downloader below does the same
        // for menu_alarm. Only the titles change: onOptionsItemSelected still sends menu_visual
        // and menu_alarm to the same targets whatever the flag.
        if(Max_MainActivity.getAppData().steaming){
            menu.findItem(R.id.menu_visual).setTitle("Max Music listen");
        } else {
            menu.findItem(R.id.menu_visual).setTitle("Max Meditation Music");
        }

        if(Max_MainActivity.getAppData().downloader){
            menu.findItem(R.id.menu_alarm).setTitle("Max Music Download");
        } else {
            menu.findItem(R.id.menu_alarm).setTitle("Max Music Alarm");
        }
        // Returning true lets the inflated menu be displayed.
        return true;
    }

    /**
     * Each handled case starts an asynchronous ad flow and returns true at once, so the click
     * counts as consumed before any navigation happens. For action_musicmore with adShown true,
     * More_tone starts inside the reward callback. With adShown false, More_tone starts only after
     * the fallback ad's onAdClosed.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // All the cases that follow use the same shape, differing only in the final action: an
            // intent, a NavigationUtils call, the shuffle, or the timer dialog.
            case R.id.action_musicmore:

                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean adShown) {

                        if (!adShown) {

                            adControllerPanel_test.showOnAdLoad(new CustomAdListener() {
                                @Override
                                public void onAdClosed() {
                                    Intent intent = new Intent(SeventeenAnimation.this, More_tone.class);
                                    startActivity(intent);
                                }
                            }, true);

                        } else {
                            Intent intent = new Intent(SeventeenAnimation.this, More_tone.class);
                            startActivity(intent);
                        }
                    }
                });
                // Returns before the ad callback runs, so the menu closes right away and the new
                // screen opens later.
                return true;
            case R.id.action_musictone:

                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean adShown) {

                        if (!adShown) {

                            adControllerPanel_test.showOnAdLoad(new CustomAdListener() {
                                @Override
                                public void onAdClosed() {
                                    Intent intent = new Intent(SeventeenAnimation.this, Audio_Cutter.class);
                                    startActivity(intent);
                                }
                            }, true);

                        } else {
                            Intent intent = new Intent(SeventeenAnimation.this, Audio_Cutter.class);
                            startActivity(intent);
                        }
                    }
                });
                return true;
            // The search, equalizer, now-playing and settings cases go through NavigationUtils
            // with this activity as the context, rather than building intents here.
            case R.id.action_search:

                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean adShown) {

                        if (!adShown) {

                            adControllerPanel_test.showOnAdLoad(new CustomAdListener() {
                                @Override
                                public void onAdClosed() {
                                    NavigationUtils.navigateToSearch(SeventeenAnimation.this);
                                }
                            }, true);

                        } else {
                            NavigationUtils.navigateToSearch(SeventeenAnimation.this);
                        }
                    }
                });
                return true;
            case R.id.action_shuffle:

                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean adShown) {

                        if (!adShown) {

                            adControllerPanel_test.showOnAdLoad(new CustomAdListener() {
                                @Override
                                public void onAdClosed() {
                                    // The shuffle runs 80 ms after the ad closes, not inside the
                                    // callback. The no-argument Handler binds to the Looper of the
                                    // thread running this callback, so that thread must have a
                                    // Looper.
                                    new Handler().postDelayed(new Runnable() {
                                        public void run() {
                                            Max_Mp3Player.shuffleAll(SeventeenAnimation.this);
                                        }
                                    }, 80);

                                }
                            }, true);

                        } else {

                            // Same delayed shuffle as the fallback path, so both outcomes of the
                            // reward video lead to the same call.
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    Max_Mp3Player.shuffleAll(SeventeenAnimation.this);
                                }
                            }, 80);

                        }

                    }
                });

                return true;
            case R.id.action_equalizer:

                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean adShown) {

                        if (!adShown) {

                            adControllerPanel_test.showOnAdLoad(new CustomAdListener() {
                                @Override
                                public void onAdClosed() {
                                    NavigationUtils.navigateToEqualizer(SeventeenAnimation.this);
                                }
                            }, true);

                        } else {
                            NavigationUtils.navigateToEqualizer(SeventeenAnimation.this);
                        }

                    }
                });

                return true;
            case R.id.action_quiz:

                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean adShown) {

                        if (!adShown) {

                            adControllerPanel_test.showOnAdLoad(new CustomAdListener() {
                                @Override
                                public void onAdClosed() {
                                    Intent intent = new Intent(SeventeenAnimation.this, Quiz.class);
                                    startActivity(intent);
                                }
                            }, true);

                        } else {
                            Intent intent = new Intent(SeventeenAnimation.this, Quiz.class);
                            startActivity(intent);
                        }

                    }
                });

                return true;
            case R.id.action_recentplayer:

                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean adShown) {

                        if (!adShown) {

                            adControllerPanel_test.showOnAdLoad(new CustomAdListener() {
                                @Override
                                public void onAdClosed() {
                                    // The false argument is passed unchanged to
                                    // navigateToNowplaying in both branches.
                                    NavigationUtils.navigateToNowplaying(SeventeenAnimation.this, false);
                                }
                            }, true);

                        } else {
                            NavigationUtils.navigateToNowplaying(SeventeenAnimation.this, false);
                        }

                    }
                });

                return true;
            case R.id.action_mp3_settings:

                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean adShown) {

                        if (!adShown) {

                            adControllerPanel_test.showOnAdLoad(new CustomAdListener() {
                                @Override
                                public void onAdClosed() {
                                    NavigationUtils.navigateToSettings(SeventeenAnimation.this);
                                }
                            }, true);

                        } else {
                            NavigationUtils.navigateToSettings(SeventeenAnimation.this);
                        }

                    }
                });

                return true;
            case R.id.action_sleeptimer_menu:

                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean adShown) {

                        if (!adShown) {

                            adControllerPanel_test.showOnAdLoad(new CustomAdListener() {
                                @Override
                                public void onAdClosed() {
                                    // Opens the dialog only after the ad flow ends. A new Dialog
                                    // is built on every call, so opening the timer twice makes two
                                    // independent dialogs.
                                    TimerDialog();
                                }
                            }, true);

                        } else {
                            TimerDialog();
                        }

                    }
                });


                return true;

            case R.id.menu_alarm:

                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean adShown) {

                        if (!adShown) {

                            adControllerPanel_test.showOnAdLoad(new CustomAdListener() {
                                @Override
                                public void onAdClosed() {
                                    // MainActivity here is the one imported from the alarm
                                    // package. menu_visual below names its own MainActivity by
                                    // full package, to avoid the clash.
                                    Intent intent = new Intent(SeventeenAnimation.this, MainActivity.class);
                                    startActivity(intent);
                                }
                            }, true);

                        } else {
                            Intent intent = new Intent(SeventeenAnimation.this, MainActivity.class);
                            startActivity(intent);
                        }

                    }
                });


                return true;

            case R.id.menu_visual:

                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean adShown) {

                        if (!adShown) {

                            adControllerPanel_test.showOnAdLoad(new CustomAdListener() {
                                @Override
                                public void onAdClosed() {
                                    Intent intent = new Intent(SeventeenAnimation.this, com.raltaria.audiovisualizer.sample.MainActivity.class);
                                    startActivity(intent);
                                }
                            }, true);

                        } else {
                            Intent intent = new Intent(SeventeenAnimation.this, com.raltaria.audiovisualizer.sample.MainActivity.class);
                            startActivity(intent);
                        }

                    }
                });

                return true;
            case R.id.action_lyrics:

                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean adShown) {

                        if (!adShown) {

                            adControllerPanel_test.showOnAdLoad(new CustomAdListener() {
                                @Override
                                public void onAdClosed() {
                                    Intent intent = new Intent(SeventeenAnimation.this, Mp3_lyrics.class);
                                    startActivity(intent);
                                }
                            }, true);

                        } else {
                            Intent intent = new Intent(SeventeenAnimation.this, Mp3_lyrics.class);
                            startActivity(intent);
                        }

                    }
                });

                return true;
            case R.id.action_cutter_menu:

                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean adShown) {

                        if (!adShown) {

                            adControllerPanel_test.showOnAdLoad(new CustomAdListener() {
                                @Override
                                public void onAdClosed() {
                                    Intent intent = new Intent(SeventeenAnimation.this, MusicSelectActivity.class);
                                    startActivity(intent);
                                }
                            }, true);

                        } else {
                            Intent intent = new Intent(SeventeenAnimation.this, MusicSelectActivity.class);
                            startActivity(intent);
                        }

                    }
                });

                return true;
            case R.id.action_about:

                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean adShown) {

                        if (!adShown) {

                            adControllerPanel_test.showOnAdLoad(new CustomAdListener() {
                                @Override
                                public void onAdClosed() {
                                    Intent intent = new Intent(SeventeenAnimation.this, Music_about.class);
                                    startActivity(intent);
                                }
                            }, true);

                        } else {
                            Intent intent = new Intent(SeventeenAnimation.this, Music_about.class);
                            startActivity(intent);
                        }

                    }
                });

                return true;
            case R.id.action_share:
                // Share is the only menu action that skips the ad flow; the chooser opens straight
                // away.
                doShare();
                return true;

            // The home/up arrow calls super.onBackPressed directly, so an onBackPressed override
            // in this class would not run for it.
            case android.R.id.home:
                super.onBackPressed();
                return true;


        }
        // Reached for unhandled ids.
        return super.onOptionsItemSelected(item);
    }


    /**
     * Builds the sleep-timer dialog each time it is called. Nothing from a previous dialog is
     * kept, so the seek bar always starts at 30 whatever was saved before.
     */
    private void TimerDialog() {


        final Dialog dgl = new Dialog(this);
        dgl.setContentView(R.layout.timermain);
        dgl.setTitle("Sleep Timer");

        // The seek bar and text view come from the dialog's own content view. Calling findViewById
        // on the activity would miss them, because they are not part of lyricsseventeen.
        final CircularSeekBar bar = (CircularSeekBar) dgl.findViewById(R.id.sleep_progress_circular);

        bar.getProgress();
        // The maximum is set before the progress so that 30 fits within the 180 range. If the
        // order were reversed, a bar with a smaller default maximum could clamp the initial value.
        bar.setMax(180);
        bar.setProgress(30);

        final TextView display = (TextView) dgl.findViewById(R.id.sleep_timer_display);
        // Shows the starting value, 30 after setProgress above, before any drag. Without this line
        // the label would stay at its layout text until the first change. Concatenating with an
        // empty string turns the int into its decimal text.
        display.setText("" + bar.getProgress());

        // Save sets the sleep timer to the chosen minutes, shows a confirmation toast and leaves
        // the dialog open.
        dgl.findViewById(R.id.btn_sleep_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the bar at click time, so it saves whatever the user last dragged to. With
                // no drag, 30 is passed.
                Max_Mp3Player.setSleepTimer(bar.getProgress());
                Toast.makeText(getApplicationContext(), "Congratulations!!!Successfuly Set Your Timer", Toast.LENGTH_SHORT).show();

            }
        });

        dgl.findViewById(R.id.btn_sleep_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel dismisses the dialog. Any timer already saved through the save button
                // stays set.
                dgl.cancel();

            }
        });

        // The listener keeps the label in step with the bar. Each progress change, whether from
        // the user or from code, writes the new number. The start and stop touch callbacks are
        // empty.
        bar.setOnSeekBarChangeListener(new CircularSeekBar.OnCircularSeekBarChangeListener() {
            @Override
            public void onProgressChanged(CircularSeekBar circularSeekBar, int progress, boolean fromUser) {
                display.setText("" + progress);


            }

            @Override
            public void onStopTrackingTouch(CircularSeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(CircularSeekBar seekBar) {

            }
        });

        // The dialog is shown only after all listeners are attached, so no early touch can reach
        // an unhandled view.
        dgl.show();

    }

    /**
     * Opens the system chooser for a plain-text ACTION_SEND. The user picks the target app, and
     * the activity stays underneath.
     */
    private void doShare() {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        // The message is a fixed prefix followed by a store URL with getPackageName() appended.
        // The shared link therefore follows whatever package this build is installed under.
        String sAux = "Hey check out this cool Video maker app: \n" + "https://play.google.com/store/apps/details?id=" + getPackageName();
        share.putExtra(Intent.EXTRA_SUBJECT, "New cool app");
        share.putExtra(Intent.EXTRA_TEXT, sAux);
        // createChooser always shows the picker titled "Share This..", even if the user has set a
        // default app for text sharing.
        startActivity(Intent.createChooser(share, "Share This.."));
    }


}
