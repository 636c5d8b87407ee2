/*
 * Runs one screen of the music player: it shows the lyricssix layout, loads ads through two helper
 * objects, and wires up the buttons and an options menu. Nearly every tap goes through the same
 * gate. showRewardVideoAds is called on adControllerPanel_test, and its callback decides the next
 * step. When the callback reports shown as false, showOnAdLoad is called with true and the target
 * action runs from that listener's onAdClosed; when shown is true, the action runs straight away.
 * The back button, the home item and the share item skip this gate, and the sleep timer and share
 * helpers at the end are reached from the menu.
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
 * Extends BaseActivity, so calls not overridden here fall through to it, as the default branch of
 * onOptionsItemSelected does explicitly.
 */
public class SixAnimation  extends BaseActivity {
    /**
     * Bound to R.id.backbutton in onCreate.
     */
    ImageButton back;
    /**
     * Created in onCreate, where it is asked to load a banner into the LinearLayout with id
     * addview and to load a full-screen ad, both with this activity as context.
     */
    Mp3Controller_activity mAdController_panel;
    /**
     * Used by every ad gate in this class; it is assigned in onCreate, which runs before any of
     * the click or menu handlers that call it.
     */
    public AdFullscreen adControllerPanel_test;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView has to come before every findViewById below, or those lookups find no
        // views from this layout and return null.
        setContentView(R.layout.lyricssix);
        setTitle("USING PROPER TIME");
		mAdController_panel = new Mp3Controller_activity();
        mAdController_panel.LoadBanner(this, (LinearLayout) findViewById(R.id.addview));
		mAdController_panel.LoadFullScreenAddClass(this);
        // A second ad helper built on this activity; a reward video and a full-screen ad are both
        // requested here, ahead of the showRewardVideoAds and showOnAdLoad calls made later from
        // the handlers.
        adControllerPanel_test = new AdFullscreen(this);
        adControllerPanel_test.LoadRewardVideo(SixAnimation.this);
        adControllerPanel_test.LoadFullScreenAdClass(SixAnimation.this);
        back = findViewById(R.id.backbutton);

        // The on-screen back button takes the same path as the system back key, with no ad gate in
        // front of it.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // The shake animation from R.anim.shaake_anim is started once on backbutton2 when the
        // screen is created; the same view gets its click listener just below.
        Animation shake =  AnimationUtils.loadAnimation(this, R.anim.shaake_anim);
        findViewById(R.id.backbutton2).startAnimation(shake);

        findViewById(R.id.backbutton2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the ad gate runs here: whatever the value of shown, no screen is opened
                // afterwards, and the fallback listener's onAdClosed is empty.
                adControllerPanel_test.showRewardVideoAds(new AdCloseListener()
                {
                    @Override
                    public void onAdClosed(boolean shown) {
                        if (!shown)
                        {
                            adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                @Override
                                public void onAdClosed() {

                                }

                            }, true);
                        }

                    }
                });

            }
        });

        // Opens MusicSelectActivity behind the ad gate; the same Intent is built in both branches,
        // so the screen opens whether the reward path or the fallback path was taken.
        findViewById(R.id.g6_cutter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean shown) {
                        // When shown is false, showOnAdLoad is tried with true, and the screen
                        // opens only when that listener's onAdClosed fires; when shown is true it
                        // opens right here in the else branch.
                        if (!shown)
                        {
                            adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                @Override
                                public void onAdClosed() {
                                    Intent intent =new Intent(SixAnimation.this, MusicSelectActivity.class);
                                    startActivity(intent);

                                }

                            }, true);
                        } else
                        {
                            Intent intent =new Intent(SixAnimation.this, MusicSelectActivity.class);
                            startActivity(intent);
                        }
                    }
                });


            }
        });

        // Same gate as g6_cutter, but the target is Audio_Cutter, which the action_musictone menu
        // item also opens.
        findViewById(R.id.g6_picker).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adControllerPanel_test.showRewardVideoAds(new
                        AdCloseListener() {
                            @Override
                            public void onAdClosed(boolean shown) {
                                if (!shown)
                                {
                                    adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                        @Override
                                        public void onAdClosed() {
                                            Intent intent = new Intent(SixAnimation.this, Audio_Cutter.class);
                                            startActivity(intent);
                                        }

                                    }, true);
                                } else
                                {
                                    Intent intent = new Intent(SixAnimation.this, Audio_Cutter.class);
                                    startActivity(intent);
                                }
                            }
                        });
            }
        });
    }

    /**
     * Inflates max_main and retitles two items from the app data flags. With steaming true,
     * menu_visual reads "Max Music listen", otherwise "Max Meditation Music"; with downloader
     * true, menu_alarm reads "Max Music Download", otherwise "Max Music Alarm". Only the titles
     * change; onOptionsItemSelected handles these two ids the same way for either flag.
     */
    public boolean onCreateOptionsMenu(Menu paramMenu)
    {
        getMenuInflater().inflate(R.menu.max_main, paramMenu);
        if (Max_MainActivity.getAppData().steaming) {
            paramMenu.findItem(R.id.menu_visual).setTitle("Max Music listen");
        } else {
            paramMenu.findItem(R.id.menu_visual).setTitle("Max Meditation Music");
        }
        if (Max_MainActivity.getAppData().downloader) {
            paramMenu.findItem(R.id.menu_alarm).setTitle("Max Music Download");
        } else {
            paramMenu.findItem(R.id.menu_alarm).setTitle("Max Music Alarm");
        }
        // Returning true lets the inflated menu be displayed.
        return true;
    }

    /**
     * Each matched case returns true right after issuing the ad request, so the item counts as
     * handled; the navigation itself is done inside the ad callback, not before the return.
     */
    public boolean onOptionsItemSelected(MenuItem paramMenuItem) {
        // Every handled branch returns this value, true, to mark the item as consumed.
        boolean bool = true;

        switch (paramMenuItem.getItemId()) {
            // The up/home item goes back directly through super.onBackPressed, with no ad gate.
            case android.R.id.home:
                super.onBackPressed();
                return bool;

            // Pattern for this case and most that follow: if showRewardVideoAds reports shown as
            // false, showOnAdLoad(listener, true) is tried and the target opens when that
            // listener's onAdClosed fires; if shown is true, the target opens at once. Here the
            // target is Music_about.
            case R.id.action_about:
                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean shown) {
                        if (!shown)
                        {
                            adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                @Override
                                public void onAdClosed() {
                                    Intent intent = new Intent(SixAnimation.this, Music_about.class);
                                    startActivity(intent);
                                }

                            }, true);
                        } else
                        {
                            Intent intent = new Intent(SixAnimation.this, Music_about.class);
                            startActivity(intent);
                        }
                    }
                });

                return bool;

            // Same target as the g6_cutter button, MusicSelectActivity.
            case R.id.action_cutter_menu:
                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean shown) {
                        if (!shown)
                        {
                            adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                @Override
                                public void onAdClosed() {
                                    Intent intent =new Intent(SixAnimation.this, MusicSelectActivity.class);
                                    startActivity(intent);

                                }

                            }, true);
                        } else
                        {
                            Intent intent =new Intent(SixAnimation.this, MusicSelectActivity.class);
                            startActivity(intent);
                        }
                    }
                });

                return bool;

            // Target is NavigationUtils.navigateToEqualizer, with this activity as context.
            case R.id.action_equalizer:
                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean shown) {
                        if (!shown)
                        {
                            adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                @Override
                                public void onAdClosed() {
                                    NavigationUtils.navigateToEqualizer(SixAnimation.this);

                                }

                            }, true);
                        } else  {
                            NavigationUtils.navigateToEqualizer(SixAnimation.this);
                        }
                    }
                });


                return bool;

            // Target is Mp3_lyrics.
            case R.id.action_lyrics:
                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean shown) {
                        if (!shown)
                        {
                            adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                @Override
                                public void onAdClosed() {
                                    Intent intent = new Intent(SixAnimation.this, Mp3_lyrics.class);
                                    startActivity(intent);
                                }

                            }, true);
                        } else  {
                            Intent intent = new Intent(SixAnimation.this, Mp3_lyrics.class);
                            startActivity(intent);
                        }
                    }
                });

                return bool;

            // Target is NavigationUtils.navigateToSettings.
            case R.id.action_mp3_settings:
                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean shown) {
                        if (!shown)
                        {
                            adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                @Override
                                public void onAdClosed() {
                                    NavigationUtils.navigateToSettings(SixAnimation.this);
                                }

                            }, true);
                        } else  {
                            NavigationUtils.navigateToSettings(SixAnimation.this);
                        }
                    }
                });


                return bool;

            // Target is More_tone.
            case R.id.action_musicmore:
                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean shown) {
                        if (!shown)
                        {
                            adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                @Override
                                public void onAdClosed() {
                                    Intent intent = new Intent(SixAnimation.this, More_tone.class);
                                    startActivity(intent);
                                }

                            }, true);
                        } else  {
                            Intent intent = new Intent(SixAnimation.this, More_tone.class);
                            startActivity(intent);
                        }
                    }
                });

                return bool;

            // Target is Audio_Cutter, the same screen the g6_picker button opens.
            case R.id.action_musictone:
                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean shown) {
                        if (!shown)
                        {
                            adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                @Override
                                public void onAdClosed() {
                                    Intent intent = new Intent(SixAnimation.this, Audio_Cutter.class);
                                    startActivity(intent);
                                }

                            }, true);
                        } else  {
                            Intent intent = new Intent(SixAnimation.this, Audio_Cutter.class);
                            startActivity(intent);
                        }
                    }
                });
                return bool;

            // Target is Quiz.
            case R.id.action_quiz:
                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean shown) {
                        if (!shown)
                        {
                            adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                @Override
                                public void onAdClosed() {
                                    Intent intent = new Intent(SixAnimation.this, Quiz.class);
                                    startActivity(intent);
                                }

                            }, true);
                        } else  {
                            Intent intent = new Intent(SixAnimation.this, Quiz.class);
                            startActivity(intent);
                        }
                    }
                });
                return bool;

            // Target is NavigationUtils.navigateToNowplaying, called with false in both branches.
            case R.id.action_recentplayer:
                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean shown) {
                        if (!shown)
                        {
                            adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                @Override
                                public void onAdClosed() {
                                    NavigationUtils.navigateToNowplaying(SixAnimation.this, false);
                                }

                            }, true);
                        } else  {
                            NavigationUtils.navigateToNowplaying(SixAnimation.this, false);
                        }
                    }
                });
                return bool;

            // Target is NavigationUtils.navigateToSearch.
            case R.id.action_search:
                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean shown) {
                        if (!shown)
                        {
                            adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                @Override
                                public void onAdClosed() {
                                    NavigationUtils.navigateToSearch(SixAnimation.this);
                                }

                            }, true);
                        } else  {
                            NavigationUtils.navigateToSearch(SixAnimation.this);
                        }
                    }
                });

                return bool;

            // Share skips the ad gate and opens the chooser from doShare immediately.
            case R.id.action_share:
                doShare();
                return bool;

            // Target is Max_Mp3Player.shuffleAll, which is not called at once but posted to run 80
            // ms later in both branches.
            case R.id.action_shuffle:
                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean shown) {
                        if (!shown)
                        {
                            adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                @Override
                                public void onAdClosed() {
                                    // new Handler() binds to the looper of the thread running this
                                    // callback, so shuffleAll runs on that same thread once the 80
                                    // ms delay has passed.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            Max_Mp3Player.shuffleAll(SixAnimation.this);
                                        }
                                    },80);
                                }

                            }, true);
                        } else  {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Max_Mp3Player.shuffleAll(SixAnimation.this);
                                }
                            },80);
                        }
                    }
                });

                return bool;

            // Target is TimerDialog, which builds and shows a new sleep timer dialog each time it
            // runs.
            case R.id.action_sleeptimer_menu:
                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean shown) {
                        if (!shown)
                        {
                            adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                @Override
                                public void onAdClosed() {
                                    TimerDialog();
                                }

                            }, true);
                        } else  {
                            TimerDialog();
                        }
                    }
                });
                return bool;

            // Target is the alarm screen imported as MainActivity, whatever title
            // onCreateOptionsMenu gave this item.
            case R.id.menu_alarm:
                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean shown) {
                        if (!shown)
                        {
                            adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                @Override
                                public void onAdClosed() {
                                    Intent intent = new Intent(SixAnimation.this, MainActivity.class);
                                    startActivity(intent);
                                }

                            }, true);
                        } else  {
                            Intent intent = new Intent(SixAnimation.this, MainActivity.class);
                            startActivity(intent);
                        }
                    }
                });

                return true;

            // Target is the visualizer sample's MainActivity. It is written fully qualified
            // because the simple name MainActivity already refers to the imported alarm screen.
            case R.id.menu_visual:
                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean shown) {
                        if (!shown)
                        {
                            adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                @Override
                                public void onAdClosed() {
                                    Intent intent = new Intent(SixAnimation.this, com.raltaria.audiovisualizer.sample.MainActivity.class);
                                    startActivity(intent);
                                }

                            }, true);
                        } else  {
                            Intent intent = new Intent(SixAnimation.this, com.raltaria.audiovisualizer.sample.MainActivity.class);
                            startActivity(intent);
                        }
                    }
                });
                return true;
            // Ids with no case above leave the switch and reach the superclass handler below.
            default:
                break;
        }
        // Reached only by ids not matched above.
        return super.onOptionsItemSelected(paramMenuItem);
    }


    /**
     * Builds a new Dialog on every call and wires a circular bar, a text display and two buttons
     * on it before showing it.
     */
    private void TimerDialog() {
        final Dialog dgl = new Dialog(this);
        dgl.setContentView(R.layout.timermain);
        dgl.setTitle("Sleep Timer");

        // The bar and the text view are looked up on the dialog, not the activity, because they
        // belong to the timermain layout set on it just above.
        final CircularSeekBar bar = (CircularSeekBar) dgl.findViewById(R.id.sleep_progress_circular);
        bar.getProgress();
        // The maximum of 180 is set before the start value of 30, and the text view below is
        // filled from getProgress after both calls.
        bar.setMax(180);
        bar.setProgress(30);

        final TextView display = (TextView) dgl.findViewById(R.id.sleep_timer_display);
        // Prefixing "" turns the int into a String, so setText(CharSequence) is used rather than
        // setText(int), which would treat the number as a resource id.
        display.setText(""+bar.getProgress());

        // Save sets the sleep timer to the chosen minutes and shows a toast.
        dgl.findViewById(R.id.btn_sleep_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes whatever value the bar holds when the button is tapped; for example,
                // dragging to 45 and then tapping save calls setSleepTimer(45). Saving does not
                // close the dialog.
                Max_Mp3Player.setSleepTimer(bar.getProgress());
                Toast.makeText(getApplicationContext(),"Congratulations!!!Successfuly Set Your Timer",Toast.LENGTH_SHORT).show();
            }
        });

        dgl.findViewById(R.id.btn_sleep_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close button dismisses the dialog through cancel.
                dgl.cancel();
            }
        });

        // Keeps the text in step with the bar: each progress change writes the new value into the
        // display, so a drag to 120 shows "120". The listener is attached after setProgress(30),
        // which is why the display was filled by hand above. The start and stop tracking callbacks
        // do nothing.
        bar.setOnSeekBarChangeListener(new CircularSeekBar.OnCircularSeekBarChangeListener() {

            @Override
            public void onStartTrackingTouch(CircularSeekBar seekBar) {
            }
            @Override
            public void onStopTrackingTouch(CircularSeekBar seekBar) {
            }
            @Override
            public void onProgressChanged(CircularSeekBar seekBar, int progress, boolean fromUser) {
                display.setText(""+progress);
            }

        });
        // show is called last, once every view and listener is in place.
        dgl.show();
    }



    /**
     * Sends a plain-text share through the system chooser, with a fixed subject and a body that
     * ends with this app's package name from getPackageName().
     */
    private void doShare() {
        Intent intent=new Intent(android.content.Intent.ACTION_SEND);
        intent.setType("text/plain");
        String shareBodyText="Hey check out this cool Video maker app: \nhttps://play.google.com/store/apps/details?id="+ getPackageName();
        intent.putExtra(android.content.Intent.EXTRA_SUBJECT,"New cool app");
        intent.putExtra(android.content.Intent.EXTRA_TEXT, shareBodyText);
        // createChooser wraps the send intent so the user picks the receiving app, with "Share
        // This.." as the chooser title.
        startActivity(Intent.createChooser(intent, "Share This.."));
    }


}
