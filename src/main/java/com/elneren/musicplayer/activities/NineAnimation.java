/*
 * Builds a screen that plays a shaking animation on one button and gates almost every way out of
 * it behind ads. onCreate loads the banner, full-screen and reward ads, then wires three buttons.
 * onOptionsItemSelected routes menu items through the same two-stage ad flow held in
 * adControllerPanel_test, which must be set in onCreate before any click can use it. TimerDialog
 * and doShare are the only helpers. The sleep timer dialog is reached through the menu, and the
 * share chooser opens without any ad.
 */
package com.elneren.musicplayer.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuInflater;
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
import com.gartanex.MainActivity;

/**
 * Screen built on the lyricsnine layout. Every navigation from it except Back, Home and Share
 * first runs showRewardVideoAds. When that reports adNotAvailable as false, a second ad is shown through
 * showOnAdLoad, and the target opens only after that ad closes. When it reports true, the target
 * opens at once. Both branches must name the same target, or the screen reached will depend on
 * which ad path ran.
 */
public class NineAnimation extends Activity {

    /**
     * Top-left button; its click calls onBackPressed, so it behaves like the system Back key and
     * shows no ad.
     */
    ImageButton back;
    /**
     * Created in onCreate and used only there, to place a banner into the addview layout and to
     * load a full-screen ad; no later code reads it.
     */
    Mp3Controller_activity mp3Controller;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call below, or each lookup would return
        // null and the casts and listener calls would fail.
        setContentView(R.layout.lyricsnine);
        setTitle("USING PROPER TIME");
        mp3Controller=new Mp3Controller_activity();
        // The banner goes into the LinearLayout with id addview, so that view must exist in
        // lyricsnine.
        mp3Controller.LoadBanner(NineAnimation.this,(LinearLayout)findViewById(R.id.addview));
        mp3Controller.LoadFullScreenAddClass(NineAnimation.this);
        // Every click handler and menu case reads this field when it fires, not when it is wired,
        // so it has to be assigned here before the user can reach any of them.
        adControllerPanel_test=new AdFullscreen(this);
        // Both the reward video and the full-screen ad are loaded once, up front; each later click
        // asks this same object to show them, and nothing reloads them in this class.
        adControllerPanel_test.LoadRewardVideo(this);
        adControllerPanel_test.LoadFullScreenAdClass(this);
        back=(ImageButton)findViewById(R.id.backbutton);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // The animation is loaded from R.anim.shaake_anim and started once, on backbutton2 only;
        // the back button above is not animated.
        Animation animation =
                AnimationUtils.loadAnimation(this, R.anim.shaake_anim);

        findViewById(R.id.backbutton2).startAnimation(animation);

        // backbutton2 carries both the animation and the ad flow.
        findViewById(R.id.backbutton2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This button leads to no other screen. If adNotAvailable is false, a second ad is shown
                // with an empty close callback. If it is true, only a toast appears.
                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(final boolean adNotAvailable) {
                        if (!adNotAvailable){
                            adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                @Override
                                public void onAdClosed() {
                                }
                            },true);
                        }else
                        {
                            // getApplicationContext is used for the toast, so it does not hold
                            // onto this activity.
                            Toast.makeText(getApplicationContext(),"Not Available",Toast.LENGTH_SHORT).show();
                        }
                    }
                });

            }
        });

        // trav opens the MainActivity imported at the top of the file, from the com.gartanex
        // package, not the audio recorder screen opened by rec.
        findViewById(R.id.trav).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(final boolean adNotAvailable) {
                        // adNotAvailable false means the reward step ran, so a second ad is
                        // requested; the true passed to showOnAdLoad is the same flag used in
                        // every call in this class.
                        if (!adNotAvailable){
                            adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                @Override
                                public void onAdClosed() {
                                    // The intent is built inside the close callback, so
                                    // MainActivity starts only after the second ad has closed.
                                    Intent i=new Intent(NineAnimation.this,MainActivity.class);
                                    startActivity(i);
                                }
                            },true);
                        }else
                        {
                            // With no ad available the same screen opens at once, so the user is
                            // never stuck on this activity.
                            Intent i=new Intent(NineAnimation.this,MainActivity.class);
                            startActivity(i);
                        }
                    }
                });
            }
        });

        // rec names the recorder's MainActivity by its full package because the plain name
        // MainActivity already refers to the imported class.
        findViewById(R.id.rec).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(final boolean adNotAvailable) {
                        if (!adNotAvailable) {
                            adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                @Override
                                public void onAdClosed() {
                                    Intent i = new Intent(NineAnimation.this, com.milelia.audiorecorder.activities.MainActivity.class);
                                    startActivity(i);
                                }
                            }, true);
                        }
                        else{
                            Intent i = new Intent(NineAnimation.this, com.milelia.audiorecorder.activities.MainActivity.class);
                            startActivity(i);
                        }
                    }
                });
            }
        });

    }
    /**
     * Public and declared after onCreate, but still an ordinary instance field; it is null until
     * onCreate runs.
     */
    public AdFullscreen adControllerPanel_test;
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // The max_main menu must contain menu_visual and menu_alarm, since findItem on either
        // would return null otherwise and setTitle would throw.
        inflater.inflate(R.menu.max_main,menu);
        // The visual item's title depends on the steaming flag of the shared app data: true gives
        // the listening title, false the meditation title. The data is read each time the menu is
        // built.
        if (Max_MainActivity.getAppData().steaming) {
            menu.findItem(R.id.menu_visual).setTitle("Max Music listen");
        }
        else{
            menu.findItem(R.id.menu_visual).setTitle("Max Meditation Music");
        }
        // The downloader flag works the same way for menu_alarm: true gives the download title,
        // false the alarm title.
        if (Max_MainActivity.getAppData().downloader) {
            menu.findItem(R.id.menu_alarm).setTitle("Max Music Download");
        }
        else{
            menu.findItem(R.id.menu_alarm).setTitle("Max Music Alarm");
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Home calls the superclass back handling directly and shows no ad.
            case android.R.id.home:
                super.onBackPressed();
                return true;

            // This case ends with break, not return true, so after starting the ad flow control
            // falls to the super call at the end and its result is returned.
            case R.id.menu_alarm: {
                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(final boolean adNotAvailable) {
                        if (!adNotAvailable) {
                            adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                @Override
                                public void onAdClosed() {
                                    Intent intent = new Intent(NineAnimation.this, com.synevel.max_alarmpart.maxalarms.ui.MainActivity.class);
                                    startActivity(intent);
                                }
                            }, true);
                        } else {
                            Intent intent = new Intent(NineAnimation.this, com.synevel.max_alarmpart.maxalarms.ui.MainActivity.class);
                            startActivity(intent);
                        }
                    }
                });
            }
            break;

            // Same as menu_alarm: break leads to the super call, while the visualizer screen opens
            // later from the ad callback.
            case R.id.menu_visual: {
                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(final boolean adNotAvailable) {
                        if (!adNotAvailable) {
                            adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                @Override
                                public void onAdClosed() {
                                    Intent intent = new Intent(NineAnimation.this, com.raltaria.audiovisualizer.sample.MainActivity.class);
                                    startActivity(intent);
                                }
                            }, true);
                        } else {
                            Intent intent = new Intent(NineAnimation.this, com.raltaria.audiovisualizer.sample.MainActivity.class);
                            startActivity(intent);
                        }
                    }
                });
            }
            break;


            // From here on each handled case returns true right after starting the ad flow; the
            // target opens later, from a callback, not before this method returns.
            case R.id.action_lyrics:{

                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(final boolean adNotAvailable) {
                        if (!adNotAvailable) {
                            adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                @Override
                                public void onAdClosed() {
                                    Intent intent = new Intent(NineAnimation.this, Mp3_lyrics.class);
                                    startActivity(intent);
                                }
                            }, true);
                        } else {
                            Intent intent = new Intent(NineAnimation.this, Mp3_lyrics.class);
                            startActivity(intent);
                        }
                    }
                });
            }
            return true;

            case R.id.action_about: {

                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(final boolean adNotAvailable) {
                        if (!adNotAvailable) {
                            adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                @Override
                                public void onAdClosed() {
                                    Intent intent = new Intent(NineAnimation.this, Music_about.class);
                                    startActivity(intent);
                                }
                            }, true);
                        } else {
                            Intent intent = new Intent(NineAnimation.this, Music_about.class);
                            startActivity(intent);
                        }
                    }
                });
            }
            return true;

            case R.id.action_quiz: {
                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(final boolean adNotAvailable) {
                        if (!adNotAvailable) {
                            adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                @Override
                                public void onAdClosed() {
                                    Intent intent = new Intent(NineAnimation.this, Quiz.class);
                                    startActivity(intent);
                                }
                            }, true);
                        } else {
                            Intent intent = new Intent(NineAnimation.this, Quiz.class);
                            startActivity(intent);
                        }
                    }
                });
            }
            return true;

            case R.id.action_cutter_menu:{

                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(final boolean adNotAvailable) {
                        if (!adNotAvailable) {
                            adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                @Override
                                public void onAdClosed() {
                                    Intent intent = new Intent(NineAnimation.this, MusicSelectActivity.class);
                                    startActivity(intent);
                                }
                            }, true);
                        } else {
                            Intent intent = new Intent(NineAnimation.this, MusicSelectActivity.class);
                            startActivity(intent);
                        }
                    }
                });
            }
            return true;

            case R.id.action_musictone: {
                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(final boolean adNotAvailable) {
                        if (!adNotAvailable) {
                            adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                @Override
                                public void onAdClosed() {
                                    Intent intent = new Intent(NineAnimation.this, Audio_Cutter.class);
                                    startActivity(intent);
                                }
                            }, true);
                        } else {
                            Intent intent = new Intent(NineAnimation.this, Audio_Cutter.class);
                            startActivity(intent);
                        }
                    }
                });
            }
            return true;

            case R.id.action_musicmore: {
                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(final boolean adNotAvailable) {
                        if (!adNotAvailable) {
                            adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                @Override
                                public void onAdClosed() {
                                    Intent intent = new Intent(NineAnimation.this, More_tone.class);
                                    startActivity(intent);
                                }
                            }, true);
                        } else {
                            Intent intent = new Intent(NineAnimation.this, More_tone.class);
                            startActivity(intent);
                        }
                    }
                });
            }
            return true;

            // The sleep timer dialog is built only after the ads finish, so the ad screens do not
            // cover it.
            case R.id.action_sleeptimer_menu:{

                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(final boolean adNotAvailable) {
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
            }
            return true;

            // Settings, equalizer, search and now playing go through NavigationUtils with this
            // activity as the context, not through an intent built here.
            case R.id.action_mp3_settings: {
                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(final boolean adNotAvailable) {
                        if (!adNotAvailable) {
                            adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                @Override
                                public void onAdClosed() {
                                    NavigationUtils.navigateToSettings(NineAnimation.this);
                                }
                            }, true);
                        } else {
                            NavigationUtils.navigateToSettings(NineAnimation.this);
                        }
                    }
                });
            }
            return true;

            case R.id.action_equalizer:
            {
                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(final boolean adNotAvailable) {
                        if (!adNotAvailable) {
                            adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                @Override
                                public void onAdClosed() {
                                    NavigationUtils.navigateToEqualizer(NineAnimation.this);
                                }
                            }, true);
                        } else {
                            NavigationUtils.navigateToEqualizer(NineAnimation.this);
                        }
                    }
                });
            }
            return true;

            case R.id.action_shuffle:

            {
                // Shuffle waits 80 ms after the ad step before it calls shuffleAll.
                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(final boolean adNotAvailable) {
                        if (!adNotAvailable) {
                            adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                @Override
                                public void onAdClosed() {
                                    // new Handler() binds to the Looper of the thread running this
                                    // callback, so shuffleAll runs on that thread 80 ms after the
                                    // ad closes.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            Max_Mp3Player.shuffleAll(NineAnimation.this);
                                        }
                                    }, 80);
                                }
                            }, true);
                        } else {
                            new Handler().postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    Max_Mp3Player.shuffleAll(NineAnimation.this);
                                }
                            }, 80);
                        }
                    }
                });
            }
            return true;

            case R.id.action_search:

            {
                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(final boolean adNotAvailable) {
                        if (!adNotAvailable) {
                            adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                @Override
                                public void onAdClosed() {
                                    NavigationUtils.navigateToSearch(NineAnimation.this);
                                }
                            }, true);
                        } else {
                            NavigationUtils.navigateToSearch(NineAnimation.this);
                        }
                    }
                });
            }
            return true;

            // Share is the one menu action besides Home that skips the ad flow entirely.
            case R.id.action_share:
                doShare();
                return true;

            case R.id.action_recentplayer:{
                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(final boolean adNotAvailable) {
                        if (!adNotAvailable) {
                            adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                @Override
                                public void onAdClosed() {
                                    // false is passed through to navigateToNowplaying unchanged;
                                    // the same value is used in both branches.
                                    NavigationUtils.navigateToNowplaying(NineAnimation.this, false);
                                }
                            }, true);
                        } else {
                            NavigationUtils.navigateToNowplaying(NineAnimation.this, false);
                        }
                    }
                });
            }
            return true;
        }
        // Reached for ids not listed above and, through their break, for menu_alarm and
        // menu_visual.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Each call builds a new Dialog from the timermain layout; nothing keeps a reference after it
     * is shown, so the state starts over every time.
     */
    private  void TimerDialog(){
        final Dialog dialog = new Dialog(NineAnimation.this);
        dialog.setContentView(R.layout.timermain);
        dialog.setTitle("Sleep Timer");
        final CircularSeekBar sleep_progress_circular=(CircularSeekBar)dialog.findViewById(R.id.sleep_progress_circular);
        sleep_progress_circular.getProgress();
        // Max is set before progress, so the starting value of 30 already lies inside the 0 to 180
        // range when it is applied.
        sleep_progress_circular.setMax(180);
        sleep_progress_circular.setProgress(30);
        final TextView timerdisplay=(TextView)dialog.findViewById(R.id.sleep_timer_display);
        // The display is filled by hand because the change listener is attached only further down;
        // setProgress(30) ran before it existed, so the text starts as "30" from this line.
        timerdisplay.setText(""+sleep_progress_circular.getProgress());
        // Saving does not close the dialog; only the close button below, or a default cancel such
        // as the Back key, removes it.
        dialog.findViewById(R.id.btn_sleep_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The save button sets the sleep timer to the progress, in minutes, and shows this
                // toast.
                Max_Mp3Player.setSleepTimer(sleep_progress_circular.getProgress());
                Toast.makeText(getApplicationContext(), "Congratulations!!!Successfuly Set Your Timer", Toast.LENGTH_SHORT).show();
            }
        });
        dialog.findViewById(R.id.btn_sleep_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel dismisses the dialog. The values on the bar are not saved anywhere unless
                // save was pressed first.
                dialog.cancel();
            }
        });
        // The listener copies every progress change into the text view, whether it came from the
        // user or from code. For example, dragging to 90 shows "90", and a later save passes 90 to
        // setSleepTimer.
        sleep_progress_circular.setOnSeekBarChangeListener(new CircularSeekBar.OnCircularSeekBarChangeListener() {
            @Override
            public void onProgressChanged(CircularSeekBar circularSeekBar, int progress, boolean fromUser) {
                timerdisplay.setText(""+progress);
            }

            @Override
            public void onStartTrackingTouch(CircularSeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(CircularSeekBar seekBar) {

            }
        });
        // The dialog is shown only after all three listeners are in place, so no early tap can hit
        // an unwired button.
        dialog.show();
    }

    private void doShare() {
        // Builds a plain-text ACTION_SEND intent; the store link in the body is built from
        // getPackageName, so it always points at the package that is actually installed.
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        String shareBody = "Hey check out this cool Video maker app: \n"+"https://play.google.com/store/apps/details?id="+getPackageName();
        intent.putExtra(Intent.EXTRA_SUBJECT, "New cool app");
        intent.putExtra(Intent.EXTRA_TEXT, shareBody);
        // createChooser makes the system show the app picker on every share, even if the user has
        // set a default app for this kind of intent.
        startActivity(Intent.createChooser(intent, "Share This.."));
    }
}
