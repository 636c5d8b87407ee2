/*
 * Base activity for the player's screens: onCreate prepares two ad helpers, binds to the music
 * service and creates a playback broadcast receiver. That receiver is registered only between
 * onStart and onStop, and it turns broadcasts into onMetaChanged, restartLoader or
 * onPlaylistChanged calls. The activity passes each of those on to every registered
 * MusicStateListener; service connection and onResume also trigger onMetaChanged. Most
 * options-menu items first run a reward-video-then-fullscreen-ad sequence and navigate once it
 * closes. It also holds static helpers for settings navigation, store links and asset reading, a
 * sleep timer dialog, and setup for the sliding panel and quick controls.
 */
package com.elneren.musicplayer.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.calrirex.AdClickListener;
import com.calrirex.AdCloseListener;
import com.calrirex.AdFullscreen;
import com.elneren.musicplayer.ITimberService;
import com.elneren.musicplayer.Max_Mp3Player;
import com.elneren.musicplayer.R;
import com.elneren.musicplayer.listeners.MusicStateListener;
import com.elneren.musicplayer.musicutils.NavigationUtils;
import com.elneren.musicplayer.musicutils.PreferencesUtility;
import com.elneren.musicplayer.slidinguppanel.SlidingUpPanelLayout;
import com.elneren.musicplayer.subfragments.QuickControlsFragment;
import com.elneren.musicplayer.widgets.CircularSeekBar;
import com.elneren.ringtone_cutter.MusicSelectActivity;
import com.synevel.max_alarmpart.maxalarms.ui.MainActivity;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class BaseActivity extends AppCompatActivity implements ServiceConnection, MusicStateListener {
    /**
     * Token returned by bindToService in onCreate; onDestroy needs it to unbind, then clears it so
     * a second unbind cannot happen.
     */
    private Max_Mp3Player.ServiceToken mToken;
    /**
     * Fragments and other views that are told about metadata, reload and playlist events; filled
     * through setMusicStateListenerListener and emptied in onDestroy.
     */
    private final ArrayList<MusicStateListener> mMusicStateListener = new ArrayList<MusicStateListener>();
    Mp3Controller_activity mAdController_panel;
    /**
     * Set in onCreate to this activity, so it is null until then.
     */
    public Context con;
    /**
     * Created once in onCreate and registered or unregistered on each start and stop cycle.
     */
    private PlaybackMax mPlaybackMax;
    /**
     * Ad helper used by almost every options-menu item; onCreate starts loading both a reward
     * video and a fullscreen ad on it before any item can be tapped.
     */
    public AdFullscreen adControllerPanel_test;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAdController_panel = new Mp3Controller_activity();
        mAdController_panel.LoadFullScreenAddClass(BaseActivity.this);
        adControllerPanel_test = new AdFullscreen(BaseActivity.this);
        adControllerPanel_test.LoadRewardVideo(BaseActivity.this);
        adControllerPanel_test.LoadFullScreenAdClass(BaseActivity.this);

        con = this;
        // Binding happens once per activity instance; onServiceConnected fires later,
        // asynchronously, once the service is ready.
        mToken = Max_Mp3Player.bindToService(this, this);
        mPlaybackMax = new PlaybackMax(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        final IntentFilter filter = new IntentFilter();
        filter.addAction("com.naman14.timber.playstatechanged");
        filter.addAction("com.naman14.timber.metachanged");
        filter.addAction("com.naman14.timber.refresh");
        filter.addAction("com.naman14.timber.playlistchanged");
        filter.addAction("com.naman14.timber.trackerror");
        // Registered here and unregistered in onStop, so broadcasts sent while the activity is
        // stopped never reach the listeners.
        registerReceiver(mPlaybackMax, filter);
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterReceiver(mPlaybackMax);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes listeners on every return to the foreground, which makes up for metadata
        // broadcasts missed while the receiver was unregistered.
        onMetaChanged();
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The service interface is stored in a static field shared with Max_Mp3Player, so other
        // code reads it from there rather than from this activity.
        Max_Mp3Player.mService = ITimberService.Stub.asInterface(service);
        // Listeners are refreshed right away because track metadata only becomes readable once the
        // binder is set.
        onMetaChanged();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Clearing the shared field lets other code see the connection is gone instead of calling
        // a dead binder.
        Max_Mp3Player.mService = null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mToken != null) {
            Max_Mp3Player.unbindFromService(mToken);
            mToken = null;
        }
        // The receiver is normally already unregistered in onStop, so a second unregister can
        // throw; the catch swallows that case.
        try {
            unregisterReceiver(mPlaybackMax);
        } catch (final Throwable e) {
            // receiver may not be registered
        }
        mMusicStateListener.clear();
    }

    @Override
    public void onMetaChanged() {
        // Null entries are skipped, although setMusicStateListenerListener never adds null.
        for (final MusicStateListener listener : mMusicStateListener) {
            if (listener != null) {
                listener.onMetaChanged();
            }
        }
    }

    @Override
    public void restartLoader() {
        for (final MusicStateListener listener : mMusicStateListener) {
            if (listener != null) {
                listener.restartLoader();
            }
        }
    }

    @Override
    public void onPlaylistChanged() {
        for (final MusicStateListener listener : mMusicStateListener) {
            if (listener != null) {
                listener.onPlaylistChanged();
            }
        }
    }

    /**
     * Rejects this activity itself: if it were in the list, onMetaChanged would call itself
     * without end. Null is ignored; the same listener can be added twice and is then notified
     * twice.
     */
    public void setMusicStateListenerListener(final MusicStateListener listener) {
        if (listener == this) {
            throw new UnsupportedOperationException("Override the method, don't add Authority listener");
        }
        if (listener != null) {
            mMusicStateListener.add(listener);
        }
    }

    public void removeMusicStateListenerListener(final MusicStateListener listener) {
        if (listener != null) {
            // ArrayList.remove drops only the first matching entry, so a listener added twice
            // needs two removals.
            mMusicStateListener.remove(listener);
        }
    }

    /**
     * Static nested class holding only a weak reference, so a registered receiver does not keep a
     * destroyed activity in memory.
     */
    private static final class PlaybackMax extends BroadcastReceiver {

        private final WeakReference<BaseActivity> mReference;

        public PlaybackMax(final BaseActivity activity) {
            mReference = new WeakReference<BaseActivity>(activity);
        }

        @Override
        public void onReceive(final Context context, final Intent intent) {
            final String action = intent.getAction();
            // Null when the activity has already been collected; then the broadcast is dropped.
            final BaseActivity activity = mReference.get();
            if (activity != null) {
                // An intent with no action would make action null here and throw on equals.
                if (action.equals("com.naman14.timber.metachanged")) {
                    activity.onMetaChanged();
                } else if (action.equals("com.naman14.timber.playstatechanged")) {
                    // play state changes need no handling here
                } else if (action.equals("com.naman14.timber.refresh")) {
                    activity.restartLoader();
                } else if (action.equals("com.naman14.timber.playlistchanged")) {
                    activity.onPlaylistChanged();
                } else if (action.equals("com.naman14.timber.trackerror")) {
                    // Shows the error string with the track name taken from the "trackname" extra;
                    // a missing extra passes null into the format.
                    Toast.makeText(activity, context.getString(R.string.error_playing_track, intent.getStringExtra("trackname")), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // After inflating, two item titles are changed on each menu creation to follow the
        // streaming and downloader flags in the shared app data.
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
        return super.onCreateOptionsMenu(menu);
    }

    private void doShare() {
        Intent share = new Intent(android.content.Intent.ACTION_SEND);
        share.setType("text/plain");
        // Link text is built from this app's own package name, so it follows whichever package the
        // app is installed as.
        String body = "Hey check out this cool Video maker app: \nhttps://play.google.com/store/apps/details?id=" + getPackageName();
        share.putExtra(Intent.EXTRA_SUBJECT, "New cool app");
        share.putExtra(Intent.EXTRA_TEXT, body);
        // The chooser lets the user pick any app that accepts plain text.
        startActivity(Intent.createChooser(share, "Share This.."));
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        // Most cases share one pattern: show a reward video; when it closes without a reward, show
        // a fullscreen ad and navigate on its close, otherwise navigate right away. Returning true
        // marks the item as handled.
        switch (item.getItemId()) {

            case R.id.action_about:
                // Navigation is deferred into the ad callbacks, so nothing opens until an ad has
                // closed.
                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean isRewardAvailable) {
                        if (!isRewardAvailable) {
                            adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                @Override
                                public void onAdClosed() {
                                    Intent i = new Intent(BaseActivity.this, Music_about.class);
                                    startActivity(i);
                                }
                            }, true);

                        } else {
                            Intent i = new Intent(BaseActivity.this, Music_about.class);
                            startActivity(i);
                        }
                    }
                });
                return true;

            case R.id.action_musicmore:
                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean isRewardAvailable) {
                        if (!isRewardAvailable) {
                            adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                @Override
                                public void onAdClosed() {
                                    Intent i = new Intent(BaseActivity.this, More_tone.class);
                                    startActivity(i);
                                }
                            }, true);
                        } else {
                            Intent i = new Intent(BaseActivity.this, More_tone.class);
                            startActivity(i);
                        }
                    }
                });
                return true;

            case R.id.action_equalizer:
                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean isRewardAvailable) {
                        if (!isRewardAvailable) {
                            adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                @Override
                                public void onAdClosed() {
                                    NavigationUtils.navigateToEqualizer(BaseActivity.this);
                                }
                            }, true);
                        } else {
                            NavigationUtils.navigateToEqualizer(BaseActivity.this);
                        }
                    }
                });
                return true;

            // Search opens only after the ad sequence, the same as the other screens.
            case R.id.action_search:
                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean isRewardAvailable) {
                        if (!isRewardAvailable) {
                            adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                @Override
                                public void onAdClosed() {
                                    NavigationUtils.navigateToSearch(BaseActivity.this);
                                }
                            }, true);
                        } else {
                            NavigationUtils.navigateToSearch(BaseActivity.this);
                        }
                    }
                });
                return true;


            case R.id.action_lyrics:
                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean isRewardAvailable) {
                        if (!isRewardAvailable) {
                            adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                @Override
                                public void onAdClosed() {
                                    Intent i = new Intent(BaseActivity.this, Mp3_lyrics.class);
                                    startActivity(i);
                                }
                            }, true);

                        } else {
                            Intent i = new Intent(BaseActivity.this, Mp3_lyrics.class);
                            startActivity(i);
                        }
                    }
                });
                return true;

            case R.id.action_mp3_settings:
                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean isRewardAvailable) {
                        if (!isRewardAvailable) {
                            adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                @Override
                                public void onAdClosed() {
                                    NavigationUtils.navigateToSettings(BaseActivity.this);
                                }
                            }, true);
                        } else {
                            NavigationUtils.navigateToSettings(BaseActivity.this);
                        }
                    }
                });
                return true;

            case R.id.action_musictone:
                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean isRewardAvailable) {
                        if (!isRewardAvailable) {
                            adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                @Override
                                public void onAdClosed() {
                                    Intent i = new Intent(BaseActivity.this, Audio_Cutter.class);
                                    startActivity(i);
                                }
                            }, true);

                        } else {
                            Intent i = new Intent(BaseActivity.this, Audio_Cutter.class);
                            startActivity(i);
                        }
                    }
                });
                return true;
            case R.id.action_cutter_menu:

                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean isRewardAvailable) {
                        if (!isRewardAvailable) {
                            adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                @Override
                                public void onAdClosed() {
                                    Intent i = new Intent(BaseActivity.this, MusicSelectActivity.class);
                                    startActivity(i);
                                }
                            }, true);
                        } else {
                            Intent i = new Intent(BaseActivity.this, MusicSelectActivity.class);
                            startActivity(i);
                        }
                    }
                });
                return true;

            case R.id.action_recentplayer:
                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean isRewardAvailable) {
                        if (!isRewardAvailable) {
                            adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                @Override
                                public void onAdClosed() {
                                    NavigationUtils.navigateToNowplaying(BaseActivity.this, false);
                                }
                            }, true);
                        } else {
                            NavigationUtils.navigateToNowplaying(BaseActivity.this, false);
                        }
                    }
                });
                return true;

            // In both branches shuffleAll runs 80 ms later through a Handler bound to the current
            // thread's looper.
            case R.id.action_shuffle:
                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean isRewardAvailable) {
                        if (!isRewardAvailable) {
                            adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                @Override
                                public void onAdClosed() {
                                    Handler handler = new Handler();
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            Max_Mp3Player.shuffleAll(BaseActivity.this);
                                        }
                                    }, 80);
                                }
                            }, true);
                        } else {
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Max_Mp3Player.shuffleAll(BaseActivity.this);
                                }
                            }, 80);
                        }
                    }
                });

                return true;

            // Opens the sleep timer dialog defined further down, after the ad sequence.
            case R.id.action_sleeptimer_menu:
                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean isRewardAvailable) {
                        if (!isRewardAvailable) {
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
                return true;

            case R.id.menu_visual:
                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean isRewardAvailable) {
                        if (!isRewardAvailable) {
                            adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                @Override
                                public void onAdClosed() {
                                    Intent i = new Intent(BaseActivity.this, com.raltaria.audiovisualizer.sample.MainActivity.class);
                                    startActivity(i);
                                }
                            }, true);

                        } else {
                            Intent i = new Intent(BaseActivity.this, com.raltaria.audiovisualizer.sample.MainActivity.class);
                            startActivity(i);
                        }
                    }
                });

                // Unlike the other cases this one breaks, so after queuing the ad the method
                // returns the superclass's result.
                break;

            case R.id.menu_alarm:
                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean isRewardAvailable) {
                        if (!isRewardAvailable) {
                            adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                @Override
                                public void onAdClosed() {
                                    Intent i = new Intent(BaseActivity.this, MainActivity.class);
                                    startActivity(i);
                                }
                            }, true);

                        } else {
                            Intent i = new Intent(BaseActivity.this, MainActivity.class);
                            startActivity(i);
                        }
                    }
                });
                // Also breaks out and falls through to the superclass result, like the visualizer
                // case.
                break;

            case android.R.id.home:

                // The toolbar home item acts the same as the back button.
                super.onBackPressed();
                return true;

            case R.id.action_share:
                // Sharing is the one action that starts with no ad.
                doShare();
                return true;
            case R.id.action_quiz:
                adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
                    @Override
                    public void onAdClosed(boolean isRewardAvailable) {
                        if (!isRewardAvailable) {
                            adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
                                @Override
                                public void onAdClosed() {
                                    Intent i = new Intent(BaseActivity.this, Quiz.class);
                                    startActivity(i);
                                }
                            }, true);
                        } else {
                            Intent i = new Intent(BaseActivity.this, Quiz.class);
                            startActivity(i);
                        }
                    }
                });

                return true;

        }
        // Items not matched above, including the two that break, end up here.
        return super.onOptionsItemSelected(item);
    }


    /**
     * Ties the quick-controls bar's opacity to the panel: alpha is 1 - slideOffset, so an offset
     * of 0.25 gives 0.75, and a fully open panel hides the bar. QuickControlsFragment.topContainer
     * must already be set before the panel moves.
     */
    public void setPanelSlideListeners(SlidingUpPanelLayout panel) {
        panel.setPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
                QuickControlsFragment.topContainer.setAlpha(1 - slideOffset);
            }

            @Override
            public void onPanelCollapsed(View panel) {
                QuickControlsFragment.topContainer.setAlpha(1);
            }

            @Override
            public void onPanelExpanded(View panel) {
                QuickControlsFragment.topContainer.setAlpha(0);
            }

            @Override
            public void onPanelAnchored(View panel) {

            }

            @Override
            public void onPanelHidden(View panel) {

            }
        });
    }

    /**
     * Puts a fresh QuickControlsFragment into the quickcontrols_container, then makes its top bar
     * open the now-playing screen.
     */
    public class initQuickControls extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(final String... args) {
            QuickControlsFragment quickControlsFragment = new QuickControlsFragment();
            // commitAllowingStateLoss lets the commit go through even after the activity state has
            // been saved.
            getSupportFragmentManager().beginTransaction().replace(R.id.quickcontrols_container, quickControlsFragment).commitAllowingStateLoss();
            return "Executed";
        }

        @Override
        protected void onPostExecute(final String result) {
            // Runs after the replacement, on the main thread, and relies on the static
            // topContainer having been set by the new fragment.
            QuickControlsFragment.topContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NavigationUtils.navigateToNowplaying(BaseActivity.this, false);
                }
            });

        }
    }

    /**
     * Starts the settings screen, turning off the transition animation when the system-animations
     * preference is false.
     */
    public static void navigateToSettings(final Activity context) {
        final Intent intent = new Intent(context, Mp3_SettingsActivity.class);
        if (!PreferencesUtility.getInstance(context).getSystemAnimations()) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        }
        intent.setAction("navigate_settings");
        context.startActivity(intent);
    }

    /**
     * Launches the named app when it is installed; otherwise shows a dialog whose install button
     * opens its store page and whose close button only dismisses.
     */
    public void advertisement() {

        String thirdppackagename = "com.mp3converter.mp3.convert.mp3media";
        if (isPackageInstalled(thirdppackagename)) {

            Intent showDetailsIntent;
            // On versions below this check the intent stays null and is passed to startActivity as
            // is.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.CUPCAKE) {
                showDetailsIntent = getPackageManager().getLaunchIntentForPackage(thirdppackagename);
            } else {
                showDetailsIntent = null;
            }
            startActivity(showDetailsIntent);
        } else {
            final Dialog dialog = new Dialog(this);
            // The transparent window background lets the custom layout set the dialog's visible
            // shape.
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.setCanceledOnTouchOutside(false);

            dialog.setContentView(R.layout.layout_ad_download);
            (dialog.findViewById(R.id.fb_close)).setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            (dialog.findViewById(R.id.fb_install)).setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    gotoGoogleplayApp(BaseActivity.this, "com.mp3converter.mp3.convert.mp3media");
                    dialog.dismiss();
                }
            });
            dialog.show();
        }
    }


    /**
     * getPackageInfo throws NameNotFoundException for a package that is not installed, and that
     * exception is what decides the false result.
     */
    private boolean isPackageInstalled(String packagename) {
        PackageManager pm = getPackageManager();
        try {
            pm.getPackageInfo(packagename, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Tries the store app's market scheme first; if no activity can handle it, opens the same
     * details page over https in a browser.
     */
    public static void gotoGoogleplayApp(Context context, String appname) {
        try {
            Uri uri = Uri.parse("market://details?id=" + appname);
            context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException anfe) {
            Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=" + appname);
            context.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        }
    }


    /**
     * Reads a whole asset into one buffer sized by available(), decodes it as UTF-8, logs it and
     * returns it; returns null when the asset cannot be opened or read.
     */
    public static String getAssetJsonData(Context context, String filename) {
        String json = null;
        try {
            InputStream is = context.getAssets().open(filename);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");

        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        Log.e("data", json);
        return json;
    }


    /**
     * Builds the sleep timer dialog: a circular picker from 0 to 180 that starts at 30, with the
     * chosen value mirrored in a text view.
     */
    private void TimerDialog() {
        Dialog timer = new Dialog(BaseActivity.this);
        timer.setContentView(R.layout.timermain);
        timer.setTitle("Sleep Timer");

        final CircularSeekBar seekCircular = (CircularSeekBar) timer.findViewById(R.id.sleep_progress_circular);
        seekCircular.getProgress();

        // Max is set before progress, so a starting value of 30 lies inside the range.
        seekCircular.setMax(180);
        seekCircular.setProgress(30);

        final TextView printVal = (TextView) timer.findViewById(R.id.sleep_timer_display);
        // Shows the starting value at once, before the user drags anything.
        printVal.setText(seekCircular.getProgress() + "");

        timer.findViewById(R.id.btn_sleep_save).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Passes the picker's current value straight to the player; the dialog stays open
                // after saving and closes only through the close button.
                Max_Mp3Player.setSleepTimer(seekCircular.getProgress());
                Toast.makeText(getApplicationContext(), "Congratulations!!!Successfuly Set Your Timer", Toast.LENGTH_SHORT).show();
            }
        });

        timer.findViewById(R.id.btn_sleep_close).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                timer.cancel();
            }
        });

        seekCircular.setOnSeekBarChangeListener(new CircularSeekBar.OnCircularSeekBarChangeListener() {

            @Override
            public void onProgressChanged(CircularSeekBar seekBar, int progress, boolean fromUser) {

                // Keeps the label in step with every change, whether it comes from a drag or from
                // code.
                printVal.setText(progress + "");
            }

            @Override
            public void onStopTrackingTouch(CircularSeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(CircularSeekBar seekBar) {
            }
        });
        timer.show();
    }
}
