/*
 * Shows the lyricseight screen, loads a banner and two ad helpers in onCreate, and puts nearly
 * every navigation behind ads. Each gated action first calls showRewardVideoAds. If the callback
 * reports that a video was available, a further full-screen ad is shown and the action runs from
 * that ad's close callback; otherwise the action runs at once. Menu titles switch on the steaming
 * and downloader flags from Max_MainActivity's app data. TimerDialog sets a sleep timer from a
 * circular bar. doShare sends a store link without any ad.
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

import com.raltaria.audiovisualizer.sample.MainActivity_horror;
import com.raltaria.audiovisualizer.sample.MainActivity_love;
import com.calrirex.AdClickListener;
import com.calrirex.AdCloseListener;
import com.calrirex.AdFullscreen;
import com.elneren.musicplayer.Max_Mp3Player;
import com.elneren.musicplayer.R;
import com.elneren.musicplayer.musicutils.NavigationUtils;
import com.elneren.musicplayer.widgets.CircularSeekBar;
import com.elneren.ringtone_cutter.MusicSelectActivity;
import com.synevel.max_alarmpart.maxalarms.ui.MainActivity;

public class EightAnimation extends BaseActivity {
    /**
     * Banner and interstitial helper created in onCreate. Here it is only used to load the banner
     * and the interstitial.
     */
    Mp3Controller_activity mAdController_panel;
    /**
     * The helper behind every gated action, both on screen and in the menu. It is set in onCreate,
     * before any click or menu callback can reach it.
     */
    public AdFullscreen adControllerPanel_test;
    ImageButton back;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.lyricseight);
        setTitle("USING PROPER TIME");
        this.mAdController_panel = new Mp3Controller_activity();
        // The lyricseight layout must provide the addview LinearLayout for the banner.
        this.mAdController_panel.LoadBanner(this, (LinearLayout) findViewById(R.id.addview));
        this.mAdController_panel.LoadFullScreenAddClass(this);
        this.adControllerPanel_test = new AdFullscreen(this);
        this.adControllerPanel_test.LoadRewardVideo(this);
        this.adControllerPanel_test.LoadFullScreenAdClass(this);
        this.back = (ImageButton) findViewById(R.id.backbutton);
        this.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EightAnimation.this.onBackPressed();
            }
        });
        // backbutton2 leads nowhere. It only plays ads, or shows a Not Available toast when the
        // callback reports that no video could be shown.
        findViewById(R.id.backbutton2).startAnimation(AnimationUtils.loadAnimation(this, R.anim.shaake_anim));
        findViewById(R.id.backbutton2).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                EightAnimation.this.adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean adNotAvailable) {
                        if (!adNotAvailable) {
                            // The empty close handler means nothing happens after this ad.
                            EightAnimation.this.adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                public void onAdClosed() {
                                }
                            }, true);
                        } else {
                            Toast.makeText(EightAnimation.this.getApplicationContext(), "Not Available", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
        // horrorg8 opens MainActivity_horror in both branches. The reward result only decides
        // whether an extra full-screen ad comes first.
        findViewById(R.id.horrorg8).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                EightAnimation.this.adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean adNotAvailable) {
                        if (!adNotAvailable) {
                            EightAnimation.this.adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                public void onAdClosed() {
                                    Intent intent = new Intent(EightAnimation.this, MainActivity_horror.class);
                                    EightAnimation.this.startActivity(intent);
                                }
                            }, true);
                            // This return keeps the launch below from also firing, which would
                            // open the screen at once and then again when the ad closes.
                            return;
                        }
                        Intent intent = new Intent(EightAnimation.this, MainActivity_horror.class);
                        EightAnimation.this.startActivity(intent);
                    }
                });
            }
        });
        // Same pattern for loveg8 with MainActivity_love: an ad first when one was available,
        // otherwise a direct launch.
        findViewById(R.id.loveg8).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                EightAnimation.this.adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean adNotAvailable) {
                        if (!adNotAvailable) {
                            EightAnimation.this.adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                public void onAdClosed() {
                                    Intent intent = new Intent(EightAnimation.this, MainActivity_love.class);
                                    EightAnimation.this.startActivity(intent);
                                }
                            }, true);
                            return;
                        }
                        Intent intent = new Intent(EightAnimation.this, MainActivity_love.class);
                        EightAnimation.this.startActivity(intent);
                    }
                });
            }
        });
    }

    /**
     * Inflates max_main and relabels two items from Max_MainActivity.getAppData(). When steaming
     * is true, menu_visual reads Max Music listen; when downloader is true, menu_alarm reads Max
     * Music Download. The handlers in onOptionsItemSelected open the same screens whatever these
     * labels read.
     */
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.max_main, menu);
        if (Max_MainActivity.getAppData().steaming) {
            menu.findItem(R.id.menu_visual).setTitle("Max Music listen");
        } else {
            menu.findItem(R.id.menu_visual).setTitle("Max Meditation Music");
        }
        if (Max_MainActivity.getAppData().downloader) {
            menu.findItem(R.id.menu_alarm).setTitle("Max Music Download");
        } else {
            menu.findItem(R.id.menu_alarm).setTitle("Max Music Alarm");
        }
        return true;
    }
    /**
     * Two switches run in sequence. menu_alarm and menu_visual are handled by the first; the
     * second handles the rest.
     */
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Every gated case returns true as soon as the reward video is requested. The real
        // navigation happens later, from an ad callback, after this method has returned.
        switch (menuItem.getItemId()) {
            // The MainActivity used here is the alarm module's class, imported from maxalarms.ui.
            case R.id.menu_alarm:
                this.adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean adNotAvailable) {
                        if (!adNotAvailable) {
                            EightAnimation.this.adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                public void onAdClosed() {
                                    Intent intent = new Intent(EightAnimation.this, MainActivity.class);
                                    EightAnimation.this.startActivity(intent);
                                }
                            }, true);
                            return;
                        }
                        Intent intent = new Intent(EightAnimation.this, MainActivity.class);
                        EightAnimation.this.startActivity(intent);
                    }
                });
                return true;
            // The visualizer sample's MainActivity is written out in full below because the short
            // name already refers to the alarm import.
            case R.id.menu_visual:
                this.adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean adNotAvailable) {
                        if (!adNotAvailable) {
                            EightAnimation.this.adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                public void onAdClosed() {
                                    Intent intent = new Intent(EightAnimation.this, com.raltaria.audiovisualizer.sample.MainActivity.class);
                                    EightAnimation.this.startActivity(intent);
                                }
                            }, true);
                            return;
                        }
                        Intent intent = new Intent(EightAnimation.this, com.raltaria.audiovisualizer.sample.MainActivity.class);
                        EightAnimation.this.startActivity(intent);
                    }
                });
                return true;
        }
        // Only ids the first switch did not handle reach this switch. Its default hands the rest
        // to the superclass.
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                // Home goes straight back, with no ad.
                super.onBackPressed();
                return true;
            case R.id.action_about:
                // The about screen opens after the extra ad closes, or at once when no reward
                // video was available.
                this.adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean adNotAvailable) {
                        if (!adNotAvailable) {
                            EightAnimation.this.adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                public void onAdClosed() {
                                    Intent intent = new Intent(EightAnimation.this, Music_about.class);
                                    EightAnimation.this.startActivity(intent);
                                }
                            }, true);
                        } else {
                            Intent intent = new Intent(EightAnimation.this, Music_about.class);
                            EightAnimation.this.startActivity(intent);
                            return;
                        }
                    }
                });
                return true;
            // action_cutter_menu opens MusicSelectActivity from the ringtone cutter package, while
            // action_musictone further down opens Audio_Cutter.
            case R.id.action_cutter_menu:
                this.adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean adNotAvailable) {
                        if (!adNotAvailable) {
                            EightAnimation.this.adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                public void onAdClosed() {
                                    Intent intent = new Intent(EightAnimation.this, MusicSelectActivity.class);
                                    EightAnimation.this.startActivity(intent);
                                }
                            }, true);
                        } else {
                            Intent intent = new Intent(EightAnimation.this, MusicSelectActivity.class);
                            EightAnimation.this.startActivity(intent);
                            return;
                        }
                    }
                });
                return true;
            // The equalizer screen is reached through NavigationUtils, not through an Intent built
            // here.
            case R.id.action_equalizer:
                this.adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean adNotAvailable) {
                        if (!adNotAvailable) {
                            EightAnimation.this.adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                public void onAdClosed() {
                                    NavigationUtils.navigateToEqualizer(EightAnimation.this);
                                }
                            }, true);
                        } else {
                            NavigationUtils.navigateToEqualizer(EightAnimation.this);
                        }
                    }
                });
                return true;
            // Opens Mp3_lyrics with the same ad gate: it runs from the ad's close callback, or
            // directly when no reward video was available.
            case R.id.action_lyrics:
                this.adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean adNotAvailable) {
                        if (!adNotAvailable) {
                            EightAnimation.this.adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                public void onAdClosed() {
                                    Intent intent = new Intent(EightAnimation.this, Mp3_lyrics.class);
                                    EightAnimation.this.startActivity(intent);
                                }
                            }, true);
                        } else {
                            Intent intent = new Intent(EightAnimation.this, Mp3_lyrics.class);
                            EightAnimation.this.startActivity(intent);
                        }
                    }
                });
                return true;
            // The settings screen is reached through NavigationUtils, after the extra ad or at
            // once when no reward video was available.
            case R.id.action_mp3_settings:
                this.adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean adNotAvailable) {
                        if (!adNotAvailable) {
                            EightAnimation.this.adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                public void onAdClosed() {
                                    NavigationUtils.navigateToSettings(EightAnimation.this);
                                }
                            }, true);
                        } else {
                            NavigationUtils.navigateToSettings(EightAnimation.this);
                            return;
                        }
                    }
                });
                return true;
            // Opens More_tone, using the same two-branch ad gate as the other menu items.
            case R.id.action_musicmore:
                this.adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean adNotAvailable) {
                        if (!adNotAvailable) {
                            EightAnimation.this.adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                public void onAdClosed() {
                                    Intent intent = new Intent(EightAnimation.this, More_tone.class);
                                    EightAnimation.this.startActivity(intent);
                                }
                            }, true);
                        } else {
                            Intent intent = new Intent(EightAnimation.this, More_tone.class);
                            EightAnimation.this.startActivity(intent);
                        }
                    }
                });
                return true;
            // Opens Audio_Cutter. This is a different screen from MusicSelectActivity under
            // action_cutter_menu.
            case R.id.action_musictone:
                this.adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean adNotAvailable) {
                        if (!adNotAvailable) {
                            EightAnimation.this.adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                public void onAdClosed() {
                                    Intent intent = new Intent(EightAnimation.this, Audio_Cutter.class);
                                    EightAnimation.this.startActivity(intent);
                                }
                            }, true);
                        } else {
                            Intent intent = new Intent(EightAnimation.this, Audio_Cutter.class);
                            EightAnimation.this.startActivity(intent);
                        }
                    }
                });
                return true;
            // Opens Quiz after the optional full-screen ad.
            case R.id.action_quiz:
                this.adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean adNotAvailable) {
                        if (!adNotAvailable) {
                            EightAnimation.this.adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                public void onAdClosed() {
                                    Intent intent = new Intent(EightAnimation.this, Quiz.class);
                                    EightAnimation.this.startActivity(intent);
                                }
                            }, true);
                        } else {
                            Intent intent = new Intent(EightAnimation.this, Quiz.class);
                            EightAnimation.this.startActivity(intent);
                        }
                    }
                });
                return true;
            // Passes false to navigateToNowplaying in both branches, so the ad path and the direct
            // path reach the same screen.
            case R.id.action_recentplayer:
                this.adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean adNotAvailable) {
                        if (!adNotAvailable) {
                            EightAnimation.this.adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                public void onAdClosed() {
                                    NavigationUtils.navigateToNowplaying(EightAnimation.this, false);
                                }
                            }, true);
                        } else {
                            NavigationUtils.navigateToNowplaying(EightAnimation.this, false);
                        }
                    }
                });
                return true;
            // Search is reached through NavigationUtils in both branches.
            case R.id.action_search:
                this.adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean adNotAvailable) {
                        if (!adNotAvailable) {
                            EightAnimation.this.adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                public void onAdClosed() {
                                    NavigationUtils.navigateToSearch(EightAnimation.this);
                                }
                            }, true);
                        } else {
                            NavigationUtils.navigateToSearch(EightAnimation.this);
                        }
                    }
                });
                return true;
            case R.id.action_share:
                // Sharing skips the ad gate and starts the chooser at once.
                doShare();
                return true;
            case R.id.action_shuffle:
                this.adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean adNotAvailable) {
                        if (!adNotAvailable) {
                            EightAnimation.this.adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                public void onAdClosed() {
                                    // Shuffling starts 80 ms after the ad closes. It is posted on
                                    // a Handler bound to the looper of the thread running this
                                    // callback.
                                    new Handler().postDelayed(new Runnable() {
                                        public void run() {
                                            Max_Mp3Player.shuffleAll(EightAnimation.this);
                                        }
                                    }, 80);
                                }
                            }, true);
                        } else {
                            // The path without an ad keeps the same 80 ms delay, so both branches
                            // start shuffling the same way.
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    Max_Mp3Player.shuffleAll(EightAnimation.this);
                                }
                            }, 80);
                        }
                    }
                });
                return true;
            // The sleep-timer dialog opens only after the ad closes, or at once when no reward
            // video was available.
            case R.id.action_sleeptimer_menu:
                this.adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean adNotAvailable) {
                        if (!adNotAvailable) {
                            EightAnimation.this.adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                public void onAdClosed() {
                                    EightAnimation.this.TimerDialog();
                                }
                            }, true);
                        } else {
                            EightAnimation.this.TimerDialog();
                        }
                    }
                });
                return true;
            // Ids neither switch handles go to the superclass, which decides whether the item
            // counts as consumed.
            default:
                return super.onOptionsItemSelected(menuItem);
        }
    }

    /**
     * Shows the sleep-timer dialog. The circular bar runs up to 180 and starts at 30, and the
     * label follows it as it moves. Save passes the current value to Max_Mp3Player.setSleepTimer
     * and shows a toast, but the dialog stays open; only Close dismisses it.
     */
    private void TimerDialog() {
        final Dialog dgl = new Dialog(this);
        dgl.setContentView(R.layout.timermain);
        dgl.setTitle("Sleep Timer");
        CircularSeekBar seekbar = (CircularSeekBar) dgl.findViewById(R.id.sleep_progress_circular);
        seekbar.getProgress();
        // The bar is capped at 180, and the initial value of 30 is also what the label shows
        // before any drag.
        seekbar.setMax(180);
        seekbar.setProgress(30);
        final TextView textview = (TextView) dgl.findViewById(R.id.sleep_timer_display);
        // String concatenation turns the int progress into text, so a progress of 30 shows as 30.
        textview.setText("" + seekbar.getProgress());
        dgl.findViewById(R.id.btn_sleep_save).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // The bar is read at click time, so a value dragged after the dialog opened is the
                // one passed on. Pressing Save twice sets the timer twice.
                Max_Mp3Player.setSleepTimer(seekbar.getProgress());
                Toast.makeText(EightAnimation.this.getApplicationContext(), "Congratulations!!!Successfuly Set Your Timer", Toast.LENGTH_SHORT).show();
            }
        });
        dgl.findViewById(R.id.btn_sleep_close).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Close only dismisses the dialog. Any timer already saved stays set.
                dgl.cancel();
            }
        });
        seekbar.setOnSeekBarChangeListener(new CircularSeekBar.OnCircularSeekBarChangeListener() {
            // The label updates on every change, whether the user drags or code sets it, because
            // fromUser is not checked.
            public void onProgressChanged(CircularSeekBar circularSeekBar, int i, boolean fromUser) {
                textview.setText("" + i);
            }

            public void onStartTrackingTouch(CircularSeekBar circularSeekBar) {

            }

            public void onStopTrackingTouch(CircularSeekBar circularSeekBar) {

            }
        });
        // The dialog is shown only after all its views and listeners are wired, so the first frame
        // already shows the value 30.
        dgl.show();
    }

    /**
     * Builds an ACTION_SEND intent of type text/plain with a subject and a body. The body ends in
     * a Play Store link made from this app's package name.
     */
    private void doShare() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        String text = ("Hey check out this cool Video maker app: \nhttps://play.google.com/store/apps/details?id=" + getPackageName());
        intent.putExtra(Intent.EXTRA_SUBJECT, "New cool app");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        // createChooser asks the user which app to share with every time, instead of reusing a
        // saved default.
        startActivity(Intent.createChooser(intent, "Share This.."));
    }

}
