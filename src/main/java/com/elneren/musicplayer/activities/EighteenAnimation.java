/*
 * Shows a lyrics-style screen titled "USING PROPER TIME" and sends most of its actions, from
 * buttons and options-menu items alike, through the ad sequence held in the adControllerPanel_test
 * field. onCreate loads a banner and a fullscreen ad through Mp3Controller_activity, loads a
 * reward video and a fullscreen ad through AdFullscreen, and then wires three buttons. The menu
 * handlers reuse that same AdFullscreen instance, which is created in onCreate before any handler
 * can reach it. Most actions open another activity, or call a NavigationUtils or Max_Mp3Player
 * helper, once the ad sequence ends, or at once if no reward video was available. Two private
 * helpers, a sleep-timer dialog and a share chooser, are called only from the menu, and neither
 * the share item nor the home arrow goes through ads.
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
 * Activity whose state is the three fields below, all assigned in onCreate and then read by the
 * click and menu callbacks.
 */
public class EighteenAnimation extends BaseActivity {
  /**
   * Top back button, found by the backbutton id; unlike backbutton2 it skips all ads and simply
   * goes back.
   */
  ImageButton back;
    /**
     * The single AdFullscreen shared by every ad-gated button and menu case below; it is loaded
     * once in onCreate and shown many times.
     */
    public AdFullscreen adControllerPanel_test;
    /**
     * Used only in onCreate, to load the banner into the addview layout and to load its own
     * fullscreen ad; no handler in this class shows anything from it.
     */
    Mp3Controller_activity mAdController_panel;
    @Override
    public void  onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must contain backbutton, backbutton2, qui, al and addview, because each is
        // looked up by id and used with no null check; a missing id throws NullPointerException on
        // first use.
        setContentView(R.layout.lyricseighteen);

        // Sets the activity title, which appears in the action bar when one is present.
        setTitle("USING PROPER TIME");


        mAdController_panel =new Mp3Controller_activity();
        // The cast assumes the addview view is a LinearLayout; any other view type throws
        // ClassCastException here.
        mAdController_panel.LoadBanner(this, (LinearLayout) findViewById(R.id.addview));
        mAdController_panel.LoadFullScreenAddClass(this);


        // The reward video and the fullscreen ad are both requested here, once per creation,
        // before any later showRewardVideoAds or showOnAdLoad call on this same instance.
        adControllerPanel_test =new AdFullscreen(this);
        adControllerPanel_test.LoadRewardVideo(this);
        adControllerPanel_test.LoadFullScreenAdClass(this);


        back =findViewById(R.id.backbutton);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delegates to onBackPressed, so any override of it in BaseActivity also applies
                // to this button.
                onBackPressed();
            }
        });




        // Loads the shake animation resource and starts it on backbutton2 once, when the screen is
        // created; its length and repeat come from the resource, not from this code.
        Animation animShake = AnimationUtils.loadAnimation(this, R.anim.shaake_anim);
        findViewById(R.id.backbutton2).startAnimation(animShake);
        findViewById(R.id.backbutton2).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Every action on this screen follows the same two-step ad flow. A reward video is
                // requested first. If one was available, a fullscreen ad is then shown with
                // true as the second argument. On this button the fullscreen ad's close callback
                // is empty, and an unavailable ad only shows the "Not Available" toast, so no
                // screen is opened from here.
                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean adNotAvailable) {
                        if (!adNotAvailable){

                            adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                @Override
                                public void onAdClosed() {


                                }
                            },true);


                        }else {

                            // This toast is the only feedback on the unavailable path of this
                            // button; no screen opens and no fullscreen ad is tried.
                            Toast.makeText(getApplicationContext(),"Not Available",Toast.LENGTH_SHORT).show();
                        }
                    }
                });


            }


        });



        // The qui button opens Quiz, the same screen the action_quiz menu item opens.
        findViewById(R.id.qui).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {


                // The quiz opens in two places: in the fullscreen ad's close callback when the
                // reward video was available, and directly when it was not. Change both branches
                // together, or one path will open something different.
                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean adNotAvailable) {

                        if (!adNotAvailable){

                            adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                @Override
                                public void onAdClosed() {

                                    Intent i = new Intent(EighteenAnimation.this, Quiz.class);
                                    startActivity(i);



                                }
                            },true);


                        }else {

                            // No ad available: no fullscreen ad follows, and the quiz opens at once.
                            Intent i = new Intent(EighteenAnimation.this, Quiz.class);
                            startActivity(i);




                        }
                    }
                });


            }
        });



        // The al button opens the MainActivity imported from the alarm package, the same target as
        // the menu_alarm item, and uses the same reward-then-fullscreen sequence.
        findViewById(R.id.al).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean adNotAvailable) {
                        if (!adNotAvailable){

                            adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                @Override
                                public void onAdClosed() {

                                    Intent i = new Intent(EighteenAnimation.this, MainActivity.class);
                                    startActivity(i);



                                }
                            },true);


                        }else {

                            Intent i = new Intent(EighteenAnimation.this, MainActivity.class);
                            startActivity(i);




                        }
                    }
                });



            }
        });

    }

    /**
     * Builds the menu from max_main; the two titles below read Max_MainActivity.getAppData() only
     * when this method runs, and nothing here updates them if a flag changes afterwards.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.max_main, menu);

        // Example: with steaming true, menu_visual is titled "Max Music listen", and with it false
        // it is "Max Meditation Music". Only the label changes, since the menu_visual case always
        // opens the visualizer MainActivity.
        if (Max_MainActivity.getAppData().steaming){
            menu.findItem(R.id.menu_visual).setTitle("Max Music listen");
        }else {

            menu.findItem(R.id.menu_visual).setTitle("Max Meditation Music");

        }
        // Likewise downloader only changes the menu_alarm label; the menu_alarm case always opens
        // the alarm MainActivity whatever the title says.
        if (Max_MainActivity.getAppData().downloader){

            menu.findItem(R.id.menu_alarm).setTitle("Max Music Download");
        }else {

            menu.findItem(R.id.menu_alarm).setTitle("Max Music Alarm");

        }
        // Returning true lets the menu be shown.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each ad-gated case starts the asynchronous ad sequence and returns true at once, so the
        // item counts as handled before its target opens; the navigation itself runs later, inside
        // a callback.
        switch (item.getItemId()) {

            // Sharing needs no ad and runs straight away.
            case R.id.action_share:
                doShare();
                return true;
            case R.id.action_recentplayer:
                // Both branches pass false to navigateToNowplaying; if that argument changes,
                // change it in both so the ad and no-ad paths behave alike.
                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean adNotAvailable) {
                        if (!adNotAvailable){

                            adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                @Override
                                public void onAdClosed() {


                                    NavigationUtils.navigateToNowplaying(EighteenAnimation.this, false);


                                }
                            },true);


                        }else {

                            NavigationUtils.navigateToNowplaying(EighteenAnimation.this, false);


                        }
                    }
                });
                return true;
            // Same target as the qui button in onCreate, so the two entry points should stay in
            // step.
            case R.id.action_quiz:
                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean adNotAvailable) {
                        if (!adNotAvailable){

                            adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                @Override
                                public void onAdClosed() {

                                    Intent intent;
                                intent = new Intent(EighteenAnimation.this, Quiz.class);
                                    startActivity(intent);

                                }
                            },true);


                        }else {

                            Intent intent;
                            intent = new Intent(EighteenAnimation.this, Quiz.class);
                            startActivity(intent);


                        }
                    }
                });
                return true;
            // The musictone item opens Audio_Cutter, while action_cutter_menu further down opens
            // MusicSelectActivity, so these two items lead to different screens.
            case R.id.action_musictone:
                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean adNotAvailable) {
                        if (!adNotAvailable){
                            adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                @Override
                                public void onAdClosed() {

                                    Intent intent;
                                intent = new Intent(EighteenAnimation.this, Audio_Cutter.class);
                                    startActivity(intent);

                                }
                            },true);


                        }else {


                            Intent intent;
                            intent = new Intent(EighteenAnimation.this, Audio_Cutter.class);
                            startActivity(intent);

                        }
                    }
                });

                return true;
            // Opens More_tone on both the ad path and the no-ad path.
            case R.id.action_musicmore:
                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean adNotAvailable) {
                        if (!adNotAvailable){
                            adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                @Override
                                public void onAdClosed() {

                                    Intent intent;
                                intent = new Intent(EighteenAnimation.this, More_tone.class);
                                    startActivity(intent);

                                }
                            },true);


                        }else {


                            Intent intent;
                            intent = new Intent(EighteenAnimation.this, More_tone.class);
                            startActivity(intent);

                        }
                    }
                });

                return true;
            // Opens Music_about on both paths.
            case R.id.action_about:
                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean adNotAvailable) {
                        if (!adNotAvailable){

                            adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                @Override
                                public void onAdClosed() {


                                    Intent intent;
                                 intent = new Intent(EighteenAnimation.this, Music_about.class);
                                    startActivity(intent);

                                }
                            },true);


                        }else {
                            Intent intent;
                            intent = new Intent(EighteenAnimation.this, Music_about.class);
                            startActivity(intent);

                        }
                    }
                });
                return true;
            // Opens Mp3_lyrics on both paths.
            case R.id.action_lyrics:
                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean adNotAvailable) {
                        if (!adNotAvailable){

                            adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                @Override
                                public void onAdClosed() {


                                    Intent intent;
                                 intent = new Intent(EighteenAnimation.this, Mp3_lyrics.class);
                                    startActivity(intent);

                                }
                            },true);


                        }else {


                            Intent intent;
                            intent = new Intent(EighteenAnimation.this, Mp3_lyrics.class);
                            startActivity(intent);


                        }
                    }
                });
                return true;
            // The equalizer, settings and search cases hand off to NavigationUtils with this
            // activity as the context and do not build their intents here.
            case R.id.action_equalizer:
                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean adNotAvailable) {
                        if (!adNotAvailable){

                            adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                @Override
                                public void onAdClosed() {


                                    NavigationUtils.navigateToEqualizer(EighteenAnimation.this);

                                }
                            },true);


                        }else {

                            NavigationUtils.navigateToEqualizer(EighteenAnimation.this);


                        }
                    }
                });
                return true;
            case R.id.action_mp3_settings:
                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean adNotAvailable) {
                        if (!adNotAvailable){

                            adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                @Override
                                public void onAdClosed() {


                                    NavigationUtils.navigateToSettings(EighteenAnimation.this);

                                }
                            },true);


                        }else {


                            NavigationUtils.navigateToSettings(EighteenAnimation.this);


                        }
                    }
                });
                return true;
            case R.id.action_search:
                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean adNotAvailable) {
                        if (!adNotAvailable){

                            adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                @Override
                                public void onAdClosed() {


                                    NavigationUtils.navigateToSearch(EighteenAnimation.this);

                                }
                            },true);


                        }else {


                            NavigationUtils.navigateToSearch(EighteenAnimation.this);


                        }
                    }
                });
                return true;

            // TimerDialog builds a fresh dialog on each selection, so no timer-dialog state is
            // kept between uses.
            case R.id.action_sleeptimer_menu:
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


                        }else {

                            TimerDialog();

                        }
                    }
                });
                return true;
            case R.id.action_shuffle:
                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean adNotAvailable) {
                        if (!adNotAvailable){

                            adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                @Override
                                public void onAdClosed() {




                                    // The no-argument Handler binds to the Looper of the calling
                                    // thread, so shuffleAll runs 80 ms later on whichever thread
                                    // delivered the ad callback; that thread needs a Looper, or
                                    // the constructor throws.
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            Max_Mp3Player.shuffleAll(EighteenAnimation.this);
                                        }
                                    }, 80);

                                }
                            },true);


                        }else {


                            // Same 80 ms delay as the fullscreen-ad path, so both paths shuffle with
                            // the same timing.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Max_Mp3Player.shuffleAll(EighteenAnimation.this);
                                }
                            }, 80);


                        }
                    }
                });

                return true;
            // Opens the song picker from the ringtone_cutter package, not Audio_Cutter.
            case R.id.action_cutter_menu:
                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean adNotAvailable) {
                        if (!adNotAvailable){

                            adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                @Override
                                public void onAdClosed() {



                                    Intent i = new Intent(EighteenAnimation.this,
                                            MusicSelectActivity.class);
                                    startActivity(i);

                                }
                            },true);


                        }else {



                            Intent i = new Intent(EighteenAnimation.this,
                                    MusicSelectActivity.class);
                            startActivity(i);

                        }
                    }
                });

                return true;
            // This is the item whose title the downloader flag set in onCreateOptionsMenu.
            case R.id.menu_alarm:
                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean adNotAvailable) {
                        if (!adNotAvailable){

                            adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                @Override
                                public void onAdClosed() {



                                    Intent intent = new Intent(EighteenAnimation.this,
                                            MainActivity.class);

                                    startActivity(intent);


                                }
                            },true);


                        }else {



                            Intent intent = new Intent(EighteenAnimation.this,
                                    MainActivity.class);

                            startActivity(intent);


                        }
                    }
                });


                return true;


            // The fully qualified name is needed because the simple name MainActivity is already
            // taken by the alarm screen imported at the top of the file.
            case R.id.menu_visual:

                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean adNotAvailable) {
                        if (!adNotAvailable){

                            adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                @Override
                                public void onAdClosed() {



                                    // Same visualizer class on both branches; if one changes,
                                    // change the other too.
                                    Intent intent = new Intent(EighteenAnimation.this,
                                            com.raltaria.audiovisualizer.sample.MainActivity.class);

                                    startActivity(intent);


                                }
                            },true);


                        }else {



                            Intent intent = new Intent(EighteenAnimation.this,
                                    com.raltaria.audiovisualizer.sample.MainActivity.class);

                            startActivity(intent);


                        }
                    }
                });


                return true;
            // The action-bar home arrow goes back without any ad by calling the superclass
            // onBackPressed directly.
            case android.R.id.home:
                super.onBackPressed();
                return true;
        }
        // Ids not matched above fall through to the superclass.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds and shows a new sleep-timer Dialog on each call. The seek bar, the label and both
     * buttons live in the dialog's own layout, so they are looked up on the dialog and not on the
     * activity.
     */
    private void TimerDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.timermain);
        dialog.setTitle("Sleep Timer");

        CircularSeekBar timerSeekBar = (CircularSeekBar) dialog
                .findViewById(R.id.sleep_progress_circular);
        timerSeekBar.getProgress();
        // The maximum is set before the progress, so the starting value of 30 is applied against
        // the 180 limit.
        timerSeekBar.setMax(180);
        timerSeekBar.setProgress(30);

        final TextView timerDisplay = (TextView) dialog
                .findViewById(R.id.sleep_timer_display);
        // The change listener is attached only further down, after setProgress, so the label is
        // filled in by hand here; with these defaults it reads "30".
        timerDisplay.setText("" + timerSeekBar.getProgress());

        View btnSleepSave = dialog
                .findViewById(R.id.btn_sleep_save);
        // Example: dragging the bar to 45 changes the label to "45" through the listener below,
        // and tapping save then passes 45 to Max_Mp3Player.setSleepTimer.
        btnSleepSave.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Sets the sleep timer to the bar's minutes and shows a toast. The dialog stays open after
                // this click.
                Max_Mp3Player.setSleepTimer(timerSeekBar.getProgress());
                Toast.makeText(getApplicationContext(),
                        "Congratulations!!!Successfuly Set Your Timer",
                        Toast.LENGTH_SHORT).show();

            }
        });

        View btnSleepCancel = dialog
                .findViewById(R.id.btn_sleep_close);
        // Only this button closes the dialog from inside; saving leaves it open.
        btnSleepCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cancelling dismisses the dialog.
                dialog.cancel();
            }
        });

        // Only onProgressChanged does any work. It copies each new value into the label whatever
        // fromUser is, and the start and stop touch events are ignored.
        timerSeekBar
                .setOnSeekBarChangeListener(new CircularSeekBar.OnCircularSeekBarChangeListener() {

                    @Override
                    public void onStopTrackingTouch(CircularSeekBar seekBar) {
                    }

                    @Override
                    public void onStartTrackingTouch(CircularSeekBar seekBar) {
                    }

                    @Override
                    public void onProgressChanged(CircularSeekBar circularBar,
                                                  int progress, boolean fromUser) {
                        timerDisplay.setText("" + progress);

                    }
                });

        // Nothing is shown until this call, so all the wiring above is in place before the user
        // can touch the dialog.
        dialog.show();
    }

    /**
     * Sends plain text through a chooser built with createChooser, so the user picks the receiving
     * app each time and no saved default is used.
     */
    private void doShare() {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");

        // The link ends with getPackageName(), so it follows the installed app's id without any
        // edit here.
        String shareBodyText = "Hey check out this cool Video maker app: \n"
                + "https://play.google.com/store/apps/details?id="
                + getPackageName();
        // Subject and body are separate extras, and a receiver that ignores EXTRA_SUBJECT still
        // gets the full link in EXTRA_TEXT.
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "New cool app");
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareBodyText);

        startActivity(Intent.createChooser(shareIntent, "Share This.."));
    }
}
