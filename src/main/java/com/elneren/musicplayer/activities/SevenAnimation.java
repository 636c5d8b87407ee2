/*
 * Shows a lyrics layout with a banner ad, and sends nearly every button and menu choice through an
 * ad flow before acting. onCreate builds two ad helpers and wires the back button, an animated
 * second button and two feature buttons. The options menu then reuses the same AdFullscreen
 * instance for each item. Each gated action has one shape: showRewardVideoAds reports through
 * AdCloseListener whether an ad was unavailable. If one was available, showOnAdLoad runs and the
 * action happens in its close callback; otherwise the action happens at once. Sharing and the home
 * button skip this flow, and the sleep-timer item ends in a dialog built here.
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
import com.synevel.max_alarmpart.maxalarms.ui.MainActivity;

public class SevenAnimation extends BaseActivity  {
    /**
     * Helper that owns the banner in the addview container and a separate full-screen ad load; it
     * is created once in onCreate and no handler touches it afterwards.
     */
    Mp3Controller_activity mAdController_panel;
    ImageButton back;
    /**
     * AdFullscreen instance shared by every gated button and menu item; it is assigned in
     * onCreate, and each handler dereferences it without a null check.
     */
    public AdFullscreen adControllerPanel_test;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate runs before setContentView so the base activity finishes its setup before
        // this layout's views exist; each findViewById below needs its id in R.layout.lyricsseven,
        // or the chained call throws NullPointerException.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lyricsseven);

            setTitle("USING PROPER TIME");
            mAdController_panel = new Mp3Controller_activity();

        // The banner goes into the LinearLayout with id addview, and a full-screen ad is requested
        // from the same helper; the click handlers below use neither.
        mAdController_panel.LoadBanner(this, (LinearLayout) findViewById(R.id.addview));
        mAdController_panel.LoadFullScreenAddClass(this);

        // Both loads start here, before any handler can call showRewardVideoAds or showOnAdLoad on
        // this instance.
        adControllerPanel_test = new AdFullscreen(this);
        adControllerPanel_test.LoadRewardVideo(this);
        adControllerPanel_test.LoadFullScreenAdClass(this);

        back = (ImageButton)findViewById(R.id.backbutton);
        // The top back button defers to onBackPressed, so it follows whatever back handling
        // BaseActivity or the system applies.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The shake animation is started once, on creation; whether it repeats depends on the
        // shaake_anim resource.
        findViewById(R.id.backbutton2).startAnimation(AnimationUtils.loadAnimation(this, R.anim.shaake_anim));
        findViewById(R.id.backbutton2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When adNotAvailable is false, an interstitial is requested with an empty close
                // callback, so this button opens no screen on either path. When it is true, the
                // user only sees a "Not Available" toast.
                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean adNotAvailable) {
                        if (!adNotAvailable){

                                adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                    @Override
                                    public void onAdClosed() {
                                    }
                                },true);

                        } else {
                            Toast.makeText(getApplicationContext(),"Not Available",Toast.LENGTH_SHORT).show();
                        }
                    }
                });

            }
        });
        // Opens the alarm MainActivity imported at the top, not the visualizer one used by the
        // menu. Example: if adNotAvailable is true, the else branch starts it immediately; if
        // false, it starts only when the interstitial's onAdClosed fires.
        findViewById(R.id.g7_alarm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean adNotAvailable) {
                        if (!adNotAvailable){

                                adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                    @Override
                                    public void onAdClosed() {

                                        // The Intent names SevenAnimation.this because inside the
                                        // anonymous listener a plain this refers to the listener,
                                        // not to a Context.
                                        Intent i = new Intent(SevenAnimation.this, MainActivity.class);
                                        startActivity(i);
                                    }
                                },true);

                        } else {
                            Intent i = new Intent(SevenAnimation.this, MainActivity.class);
                            startActivity(i);
                        }
                    }
                });

            }
        });
        // Same ad-gated pattern as the alarm button, but targeting More_tone; the menu item
        // action_musicmore reaches the same screen.
        findViewById(R.id.g7_hubs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean adNotAvailable) {
                        if (!adNotAvailable){

                                adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                    @Override
                                    public void onAdClosed() {
                                        Intent i = new Intent(SevenAnimation.this, More_tone.class);
                                        startActivity(i);
                                    }
                                },true);

                        } else {
                            Intent i = new Intent(SevenAnimation.this, More_tone.class);
                            startActivity(i);
                        }
                    }
                });

            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu is inflated from max_main, then two item titles are chosen by flags from
        // Max_MainActivity.getAppData(). Only titles change: the ids stay menu_visual and
        // menu_alarm, so onOptionsItemSelected routes them to the same screens whichever title is
        // shown.
        getMenuInflater().inflate(R.menu.max_main, menu);
        // Example: steaming true gives "Max Music listen" and false gives "Max Meditation Music";
        // if max_main lacked menu_visual, findItem would return null and setTitle would throw.
        if(Max_MainActivity.getAppData().steaming){
            MenuItem visual = menu.findItem(R.id.menu_visual);
            visual.setTitle("Max Music listen");
        }else {
            MenuItem visual = menu.findItem(R.id.menu_visual);
            visual.setTitle("Max Meditation Music");
        }
        // The downloader flag picks the alarm item's label the same way: true yields "Max Music
        // Download", false yields "Max Music Alarm".
        if(Max_MainActivity.getAppData().downloader){
            MenuItem alarm = menu.findItem(R.id.menu_alarm);
            alarm.setTitle("Max Music Download");
        }else {
            MenuItem alarm = menu.findItem(R.id.menu_alarm);
            alarm.setTitle("Max Music Alarm");
        }
        // Returning true lets the inflated menu be displayed.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each case handled here returns true to consume the selection; ids not listed leave the
        // switch and reach the superclass at the end.
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar home arrow goes back at once, with no ad flow.
                super.onBackPressed();
                return true;
            case R.id.action_shuffle:
                // Shuffling waits for the ad flow to report back; it runs on both the ad and no-ad
                // branches.
                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean adNotAvailable) {
                        if (!adNotAvailable){

                                adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                    @Override
                                    public void onAdClosed() {
                                        // shuffleAll is posted 80 ms later on a new Handler rather
                                        // than run inside the ad callback; the no-ad branch uses
                                        // the same 80 ms delay, so both paths behave alike.
                                        new Handler().postDelayed(new Runnable(){
                                            public void run() {
                                                Max_Mp3Player.shuffleAll(SevenAnimation.this);
                                            }
                                        }, 80);
                                    }
                                },true);

                        } else {
                            new Handler().postDelayed(new Runnable(){
                                public void run() {
                                    Max_Mp3Player.shuffleAll(SevenAnimation.this);
                                }
                            }, 80);
                        }
                    }
                });

                return true;
            case R.id.action_equalizer:
                // Opens the equalizer through NavigationUtils once the ad flow calls back, on
                // either branch.
                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean adNotAvailable) {
                        if (!adNotAvailable){

                                adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                    @Override
                                    public void onAdClosed() {
                                        NavigationUtils.navigateToEqualizer(SevenAnimation.this);
                                    }
                                },true);

                        } else {
                            NavigationUtils.navigateToEqualizer(SevenAnimation.this);
                        }
                    }
                });

                return true;

            case R.id.action_sleeptimer_menu:
                // Each selection builds a fresh sleep-timer dialog through TimerDialog once the ad
                // flow reports back.
                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean adNotAvailable) {
                        if (!adNotAvailable){

                                adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                    @Override
                                    public void onAdClosed() {
                                        TimerDialog();
                                    }
                                },true);

                        } else {
                            TimerDialog();
                        }
                    }
                });

                return true;
            case R.id.action_search:
                // Search opens through NavigationUtils after the same two-branch ad flow.
                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean adNotAvailable) {
                        if (!adNotAvailable){

                                adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                    @Override
                                    public void onAdClosed() {
                                        NavigationUtils.navigateToSearch(SevenAnimation.this);
                                    }
                                },true);

                        } else {
                            NavigationUtils.navigateToSearch(SevenAnimation.this);
                        }
                    }
                });

                return true;
            case R.id.menu_visual:
                // menu_visual starts the fully qualified visualizer MainActivity, which is
                // separate from the imported alarm MainActivity, whichever title
                // onCreateOptionsMenu gave the item.
                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean adNotAvailable) {
                        if (!adNotAvailable){

                                adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                    @Override
                                    public void onAdClosed() {
                                        Intent i = new Intent(SevenAnimation.this, com.raltaria.audiovisualizer.sample.MainActivity.class);
                                        startActivity(i);
                                    }
                                },true);

                        } else {
                            Intent i = new Intent(SevenAnimation.this, com.raltaria.audiovisualizer.sample.MainActivity.class);
                            startActivity(i);
                        }
                    }
                });

                return true;

            case R.id.menu_alarm:
                // menu_alarm starts the imported alarm MainActivity, whichever label the
                // downloader flag chose.
                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean adNotAvailable) {
                        if (!adNotAvailable){

                                adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                    @Override
                                    public void onAdClosed() {
                                        Intent i = new Intent(SevenAnimation.this, MainActivity.class);
                                        startActivity(i);
                                    }
                                },true);

                        } else {
                            Intent i = new Intent(SevenAnimation.this, MainActivity.class);
                            startActivity(i);
                        }
                    }
                });
                return true;

            case R.id.action_share:
                // Sharing is not ad-gated; it opens the system chooser directly.
                doShare();
                return true;

        case R.id.action_about:
            // The about screen, Music_about, opens after the ad flow on either branch.
            adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                @Override
                public void onAdClosed(boolean adNotAvailable) {
                    if (!adNotAvailable){

                            adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                @Override
                                public void onAdClosed() {
                                    Intent i = new Intent(SevenAnimation.this, Music_about.class);
                                    startActivity(i);
                                }
                            },true);

                    } else {
                        Intent i = new Intent(SevenAnimation.this, Music_about.class);
                        startActivity(i);
                    }
                }
            });
            return true;

        case R.id.action_cutter_menu:
            // action_cutter_menu opens MusicSelectActivity from the ringtone cutter package, while
            // action_musictone below opens Audio_Cutter, so the two items lead to different
            // screens.
            adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                @Override
                public void onAdClosed(boolean adNotAvailable) {
                    if (!adNotAvailable){

                            adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                @Override
                                public void onAdClosed() {
                                    Intent i = new Intent(SevenAnimation.this, MusicSelectActivity.class);
                                    startActivity(i);
                                }
                            },true);

                    } else {
                        Intent i = new Intent(SevenAnimation.this, MusicSelectActivity.class);
                        startActivity(i);
                    }
                }
            });
            return true;

            case R.id.action_mp3_settings:
                // Settings open through NavigationUtils after the ad flow.
                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean adNotAvailable) {
                        if (!adNotAvailable){

                                adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                    @Override
                                    public void onAdClosed() {
                                        NavigationUtils.navigateToSettings(SevenAnimation.this);
                                    }
                                },true);

                        } else {
                            NavigationUtils.navigateToSettings(SevenAnimation.this);
                        }
                    }
                });

            return true;

        case R.id.action_musictone:
            adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                @Override
                public void onAdClosed(boolean adNotAvailable) {
                    if (!adNotAvailable){

                            adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                @Override
                                public void onAdClosed() {
                                    Intent i = new Intent(SevenAnimation.this, Audio_Cutter.class);
                                    startActivity(i);
                                }
                            },true);

                    } else {
                        Intent i = new Intent(SevenAnimation.this, Audio_Cutter.class);
                        startActivity(i);
                    }
                }
            });
            return true;

        case R.id.action_musicmore:
            adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                @Override
                public void onAdClosed(boolean adNotAvailable) {
                    if (!adNotAvailable){

                            adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                @Override
                                public void onAdClosed() {
                                    Intent i = new Intent(SevenAnimation.this, More_tone.class);
                                    startActivity(i);
                                }
                            },true);

                    } else {
                        Intent i = new Intent(SevenAnimation.this, More_tone.class);
                        startActivity(i);
                    }
                }
            });
            return true;

        case R.id.action_quiz:
            // The Quiz screen follows the same ad-gated pattern.
            adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                @Override
                public void onAdClosed(boolean adNotAvailable) {
                    if (!adNotAvailable){

                            adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                @Override
                                public void onAdClosed() {
                                    Intent i = new Intent(SevenAnimation.this, Quiz.class);
                                    startActivity(i);
                                }
                            },true);

                    } else {
                        Intent i = new Intent(SevenAnimation.this, Quiz.class);
                        startActivity(i);
                    }
                }
            });
            return true;

            case R.id.action_recentplayer:
                // Opens the now-playing screen; the false argument is passed through to
                // NavigationUtils as given.
                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean adNotAvailable) {
                        if (!adNotAvailable){

                                adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                    @Override
                                    public void onAdClosed() {
                                        NavigationUtils.navigateToNowplaying(SevenAnimation.this, false);
                                    }
                                },true);

                        } else {
                            NavigationUtils.navigateToNowplaying(SevenAnimation.this, false);
                        }
                    }
                });
            return true;

            case R.id.action_lyrics:
                // Mp3_lyrics opens after the ad flow on either branch.
                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean adNotAvailable) {
                        if (!adNotAvailable){

                                adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                    @Override
                                    public void onAdClosed() {
                                        Intent i = new Intent(SevenAnimation.this, Mp3_lyrics.class);
                                        startActivity(i);
                                    }
                                },true);

                        } else {
                            Intent i = new Intent(SevenAnimation.this, Mp3_lyrics.class);
                            startActivity(i);
                        }
                    }
                });
            return true;
            }

        // Ids not handled above go to the superclass, which decides whether the selection is
        // consumed.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds and shows a new sleep-timer dialog each time it is called. Save sets the sleep timer to
     * the knob's minutes.
     */
    private void TimerDialog() {
        // A new Dialog is created on each call, so knob state from a previous dialog is not
        // carried over; every dialog opens at 30.
        final Dialog dgl = new Dialog(this);
        dgl.setContentView(R.layout.timermain);
        dgl.setTitle("Sleep Timer");
        final CircularSeekBar knob = (CircularSeekBar)dgl.findViewById(R.id.sleep_progress_circular);
        knob.getProgress();
        // setMax is applied before setProgress, so the starting value of 30 is set against the 180
        // maximum.
        knob.setMax(180);
        knob.setProgress(30);

        final TextView display = (TextView)dgl.findViewById(R.id.sleep_timer_display);
        // The label is filled with the starting value, e.g. "30", here, because the change
        // listener is attached later and only sees later changes.
        display.setText(""+knob.getProgress());

        dgl.findViewById(R.id.btn_sleep_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The save button sets the sleep timer to the knob's minutes and shows a toast. It
                // does not close the dialog.
                Max_Mp3Player.setSleepTimer(knob.getProgress());
                // The toast appears after setSleepTimer returns, for whatever value the knob held.
                Toast.makeText(getApplicationContext(), "Congratulations!!!Successfuly Set Your Timer",
                        Toast.LENGTH_SHORT).show();
            }
        });
        dgl.findViewById(R.id.btn_sleep_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel dismisses this dialog instance; the next TimerDialog call builds a new
                // one.
                dgl.cancel();
            }
        });

        // Keeps the label in step with the knob: dragging to 90 sets the text to "90". fromUser is
        // ignored, so changes made in code update the label too.
        knob.setOnSeekBarChangeListener(new CircularSeekBar.OnCircularSeekBarChangeListener() {
            @Override
            public void onProgressChanged(CircularSeekBar circularSeekBar, int progress, boolean fromUser) {
                display.setText(""+progress);
            }

            // Touch start and stop need no action; only progress changes matter here.
            @Override
            public void onStartTrackingTouch(CircularSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(CircularSeekBar seekBar) {

            }
        });
        // The dialog is shown only after all of its listeners are attached.
        dgl.show();
    }

    private void doShare(){
        // Builds a plain-text ACTION_SEND intent whose text embeds a store link formed from
        // getPackageName, so the link follows this app's package id.
        Intent share = new Intent(android.content.Intent.ACTION_SEND);
        share.setType("text/plain");

        String text = "Hey check out this cool Video maker app: \n"
                + "https://play.google.com/store/apps/details?id="+getPackageName();

        share.putExtra(android.content.Intent.EXTRA_SUBJECT,"New cool app");
        share.putExtra(android.content.Intent.EXTRA_TEXT, text);
        // Wrapping the intent in createChooser makes the system list every app that accepts
        // text/plain each time, instead of using a saved default.
        startActivity(Intent.createChooser(share, "Share This.."));
    }
}
