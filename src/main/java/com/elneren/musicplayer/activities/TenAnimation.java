/*
 * Runs a screen built from layout lyricsten in which most actions are reached only through a
 * two-step ad sequence. onCreate loads a banner and a full-screen ad through an
 * Mp3Controller_activity. It also creates the AdFullscreen held in adControllerPanel_test, which
 * every later click and menu handler shares. Most menu items and the settings button call
 * showRewardVideoAds. Its AdCloseListener either performs the action at once when isError is true,
 * or calls showOnAdLoad and performs the action from that listener's onAdClosed. Two menu titles
 * are picked from app-wide flags, and the sleep-timer dialog and the share intent are built
 * locally in this class.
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

/**
 * Screen activity on top of BaseActivity whose listeners all read adControllerPanel_test, so that
 * field must be assigned in onCreate before any listener is registered, as it is below.
 */
public class TenAnimation extends BaseActivity {

    /**
     * Top image button that returns through the activity's normal back handling.
     */
    ImageButton back;
    /**
     * Ad helper used in onCreate to load the banner into R.id.addview and a full-screen ad for
     * this activity.
     */
    Mp3Controller_activity mAdController_panel;
    /**
     * Public AdFullscreen instance shared by every gated handler; its reward video and full-screen
     * ad are loaded once here in onCreate and shown from click callbacks.
     */
    public AdFullscreen adControllerPanel_test;

    /**
     * Builds the layout, starts ad loading, and wires the three ad-driven buttons; every listener
     * captures adControllerPanel_test, so the loading calls come first.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lyricsten);

        // Title text is passed as a literal rather than a string resource.
        setTitle("USING PROPER TIME");

        mAdController_panel = new Mp3Controller_activity();
        // The cast requires R.id.addview to be a LinearLayout in lyricsten, otherwise this line
        // throws ClassCastException during creation.
        mAdController_panel.LoadBanner(TenAnimation.this, ((LinearLayout) findViewById(R.id.addview)));
        mAdController_panel.LoadFullScreenAddClass(TenAnimation.this);
        adControllerPanel_test = new AdFullscreen(TenAnimation.this);
        // Reward video is requested before the full-screen ad, and both requests happen before any
        // click handler can call showRewardVideoAds or showOnAdLoad.
        adControllerPanel_test.LoadRewardVideo(TenAnimation.this);
        adControllerPanel_test.LoadFullScreenAdClass(TenAnimation.this);


        back = (ImageButton) findViewById(R.id.backbutton);
        back.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // Delegates to onBackPressed so this button and the system back key take the same
                // path.
                onBackPressed();
            }
        });
        // The shake animation is loaded from R.anim.shaake_anim and started once at creation on
        // the second back button.
        findViewById(R.id.backbutton2).startAnimation(AnimationUtils.loadAnimation(this, R.anim.shaake_anim));
        findViewById(R.id.backbutton2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This button only plays ads: after the reward video it may show a full-screen ad,
                // and no navigation follows either way.
                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean isError) {
                        // When the reward video reports an error the handler returns silently, so
                        // no second ad is attempted.
                        if (isError) {
                            return;
                        }

                        // The empty CustomAdListener means nothing runs once the full-screen ad
                        // closes.
                        adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                            @Override
                            public void onAdClosed() {
                            }
                        }, true);
                    }
                });
            }
        });
        // Same ad chain as the second back button, except that a failed reward video is reported
        // to the user.
        findViewById(R.id.ad).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean isError) {
                        if (isError) {
                            // The application context is used for the toast, so the message does
                            // not depend on this activity's window.
                            Toast.makeText(getApplicationContext(), "Not Available", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                            @Override
                            public void onAdClosed() {
                            }
                        }, true);
                    }
                });
            }
        });
        // Opens SettingsActivity_colorfull in both outcomes: at once on a reward error, or after
        // the follow-up full-screen ad closes.
        findViewById(R.id.set).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean isError) {
                        if (isError) {
                            // On error the settings screen opens immediately, so the button still
                            // works when no reward video can be shown.
                            Intent intent = new Intent(TenAnimation.this, SettingsActivity_colorfull.class);

                            startActivity(intent);
                            return;
                        }

                        adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                            @Override
                            public void onAdClosed() {

                                // On success navigation waits for the second ad's onAdClosed, so
                                // the settings screen appears only after both ads are dismissed.
                                Intent intent = new Intent(TenAnimation.this, SettingsActivity_colorfull.class);

                                startActivity(intent);
                            }
                        }, true);
                    }
                });
            }
        });


    }


    /**
     * Inflates max_main and retitles two items from app data; returning true makes the framework
     * show the menu.
     */
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.max_main, menu);
        // Example: with steaming true the visual item reads "Max Music listen", otherwise "Max
        // Meditation Music"; only the label changes, and the menu_visual case below opens the same
        // visualizer activity either way.
        if (Max_MainActivity.getAppData().steaming) {
            // findItem returns null if max_main lacks this id, and setTitle would then throw, so
            // the menu resource must define it.
            MenuItem item = menu.findItem(R.id.menu_visual);
            item.setTitle("Max Music listen");
        } else {
            MenuItem item = menu.findItem(R.id.menu_visual);
            item.setTitle("Max Meditation Music");
        }
        // The downloader flag picks the alarm item's label in the same way; menu_alarm still
        // always opens the alarm MainActivity.
        if (Max_MainActivity.getAppData().downloader) {
            MenuItem item = menu.findItem(R.id.menu_alarm);
            item.setTitle("Max Music Download");
        } else {
            MenuItem item = menu.findItem(R.id.menu_alarm);
            item.setTitle("Max Music Alarm");
        }
        return true;
    }


    /**
     * Every handled id returns true at once, even though most navigation happens later inside ad
     * callbacks; unrecognised ids fall through to the superclass.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The home arrow skips ads entirely and goes straight to the superclass back handling.
            case android.R.id.home:
                super.onBackPressed();
                return true;
            case R.id.action_search:
                // Pattern shared by the gated cases below. If the reward video reports isError,
                // the search screen opens immediately. Otherwise showOnAdLoad runs and search
                // opens from its onAdClosed. Either outcome ends in exactly one navigation.
                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean isError) {
                        if (isError) {
                            NavigationUtils.navigateToSearch(TenAnimation.this);
                            return;
                        }

                        adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                            @Override
                            public void onAdClosed() {

                                NavigationUtils.navigateToSearch(TenAnimation.this);
                            }
                        }, true);
                    }
                });
                // Returning here consumes the click before either ad callback has run.
                return true;
            case R.id.action_recentplayer:
                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean isError) {
                        if (isError) {
                            // The false argument is passed through unchanged to
                            // navigateToNowplaying on both paths.
                            NavigationUtils.navigateToNowplaying(TenAnimation.this, false);
                            return;
                        }

                        adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                            @Override
                            public void onAdClosed() {

                                NavigationUtils.navigateToNowplaying(TenAnimation.this, false);
                            }
                        }, true);
                    }
                });
                return true;
            case R.id.action_share:
                // Sharing is not ad-gated and runs synchronously.
                doShare();
                return true;
            case R.id.action_about:
                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean isError) {
                        if (isError) {
                            // The about screen opens directly when the reward video fails, and
                            // after the full-screen ad otherwise.
                            Intent intent = new Intent(TenAnimation.this, Music_about.class);

                            startActivity(intent);
                            return;
                        }

                        adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                            @Override
                            public void onAdClosed() {

                                Intent intent = new Intent(TenAnimation.this, Music_about.class);

                                startActivity(intent);
                            }
                        }, true);
                    }
                });
                return true;
            case R.id.action_equalizer:
                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean isError) {
                        if (isError) {
                            // Equalizer navigation goes through NavigationUtils rather than an
                            // explicit Intent, on both paths.
                            NavigationUtils.navigateToEqualizer(TenAnimation.this);
                            return;
                        }

                        adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                            @Override
                            public void onAdClosed() {

                                NavigationUtils.navigateToEqualizer(TenAnimation.this);
                            }
                        }, true);
                    }
                });
                return true;
            case R.id.action_musicmore:
                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean isError) {
                        if (isError) {
                            // More_tone opens on the error path without any ad having been shown.
                            Intent intent = new Intent(TenAnimation.this, More_tone.class);

                            startActivity(intent);
                            return;
                        }

                        adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                            @Override
                            public void onAdClosed() {

                                Intent intent = new Intent(TenAnimation.this, More_tone.class);

                                startActivity(intent);
                            }
                        }, true);
                    }
                });
                return true;
            case R.id.action_cutter_menu:
                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean isError) {
                        if (isError) {
                            // MusicSelectActivity comes from the ringtone cutter package and is
                            // started with no extras.
                            Intent intent = new Intent(TenAnimation.this, MusicSelectActivity.class);

                            startActivity(intent);
                            return;
                        }

                        adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                            @Override
                            public void onAdClosed() {

                                Intent intent = new Intent(TenAnimation.this, MusicSelectActivity.class);

                                startActivity(intent);
                            }
                        }, true);
                    }
                });
                return true;
            case R.id.action_quiz:
                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean isError) {
                        if (isError) {
                            // Quiz is started with a bare Intent on both branches.
                            Intent intent = new Intent(TenAnimation.this, Quiz.class);

                            startActivity(intent);
                            return;
                        }

                        adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                            @Override
                            public void onAdClosed() {

                                Intent intent = new Intent(TenAnimation.this, Quiz.class);

                                startActivity(intent);
                            }
                        }, true);
                    }
                });
                return true;
            case R.id.action_lyrics:
                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean isError) {
                        if (isError) {
                            // Mp3_lyrics is started the same way on the error and success paths.
                            Intent intent = new Intent(TenAnimation.this, Mp3_lyrics.class);

                            startActivity(intent);
                            return;
                        }

                        adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                            @Override
                            public void onAdClosed() {

                                Intent intent = new Intent(TenAnimation.this, Mp3_lyrics.class);

                                startActivity(intent);
                            }
                        }, true);
                    }
                });
                return true;
            case R.id.action_musictone:
                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean isError) {
                        if (isError) {
                            // Audio_Cutter opens from the musictone item, separate from the cutter
                            // menu item above.
                            Intent intent = new Intent(TenAnimation.this, Audio_Cutter.class);

                            startActivity(intent);
                            return;
                        }

                        adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                            @Override
                            public void onAdClosed() {

                                Intent intent = new Intent(TenAnimation.this, Audio_Cutter.class);

                                startActivity(intent);
                            }
                        }, true);
                    }
                });
                return true;
            case R.id.action_sleeptimer_menu:
                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean isError) {
                        if (isError) {
                            // A new sleep-timer Dialog is built on every call, so nothing from an
                            // earlier dialog is reused.
                            TimerDialog();
                            return;
                        }

                        adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                            @Override
                            public void onAdClosed() {

                                TimerDialog();
                            }
                        }, true);
                    }
                });
                return true;
            case R.id.action_mp3_settings:
                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean isError) {
                        if (isError) {
                            NavigationUtils.navigateToSettings(TenAnimation.this);
                            return;
                        }

                        adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                            @Override
                            public void onAdClosed() {

                                NavigationUtils.navigateToSettings(TenAnimation.this);
                            }
                        }, true);
                    }
                });
                return true;
            case R.id.action_shuffle:
                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean isError) {
                        if (isError) {
                            // A Handler built with no argument posts to the looper of the thread
                            // running this callback; shuffleAll runs 80 ms later rather than
                            // inside the ad callback.
                            final Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Max_Mp3Player.shuffleAll(TenAnimation.this);
                                }
                            }, 80);
                            return;
                        }

                        adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                            @Override
                            public void onAdClosed() {

                                // The success path applies the same 80 ms delay after the
                                // full-screen ad closes.
                                final Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        Max_Mp3Player.shuffleAll(TenAnimation.this);
                                    }
                                }, 80);
                            }
                        }, true);
                    }
                });
                return true;
            case R.id.menu_visual:
                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean isError) {
                        if (isError) {
                            // Fully qualified because the imported MainActivity name already
                            // refers to the alarm package's activity.
                            Intent intent = new Intent(TenAnimation.this, com.raltaria.audiovisualizer.sample.MainActivity.class);

                            startActivity(intent);
                            return;
                        }

                        adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                            @Override
                            public void onAdClosed() {

                                Intent intent = new Intent(TenAnimation.this, com.raltaria.audiovisualizer.sample.MainActivity.class);

                                startActivity(intent);
                            }
                        }, true);
                    }
                });

                return true;

            case R.id.menu_alarm:
                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean isError) {
                        if (isError) {
                            // This MainActivity is the imported
                            // com.synevel.max_alarmpart.maxalarms.ui one.
                            Intent intent = new Intent(TenAnimation.this, MainActivity.class);

                            startActivity(intent);
                            return;
                        }

                        adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                            @Override
                            public void onAdClosed() {

                                Intent intent = new Intent(TenAnimation.this, MainActivity.class);

                                startActivity(intent);
                            }
                        }, true);
                    }
                });
                return true;
        }
        // Ids not listed above, such as those added by BaseActivity or the system, get default
        // handling.
        return super.onOptionsItemSelected(item);
    }


    /**
     * Builds and shows a modal dialog with a circular seek bar from 0 to 180, starting at 30. The
     * text view mirrors the bar while it is dragged. The timer is set only when the save button is
     * pressed.
     */
    private void TimerDialog() {
        final Dialog dgl = new Dialog(this);
        dgl.setContentView(R.layout.timermain);
        dgl.setTitle("Sleep Timer");

        CircularSeekBar bar = (CircularSeekBar) dgl.findViewById(R.id.sleep_progress_circular);

        bar.getProgress();
        // The maximum is applied before the starting value of 30 is set.
        bar.setMax(180);
        bar.setProgress(30);
        final TextView display = (TextView) dgl.findViewById(R.id.sleep_timer_display);
        // Concatenating with an empty string turns the int into text, for example 30 becomes "30".
        display.setText("" + bar.getProgress());

        dgl.findViewById(R.id.btn_sleep_save).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Passes the bar's current value unchanged to setSleepTimer; the dialog stays
                // open, so each further press sets the timer again.
                Max_Mp3Player.setSleepTimer(bar.getProgress());
                Toast.makeText(getApplicationContext(), "Congratulations!!!Successfuly Set Your Timer", Toast.LENGTH_SHORT).show();
            }
        });


        dgl.findViewById(R.id.btn_sleep_close).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Cancelling dismisses the dialog without touching any timer already set by save.
                dgl.cancel();
            }
        });


        // Dragging only updates the display: moving to 45 shows "45", but setSleepTimer is not
        // called until save.
        bar.setOnSeekBarChangeListener(new CircularSeekBar.OnCircularSeekBarChangeListener() {

            public void onProgressChanged(CircularSeekBar seekBar, int progress,
                                          boolean fromUser) {
                display.setText("" + progress);
            }

            public void onStartTrackingTouch(CircularSeekBar seekBar) {
            }

            public void onStopTrackingTouch(CircularSeekBar seekBar) {
            }

        });

        // Shown only after every listener is attached, so no interaction can reach an unwired
        // button.
        dgl.show();
    }

    /**
     * Builds a plain-text ACTION_SEND intent with a subject and a body containing this app's store
     * link, then lets the user pick the receiving app.
     */
    private void doShare() {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");

        // The link ends with getPackageName(), so it always names the package actually installed.
        String shareBody = "Hey check out this cool Video maker app: " + "\n" + "https://play.google.com/store/apps/details?id=" + getPackageName();

        share.putExtra(Intent.EXTRA_SUBJECT, "New cool app");
        share.putExtra(Intent.EXTRA_TEXT, shareBody);
        // createChooser makes the system show an app picker titled "Share This.." instead of using
        // a default handler.
        startActivity(Intent.createChooser(share, "Share This.."));
    }


}
