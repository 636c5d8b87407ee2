/*
 * Shows the lyricstwelve screen and sends its buttons and options menu on to other screens, most
 * of them only after a reward-video step. onCreate sets up two ad helpers, a banner and the click
 * handlers, and every later handler relies on that setup having run first. In most handlers, a
 * callback reports whether a reward ad was available. If it was, the target action waits for a
 * second ad to close; if not, the action runs at once. Two dialogs set the player's sleep timer: a
 * wheel of preset minutes and a circular seek bar. The wheel dialog keeps its state in this
 * activity's fields and reads it back each time it opens.
 */
package com.elneren.musicplayer.activities;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.raltaria.audiovisualizer.sample.MainActivity;
import com.calrirex.AdClickListener;
import com.calrirex.AdCloseListener;
import com.calrirex.AdFullscreen;
import com.lantouzi.wheelview.WheelView;
import com.elneren.musicplayer.Max_Mp3Player;
import com.elneren.musicplayer.R;
import com.elneren.musicplayer.musicutils.NavigationUtils;
import com.elneren.musicplayer.widgets.CircularSeekBar;
import com.elneren.ringtone_cutter.MusicSelectActivity;

import java.util.ArrayList;
import java.util.List;

public class TwelveAnimation extends BaseActivity {
    ImageButton back;
    /**
     * Drives every reward-video step in this activity, and the follow-up ad shown through
     * showOnAdLoad once a reward ad was available.
     */
    public AdFullscreen adControllerPanel_test;
    /**
     * Second ad helper. It fills the banner container and supplies the full-screen ad that gates
     * the wheel dialog's Set and Cancel buttons.
     */
    Mp3Controller_activity mAdController_panel;
    /**
     * Backing list for the wheel picker. showSleepDialog clears and refills it on each opening, so
     * it holds exactly the twenty preset entries after that call.
     */
    List<String> minuteList = new ArrayList<String>();
    /**
     * Becomes true once the wheel's Set action completes, and Remove and Cancel set it back to
     * false. showSleepDialog reads it to choose between the wheel view and the remaining-time
     * view.
     */
    boolean isSleepTimerEnabled = false;
    boolean isSleepTimerTimeout = false;
    /**
     * Wall-clock milliseconds at the moment the wheel timer was set, or 0 after Remove. It is read
     * together with timerTimeOutDuration to work out the minutes left.
     */
    long timerSetTime = 0;
    /**
     * Minutes picked on the wheel, the same value passed to Max_Mp3Player.setSleepTimer.
     */
    int timerTimeOutDuration = 0;
    /**
     * Static, so one value is shared by every instance. The wheel dialog paints its Set and Remove
     * buttons with it, and it is parsed once when the class loads.
     */
    public static int themeColor= Color.parseColor("#B24242");
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or those lookups return null.
        setContentView(R.layout.lyricstwelve);
        setTitle("USING PROPER TIME");
        // The banner goes into the addview container. A full-screen ad is preloaded so that
        // isLoaded can already be true when the wheel dialog's buttons are pressed.
        mAdController_panel = new Mp3Controller_activity();
        mAdController_panel.LoadBanner(this,(LinearLayout)findViewById(R.id.addview));
        mAdController_panel.LoadFullScreenAddClass(this);
        // Reward and full-screen ads are loaded up front on this instance; every click handler
        // below calls showRewardVideoAds or showOnAdLoad on it.
        adControllerPanel_test= new AdFullscreen(TwelveAnimation.this);
        adControllerPanel_test.LoadRewardVideo(TwelveAnimation.this);
        adControllerPanel_test.LoadFullScreenAdClass(TwelveAnimation.this);
        back = (ImageButton) findViewById(R.id.backbutton);
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Starts the shake animation on backbutton2 as soon as the screen is built, before any
        // click.
        findViewById(R.id.backbutton2).startAnimation(AnimationUtils.loadAnimation(TwelveAnimation.this, R.anim.shaake_anim));
        findViewById(R.id.backbutton2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A reward step with no target action. When an ad was available, the follow-up
                // close callback is empty; when none was available, the user only sees a toast.
                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean adNotAvailable) {
                        if(!adNotAvailable) {
                            adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                @Override
                                public void onAdClosed() {

                                }
                            },true);

                        }else{
                            Toast.makeText(getApplicationContext(), "Not Available", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

            }
        });
        findViewById(R.id.visual_nav).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The visualizer screen opens in both branches, so the ad step only delays
                // navigation and never blocks it.
                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean adNotAvailable) {
                        if(!adNotAvailable) {
                            adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                @Override
                                public void onAdClosed() {
                                    startActivity(new Intent(TwelveAnimation.this,MainActivity.class));
                                }
                            },true);

                        }else{
                            startActivity(new Intent(TwelveAnimation.this,MainActivity.class));
                        }
                    }
                });

            }
        });
        findViewById(R.id.sleep_nav).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern as the visualizer button, but it ends in the wheel dialog instead
                // of a new activity.
                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean adNotAvailable) {
                        if(!adNotAvailable) {
                            adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                @Override
                                public void onAdClosed() {
                                    showSleepDialog();                                }
                            },true);

                        }else{
                            showSleepDialog();
                        }
                    }
                });

            }
        });
    }
    /**
     * Builds the wheel-based sleep timer dialog. Set and Remove set and cancel the sleep timer;
     * what the dialog shows comes from the fields of this activity: the set time, the duration in
     * minutes and the enabled flag.
     */
    public void showSleepDialog() {
        // A new Dialog is built on every call, so none of its views or listeners carry over from
        // an earlier opening.
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.sleep_timer_dialog);

        // Cleared first because the list is a field reused across openings. Without this, each
        // opening would append another twenty entries to the wheel.
        minuteList.clear();
        minuteList.add("1");
        minuteList.add("10");
        minuteList.add("15");
        minuteList.add("20");
        minuteList.add("25");
        minuteList.add("30");
        minuteList.add("35");
        minuteList.add("40");
        minuteList.add("45");
        minuteList.add("50");
        minuteList.add("55");
        minuteList.add("60");
        minuteList.add("65");
        minuteList.add("70");
        minuteList.add("75");
        minuteList.add("80");
        minuteList.add("85");
        minuteList.add("90");
        minuteList.add("95");
        minuteList.add("100");

        // Set later reads the chosen entry back through getItems and getSelectedPosition, so every
        // entry here must stay a parseable integer string.
        final WheelView wheelPicker = (WheelView) dialog.findViewById(R.id.wheelPicker);
        wheelPicker.setItems(minuteList);

        TextView dialogTitleText = (TextView) dialog.findViewById(R.id.sleep_dialog_title_text);
        // When the splash screen's shared font is null, the title keeps the typeface from the
        // layout.
        if (Splash_Mp3.tf4 != null)
            dialogTitleText.setTypeface(Splash_Mp3.tf4);


        Button setButton = (Button) dialog.findViewById(R.id.set_button);
        Button cancelButton = (Button) dialog.findViewById(R.id.cancel_button);
        Button removeTimerButton = (Button) dialog.findViewById(R.id.remove_timer_button);

        LinearLayout buttonWrapper = (LinearLayout) dialog.findViewById(R.id.button_wrapper);

        final TextView timerSetText = (TextView) dialog.findViewById(R.id.timer_set_text);
        // Set and Remove take the theme color, while Cancel is forced to white.
        setButton.setBackgroundColor(themeColor);
        removeTimerButton.setBackgroundColor(themeColor);
        cancelButton.setBackgroundColor(Color.WHITE);

        // With a timer active, the wheel and the Set/Cancel row are hidden and Remove plus the
        // remaining-time text are shown. Without one, the opposite views are shown.
        if (isSleepTimerEnabled) {
            wheelPicker.setVisibility(View.GONE);
            buttonWrapper.setVisibility(View.GONE);
            removeTimerButton.setVisibility(View.VISIBLE);
            timerSetText.setVisibility(View.VISIBLE);

            // Minutes left until the timer runs out
            final long currentTime = System.currentTimeMillis();
            final long diff = currentTime - timerSetTime;
            final int diffInSec = (int) (diff / 1000);
            // Elapsed time is truncated to whole minutes. Example: duration 10, set 210000 ms ago
            // gives diffInSec 210, and 210 / 60 = 3, so leftTime is 7 and the text reads 7
            // minutes. After ten or more elapsed minutes, leftTime is 0 or negative and the last
            // branch runs.
            final int leftTime = (int) (timerTimeOutDuration - (diffInSec / 60));
            if (leftTime > 1) {
                timerSetText.setText("Timer set for " + leftTime + " minutes from now.");
            } else if (leftTime == 1) {
                timerSetText.setText("Timer set for 1 minute from now.");
            } else {
                timerSetText.setText("Music will stop after completion of current song");
            }
        } else {
            wheelPicker.setVisibility(View.VISIBLE);
            buttonWrapper.setVisibility(View.VISIBLE);
            removeTimerButton.setVisibility(View.GONE);
            timerSetText.setVisibility(View.GONE);
        }

        // Resets all four timer fields and cancels the player's timer, so the next opening shows
        // the wheel again.
        removeTimerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                isSleepTimerEnabled = false;
                isSleepTimerTimeout = false;
                timerTimeOutDuration = 0;
                timerSetTime = 0;
                Max_Mp3Player.cancelSleepTimer();
                Toast.makeText(TwelveAnimation.this,"Timer removed",Toast.LENGTH_SHORT).show();

                dialog.dismiss();
            }
        });

        setButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {



                // If the preloaded full-screen ad is ready, it is shown and another is loaded, and
                // setting the timer waits for the ad's close callback. Otherwise the same steps
                // run at once, so both branches leave the fields and the player in the same state.
                if (mAdController_panel.isLoaded()) {
                    mAdController_panel.show();
                    mAdController_panel.LoadFullScreenAddClass(TwelveAnimation.this);
                    mAdController_panel.setAdListener(new Mp3Controller_activity.CAdListener() {
                        @Override
                        public void onAdClosed() {
                            isSleepTimerEnabled = true;
                            // parseInt succeeds because every wheel entry is a digit string.
                            // Example: choosing the third entry gives 15, so timerTimeOutDuration
                            // becomes 15 and setSleepTimer receives 15.
                            final int time = Integer.parseInt(wheelPicker.getItems().get(wheelPicker.getSelectedPosition()));
                            timerTimeOutDuration = time;
                            // Taken when the ad closes, not when Set was tapped, so the countdown
                            // shown later starts from the same moment setSleepTimer is called.
                            timerSetTime = System.currentTimeMillis();
                            Max_Mp3Player.setSleepTimer(time);
                            Toast.makeText(TwelveAnimation.this,"Timer set for " + time + " minutes",Toast.LENGTH_SHORT).show();

                            dialog.dismiss();

                        }
                    });
                } else {
                    // No ad ready: the timer is set straight away with the same steps as the close
                    // callback above.
                    isSleepTimerEnabled = true;
                    final int time = Integer.parseInt(wheelPicker.getItems().get(wheelPicker.getSelectedPosition()));
                    timerTimeOutDuration = time;
                    timerSetTime = System.currentTimeMillis();
                    Max_Mp3Player.setSleepTimer(time);
                    Toast.makeText(TwelveAnimation.this,"Timer set for " + time + " minutes",Toast.LENGTH_SHORT).show();
                    dialog.dismiss();
                }

            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Cancel goes through the same full-screen ad gate as Set. It only clears the
                // enabled and timeout flags before closing and never calls the player.
                if (mAdController_panel.isLoaded()) {
                    mAdController_panel.show();
                    mAdController_panel.LoadFullScreenAddClass(TwelveAnimation.this);
                    mAdController_panel.setAdListener(new Mp3Controller_activity.CAdListener() {
                        @Override
                        public void onAdClosed() {
                            isSleepTimerEnabled = false;
                            isSleepTimerTimeout = false;
                            dialog.dismiss();

                        }
                    });
                } else {
                    isSleepTimerEnabled = false;
                    isSleepTimerTimeout = false;
                    dialog.dismiss();
                }

            }
        });

        dialog.show();

    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each handled case returns true right after starting its reward step. The actual action
        // runs later in a callback, so the return value never depends on whether an ad was shown.
        switch (item.getItemId()) {
            // Sleep Timer
            case R.id.action_sleeptimer_menu:

                // The menu entry opens the circular TimerDialog, not the wheel dialog that the
                // sleep_nav button opens.
                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean adNotAvailable) {
                        if(!adNotAvailable) {
                            adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                @Override
                                public void onAdClosed() {
                                    TimerDialog();
                                }
                            },true);

                        }else{
                            TimerDialog();
                        }
                    }
                });

                return true;
            // Visualizer
            case R.id.menu_visual:

                // Same destination as the visualizer button in onCreate, reached through the same
                // two-branch ad pattern.
                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean adNotAvailable) {
                        if(!adNotAvailable) {
                            adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                @Override
                                public void onAdClosed() {
                                    Intent intent = new Intent(TwelveAnimation.this, MainActivity.class);
                                    startActivity(intent);
                                }
                            },true);

                        }else{
                            Intent intent = new Intent(TwelveAnimation.this, MainActivity.class);
                            startActivity(intent);
                        }
                    }
                });

                return true;
            // Alarm
            case R.id.menu_alarm:

                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean adNotAvailable) {
                        if(!adNotAvailable) {
                            adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                @Override
                                public void onAdClosed() {
                                    // Starts the MainActivity from the alarm package, which is not
                                    // the visualizer MainActivity imported at the top.
                                    Intent intent = new Intent(TwelveAnimation.this, com.synevel.max_alarmpart.maxalarms.ui.MainActivity.class);
                                    startActivity(intent);
                                }
                            },true);

                        }else{
                            Intent intent = new Intent(TwelveAnimation.this, com.synevel.max_alarmpart.maxalarms.ui.MainActivity.class);
                            startActivity(intent);
                        }
                    }
                });

                return true;
        }
        // A separate switch for the items the first switch does not handle.
        switch (item.getItemId()) {
            case R.id.action_quiz:

                // Like every case below except share and home, the target screen opens in both
                // branches: after the follow-up ad closes, or at once when no reward ad was
                // available.
                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean adNotAvailable) {
                        if(!adNotAvailable) {
                            adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                @Override
                                public void onAdClosed() {
                                    Intent intent = new Intent(TwelveAnimation.this, Quiz.class);
                                    startActivity(intent);
                                }
                            },true);

                        }else{
                            Intent intent = new Intent(TwelveAnimation.this, Quiz.class);
                            startActivity(intent);
                        }
                    }
                });

                return true;
            case R.id.action_lyrics:

                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean adNotAvailable) {
                        if(!adNotAvailable) {
                            adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                @Override
                                public void onAdClosed() {
                                    Intent intent = new Intent(TwelveAnimation.this, Mp3_lyrics.class);
                                    startActivity(intent);
                                }
                            },true);

                        }else{
                            Intent intent = new Intent(TwelveAnimation.this, Mp3_lyrics.class);
                            startActivity(intent);
                        }
                    }
                });

                return true;
            case R.id.action_musictone:

                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean adNotAvailable) {
                        if(!adNotAvailable) {
                            adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                @Override
                                public void onAdClosed() {
                                    Intent intent = new Intent(TwelveAnimation.this, Audio_Cutter.class);
                                    startActivity(intent);
                                }
                            },true);

                        }else{
                            Intent intent = new Intent(TwelveAnimation.this, Audio_Cutter.class);
                            startActivity(intent);
                        }
                    }
                });

                return true;
            // More Ringtones
            case R.id.action_musicmore:

                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean adNotAvailable) {
                        if(!adNotAvailable) {
                            adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                @Override
                                public void onAdClosed() {
                                    Intent intent = new Intent(TwelveAnimation.this, More_tone.class);
                                    startActivity(intent);
                                }
                            },true);

                        }else{
                            Intent intent = new Intent(TwelveAnimation.this, More_tone.class);
                            startActivity(intent);
                        }
                    }
                });

                return true;
            case R.id.action_mp3_settings:

                // Settings, equalizer, now-playing and search go through NavigationUtils instead
                // of building an Intent here.
                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean adNotAvailable) {
                        if(!adNotAvailable) {
                            adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                @Override
                                public void onAdClosed() {
                                    NavigationUtils.navigateToSettings(TwelveAnimation.this);
                                }
                            },true);

                        }else{
                            NavigationUtils.navigateToSettings(TwelveAnimation.this);
                        }
                    }
                });

                return true;
            case R.id.action_equalizer:

                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean adNotAvailable) {
                        if(!adNotAvailable) {
                            adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                @Override
                                public void onAdClosed() {
                                    NavigationUtils.navigateToEqualizer(TwelveAnimation.this);
                                }
                            },true);

                        }else{
                            NavigationUtils.navigateToEqualizer(TwelveAnimation.this);
                        }
                    }
                });

                return true;
            case R.id.action_recentplayer:

                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean adNotAvailable) {
                        if(!adNotAvailable) {
                            adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                @Override
                                public void onAdClosed() {
                                    // The false argument is passed straight through to
                                    // navigateToNowplaying.
                                    NavigationUtils.navigateToNowplaying(TwelveAnimation.this, false);
                                }
                            },true);

                        }else{
                            NavigationUtils.navigateToNowplaying(TwelveAnimation.this, false);
                        }
                    }
                });

                return true;
            case R.id.action_cutter_menu:


                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean adNotAvailable) {
                        if(!adNotAvailable) {
                            adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                @Override
                                public void onAdClosed() {
                                    Intent intent = new Intent(TwelveAnimation.this, MusicSelectActivity.class);
                                    startActivity(intent);
                                }
                            },true);

                        }else{
                            Intent intent = new Intent(TwelveAnimation.this, MusicSelectActivity.class);
                            startActivity(intent);
                        }
                    }
                });

                return true;

            // Shuffle All
            case R.id.action_shuffle:

                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean adNotAvailable) {
                        if(!adNotAvailable) {
                            adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                @Override
                                public void onAdClosed() {
                                    // shuffleAll runs 80 ms after the callback, through a Handler
                                    // bound to the looper of the thread that creates it.
                                    Handler handler = new Handler();
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            Max_Mp3Player.shuffleAll(TwelveAnimation.this);
                                        }
                                    }, 80);
                                }
                            },true);

                        }else{
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Max_Mp3Player.shuffleAll(TwelveAnimation.this);
                                }
                            }, 80);
                        }
                    }
                });

                return true;
            // Search
            case R.id.action_search:

                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean adNotAvailable) {
                        if(!adNotAvailable) {
                            adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                @Override
                                public void onAdClosed() {
                                    NavigationUtils.navigateToSearch(TwelveAnimation.this);
                                }
                            },true);

                        }else{
                            NavigationUtils.navigateToSearch(TwelveAnimation.this);
                        }
                    }
                });

                return true;
            // Share
            case R.id.action_share:
                // Share is the only menu action with no reward step in front of it.
                doShare();
                return true;
            // About Us
            case R.id.action_about:

                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean adNotAvailable) {
                        if(!adNotAvailable) {
                            adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                @Override
                                public void onAdClosed() {
                                    Intent intent = new Intent(TwelveAnimation.this, Music_about.class);
                                    startActivity(intent);
                                }
                            },true);

                        }else{
                            Intent intent = new Intent(TwelveAnimation.this, Music_about.class);
                            startActivity(intent);
                        }
                    }
                });

                return true;
            case android.R.id.home:
                // Calls the superclass back handling directly, so an onBackPressed override added
                // to this class would not run for this item.
                super.onBackPressed();
                return true;
        }
        // Ids that neither switch handles go to the superclass, which decides the return value.
        return super.onOptionsItemSelected(item);
    }
    private void TimerDialog()
    {
        // Builds the circular sleep-timer dialog from the menu. The save button sets the sleep
        // timer and shows a toast, and close cancels the dialog.
        final Dialog dgl=new Dialog(TwelveAnimation.this);
        // A plain Dialog with a title set through setTitle, unlike the wheel dialog, which removes
        // its title bar.
        dgl.setContentView(R.layout.timermain);
        dgl.setTitle("Sleep Timer");

        CircularSeekBar seekbar = (CircularSeekBar) dgl.findViewById(R.id.sleep_progress_circular);
        seekbar.getProgress();
        // Range 0 to 180 with a start value of 30. The progress number goes straight to
        // setSleepTimer, the same call the wheel dialog makes with its minute values.
        seekbar.setMax(180);
        seekbar.setProgress(30);

        final TextView timer_display = (TextView) dgl.findViewById(R.id.sleep_timer_display);
        // Seeds the label with the starting progress of 30 before any drag; the change listener
        // keeps it in step after that.
        timer_display.setText(""+seekbar.getProgress());
        dgl.findViewById(R.id.btn_sleep_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only the player is told. The activity's timer fields stay as they were, and the
                // dialog stays open until close is pressed.
                Max_Mp3Player.setSleepTimer(seekbar.getProgress());
                Toast.makeText(getApplicationContext(),"Congratulations!!!Successfuly Set Your Timer",Toast.LENGTH_SHORT).show();

            }
        });
        dgl.findViewById(R.id.btn_sleep_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dgl.cancel();

            }
        });


        // Only progress changes matter here; the touch start and stop callbacks are left empty.
        seekbar.setOnSeekBarChangeListener(new CircularSeekBar.OnCircularSeekBarChangeListener() {
            @Override
            public void onProgressChanged(CircularSeekBar circularSeekBar, int progress, boolean fromUser) {

                timer_display.setText(""+progress);
            }

            @Override
            public void onStopTrackingTouch(CircularSeekBar seekBar) {

            }

            @Override
            public void onStartTrackingTouch(CircularSeekBar seekBar) {

            }
        });
        dgl.show();
    }
    private void doShare() {
        Intent shareIntent = new Intent("android.intent.action.SEND");
        shareIntent.setType("text/plain");
        // The message body ends with a store address built from getPackageName, so it follows
        // whatever package the app is installed under.
        String shareBody = "Hey check out this cool Video maker app: \n"+"https://play.google.com/store/apps/details?id=" + getPackageName();
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "New cool app");
        shareIntent.putExtra("android.intent.extra.TEXT", shareBody);
        // The system chooser lets the user pick which app receives the plain-text SEND intent.
        startActivity(Intent.createChooser(shareIntent, "Share This.."));
    }
}
