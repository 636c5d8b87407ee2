/*
 * An Android screen that shows a fixed layout, loads banner, interstitial and reward ads, and then
 * routes almost every button and menu action through the same ad gate before doing the real work.
 * The gate calls showRewardVideoAds on the shared AdFullscreen object. If its callback reports
 * that an ad was available, it chains showOnAdLoad, and the action runs in that second callback.
 * If no ad was available, the action runs at once. The sleep-timer dialog and the share chooser
 * are built locally here, and menu titles switch on two flags read from Max_MainActivity's app
 * data.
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

public class ThirteenAnimation extends BaseActivity {
    /**
     * Single ad object shared by every gated handler below. It is created in onCreate before any
     * listener is attached, so handlers can assume it is non-null.
     */
    public AdFullscreen adControllerPanel_test;

    ImageButton back;

    /**
     * Separate ad helper used only during creation, for the banner strip and a fullscreen ad. The
     * reward-gated actions never touch it.
     */
    Mp3Controller_activity mp3Controller;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lyricsthirteen);
        setTitle("USING PROPER TIME");

        // The banner is placed inside the addview container from the inflated layout, so
        // setContentView must already have run.
        mp3Controller = new Mp3Controller_activity();
        mp3Controller.LoadBanner(ThirteenAnimation.this, (LinearLayout) findViewById(R.id.addview));
        mp3Controller.LoadFullScreenAddClass(ThirteenAnimation.this);

        // Both the reward video and the fullscreen ad are requested here, before any click can
        // reach showRewardVideoAds or showOnAdLoad on this object.
        adControllerPanel_test = new AdFullscreen(ThirteenAnimation.this);
        adControllerPanel_test.LoadRewardVideo(this);
        adControllerPanel_test.LoadFullScreenAdClass(this);

        // Plain back navigation with no ad in front of it, unlike the other buttons on this
        // screen.
        back = (ImageButton) findViewById(R.id.backbutton);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The shake animation is started once, when the activity is created, to draw attention to
        // this button.
        findViewById(R.id.backbutton2).startAnimation(AnimationUtils.loadAnimation(this, R.anim.shaake_anim));
        findViewById(R.id.backbutton2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the other buttons, this one leads to no screen. When an ad was available
                // it chains an interstitial whose close callback is empty. When none was available
                // it only shows a toast.
                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean adNotAvailable) {
                        // adNotAvailable is negated, so this branch is the case where an ad could
                        // be shown.
                        if (!adNotAvailable) {
                            adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                @Override
                                public void onAdClosed() {

                                }
                            }, true);
                        } else {
                            Toast.makeText(getApplicationContext(), "Not Available", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

            }
        });

        // Opens MusicSelectActivity whether or not an ad is shown. The same destination is
        // reachable from the cutter item in the options menu.
        findViewById(R.id.g6_cutter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean adNotAvailable) {
                        if (!adNotAvailable) {
                            adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                @Override
                                public void onAdClosed() {
                                    // Runs only after the chained interstitial reports it was
                                    // closed. The activity therefore starts after the ad, not over
                                    // it.
                                    Intent intent = new Intent(ThirteenAnimation.this, MusicSelectActivity.class);
                                    startActivity(intent);
                                }
                            }, true);
                        } else {
                            // Fallback path when no reward ad was available. The user still
                            // reaches the screen, just without any ad first.
                            Intent intent = new Intent(ThirteenAnimation.this, MusicSelectActivity.class);
                            startActivity(intent);
                        }
                    }
                });
            }
        });

        // Opens Audio_Cutter through the same ad gate. The musictone menu item leads to the same
        // activity.
        findViewById(R.id.g6_picker).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean adNotAvailable) {
                        if (!adNotAvailable) {
                            adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                @Override
                                public void onAdClosed() {
                                    Intent intent = new Intent(ThirteenAnimation.this, Audio_Cutter.class);
                                    startActivity(intent);
                                }
                            }, true);
                        } else {
                            Intent intent = new Intent(ThirteenAnimation.this, Audio_Cutter.class);
                            startActivity(intent);
                        }
                    }
                });
            }
        });



    }

    /**
     * Menu titles are recomputed from the app data flags each time the menu is inflated. So a flag
     * change shows up the next time the menu is created, not in an already built menu.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.max_main, menu);
        // The steaming flag picks between the two labels for the visual item, whose action opens
        // the visualizer activity whatever its title.
        if (Max_MainActivity.getAppData().steaming) {
            menu.findItem(R.id.menu_visual).setTitle("Max Music listen");
        } else {
            menu.findItem(R.id.menu_visual).setTitle("Max Meditation Music");
        }
        // The downloader flag only renames the alarm item. Its action still opens the alarm
        // MainActivity in both cases.
        if (Max_MainActivity.getAppData().downloader) {
            menu.findItem(R.id.menu_alarm).setTitle("Max Music Download");
        } else {
            menu.findItem(R.id.menu_alarm).setTitle("Max Music Alarm");
        }
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Cases that return true consume the event here. Any id not listed goes to super.
        switch (item.getItemId()) {
            // Home goes straight to super.onBackPressed with no ad, matching the back button in
            // the layout.
            case android.R.id.home:
                super.onBackPressed();
                return true;

            // The timer dialog opens after the chained interstitial closes, or at once if no
            // reward ad was available.
            case R.id.action_sleeptimer_menu:
                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean adNotAvailable) {
                        if (!adNotAvailable) {
                            adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                @Override
                                public void onAdClosed() {
                                    TimerDialog();
                                }
                            }, true);
                        } else {
                            TimerDialog();
                        }
                    }
                });

                // True is returned before any ad callback has fired. The actual action happens
                // later and asynchronously, so the menu treats the click as handled right away.
                return true;
            case R.id.menu_visual:
                // The target is the sample MainActivity of the visualizer package, named in full
                // here. This avoids a clash with the imported alarm MainActivity.
                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean adNotAvailable) {
                        if (!adNotAvailable) {
                            adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                @Override
                                public void onAdClosed() {
                                    Intent i = new Intent(ThirteenAnimation.this, com.raltaria.audiovisualizer.sample.MainActivity.class);
                                    startActivity(i);
                                }
                            }, true);
                        } else {
                            Intent i = new Intent(ThirteenAnimation.this, com.raltaria.audiovisualizer.sample.MainActivity.class);
                            startActivity(i);
                        }
                    }
                });

                return true;
            case R.id.menu_alarm:
                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean adNotAvailable) {
                        if (!adNotAvailable) {
                            adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                @Override
                                public void onAdClosed() {
                                    Intent inttos = new Intent(ThirteenAnimation.this, MainActivity.class);
                                    startActivity(inttos);
                                }
                            }, true);
                        } else {
                            Intent inttos = new Intent(ThirteenAnimation.this, MainActivity.class);
                            startActivity(inttos);
                        }
                    }
                });
                return true;
            // Share is the only menu action apart from home that skips the ad gate.
            case R.id.action_share:
                doShare();
                return true;

            case R.id.action_recentplayer:
                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean adNotAvailable) {
                        if (!adNotAvailable) {
                            adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                @Override
                                public void onAdClosed() {
                                    // The false argument is passed through to NavigationUtils as
                                    // is, in both branches.
                                    NavigationUtils.navigateToNowplaying(ThirteenAnimation.this, false);
                                }
                            }, true);
                        } else {
                            NavigationUtils.navigateToNowplaying(ThirteenAnimation.this, false);
                        }
                    }
                });

                return true;

            case R.id.action_musictone:
                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean adNotAvailable) {
                        if (!adNotAvailable) {
                            adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                @Override
                                public void onAdClosed() {
                                    Intent inttos = new Intent(ThirteenAnimation.this, Audio_Cutter.class);
                                    startActivity(inttos);
                                }
                            }, true);
                        } else {
                            Intent inttos = new Intent(ThirteenAnimation.this, Audio_Cutter.class);
                            startActivity(inttos);
                        }
                    }
                });
                return true;

            case R.id.action_search:
                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean adNotAvailable) {
                        if (!adNotAvailable) {
                            adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                @Override
                                public void onAdClosed() {
                                    NavigationUtils.navigateToSearch(ThirteenAnimation.this);
                                }
                            }, true);
                        } else {
                            NavigationUtils.navigateToSearch(ThirteenAnimation.this);
                        }
                    }
                });
                return true;
            case R.id.action_about:
                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean adNotAvailable) {
                        if (!adNotAvailable) {
                            adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                @Override
                                public void onAdClosed() {
                                    Intent inttos = new Intent(ThirteenAnimation.this, Music_about.class);
                                    startActivity(inttos);
                                }
                            }, true);
                        } else {
                            Intent inttos = new Intent(ThirteenAnimation.this, Music_about.class);
                            startActivity(inttos);
                        }
                    }
                });
                return true;

            case R.id.action_musicmore:
                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean adNotAvailable) {
                        if (!adNotAvailable) {
                            adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                @Override
                                public void onAdClosed() {
                                    Intent inttos = new Intent(ThirteenAnimation.this, More_tone.class);
                                    startActivity(inttos);
                                }
                            }, true);
                        } else {
                            Intent inttos = new Intent(ThirteenAnimation.this, More_tone.class);
                            startActivity(inttos);
                        }
                    }
                });
                return true;

            case R.id.action_quiz:
                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean adNotAvailable) {
                        if (!adNotAvailable) {
                            adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                @Override
                                public void onAdClosed() {
                                    Intent inttos = new Intent(ThirteenAnimation.this, Quiz.class);
                                    startActivity(inttos);
                                }
                            }, true);
                        } else {
                            Intent inttos = new Intent(ThirteenAnimation.this, Quiz.class);
                            startActivity(inttos);
                        }
                    }
                });
                return true;

            // Shuffle starts no activity. It calls the player's shuffleAll after the gate.
            case R.id.action_shuffle:
                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean adNotAvailable) {
                        if (!adNotAvailable) {
                            adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                @Override
                                public void onAdClosed() {
                                    // shuffleAll is posted to run 80 ms later through a new
                                    // Handler rather than being called inside the ad callback. new
                                    // Handler() binds to the looper of the thread that creates it.
                                    new Handler().postDelayed(new Runnable() {

                                        @Override
                                        public void run() {
                                            Max_Mp3Player.shuffleAll(ThirteenAnimation.this);
                                        }
                                    }, 80);
                                }
                            }, true);
                        } else {
                            // Same 80 ms delayed post on the no-ad path, so both branches behave
                            // the same way.
                            new Handler().postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    Max_Mp3Player.shuffleAll(ThirteenAnimation.this);
                                }
                            }, 80);
                        }
                    }
                });
                return true;

            case R.id.action_lyrics:
                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean adNotAvailable) {
                        if (!adNotAvailable) {
                            adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                @Override
                                public void onAdClosed() {
                                    Intent inttos = new Intent(ThirteenAnimation.this, Mp3_lyrics.class);
                                    startActivity(inttos);
                                }
                            }, true);
                        } else {
                            Intent inttos = new Intent(ThirteenAnimation.this, Mp3_lyrics.class);
                            startActivity(inttos);
                        }
                    }
                });
                return true;

            case R.id.action_equalizer:
                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean adNotAvailable) {
                        if (!adNotAvailable) {
                            adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                @Override
                                public void onAdClosed() {
                                    NavigationUtils.navigateToEqualizer(ThirteenAnimation.this);
                                }
                            }, true);
                        } else {
                            NavigationUtils.navigateToEqualizer(ThirteenAnimation.this);
                        }
                    }
                });
                return true;

            case R.id.action_mp3_settings:
                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean adNotAvailable) {
                        if (!adNotAvailable) {
                            adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                @Override
                                public void onAdClosed() {
                                    NavigationUtils.navigateToSettings(ThirteenAnimation.this);
                                }
                            }, true);
                        } else {
                            NavigationUtils.navigateToSettings(ThirteenAnimation.this);
                        }
                    }
                });
                return true;
            // Same destination as the g6_cutter button, gated in the same way.
            case R.id.action_cutter_menu:
                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean adNotAvailable) {
                        if (!adNotAvailable) {
                            adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                @Override
                                public void onAdClosed() {
                                    Intent inttos = new Intent(ThirteenAnimation.this, MusicSelectActivity.class);
                                    startActivity(inttos);
                                }
                            }, true);
                        } else {
                            Intent inttos = new Intent(ThirteenAnimation.this, MusicSelectActivity.class);
                            startActivity(inttos);
                        }
                    }
                });
                return true;

        }
        // This is reached for ids not handled above.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds and shows a sleep-timer dialog each time it is called. Nothing is kept in fields, so
     * every call creates a fresh dialog, seek bar and listeners.
     */
    private void TimerDialog() {
        // Declared final because the close listener captures it in order to cancel this dialog.
        final Dialog dgl = new Dialog(this);
        dgl.setContentView(R.layout.timermain);
        dgl.setTitle("Sleep Timer");
        final CircularSeekBar bar = (CircularSeekBar) dgl.findViewById(R.id.sleep_progress_circular);
        bar.getProgress();
        // The seek bar's max is 180 and it starts at 30. If the user saves without moving it,
        // setSleepTimer receives 30.
        bar.setMax(180);
        bar.setProgress(30);
        final TextView display = (TextView) dgl.findViewById(R.id.sleep_timer_display);
        // The empty-string concatenation turns the int progress into text. The display starts at
        // 30, matching the seek bar's initial value.
        display.setText("" + bar.getProgress());

        // The save button sets the sleep timer to the seek bar's minutes and shows a confirmation
        // toast. It does not close the dialog.
        dgl.findViewById(R.id.btn_sleep_save).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The current progress is read when the button is pressed, not when the dialog was
                // built. For example, dragging to 45 and then pressing save passes 45.
                Max_Mp3Player.setSleepTimer(bar.getProgress());
                Toast.makeText(ThirteenAnimation.this.getApplicationContext(), "Congratulations!!!Successfuly Set Your Timer",

                        Toast.LENGTH_SHORT).show();
            }

        });
        // cancel dismisses the dialog without touching the timer. A value only takes effect if
        // save was pressed.
        dgl.findViewById(R.id.btn_sleep_close).setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View arg0) {
                dgl.cancel();

            }
        });

        // Keeps the text display in step with every progress change, whether it comes from the
        // user or from code. The start and stop tracking callbacks are empty.
        bar.setOnSeekBarChangeListener(new CircularSeekBar.OnCircularSeekBarChangeListener() {

            @Override
            public void onProgressChanged(CircularSeekBar seekBar,
                                          int progress, boolean fromUser) {
                display.setText(progress + "");

            }

            @Override
            public void onStopTrackingTouch(CircularSeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(CircularSeekBar seekBar) {

            }
        });

        // The dialog is shown only after its content, seek bar range and all listeners are set up.
        dgl.show();
    }


    /**
     * Sends a plain-text share through the system chooser. The body is a store details URL that
     * ends in this app's own package name, so it follows the build's applicationId.
     */
    private void doShare() {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        // getPackageName is read at runtime rather than hard-coded, so each package variant shares
        // a link to itself.
        String shareBody = "Hey check out this cool Video maker app: \n"
                + "https://play.google.com/store/apps/details?id="
                + getPackageName();
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "New cool app");
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
        // createChooser makes the system show the app picker with the given title, instead of a
        // saved default handler.
        startActivity(Intent.createChooser(sharingIntent, "Share This.."));
    }

}
