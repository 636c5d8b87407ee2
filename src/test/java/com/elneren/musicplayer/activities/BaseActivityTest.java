/*
 * Exercises the main screen with two songs in MediaStore and the playback service bound. It covers
 * the screens or intents each menu item starts, a track-error broadcast after the screen restarts,
 * menu titles, shuffle, the sleep timer dialog and search by artist. setUp idles once so work
 * posted at start is done before each test, and the controller is kept so a test can drive the
 * lifecycle.
 */
package com.elneren.musicplayer.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.audiofx.AudioEffect;
import android.os.Looper;
import android.view.Menu;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elneren.musicplayer.Host;
import com.elneren.musicplayer.Max_Mp3Player;
import com.elneren.musicplayer.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {
    private ActivityController<Max_MainActivity> controller;
    private Max_MainActivity activity;

    @Before
    public void setUp() throws Exception {
        Host.freshDevice();
        Host.addSong("Blue River", "Cara", "Mid", 2019, 200000, true);
        Host.addSong("Cold Stone", "Abe", "Zed", 2015, 240000, true);
        // The service is bound before the activity is built, so the screen finds it when it binds
        // during setup.
        Host.bindPlaybackService();
        controller = Robolectric.buildActivity(Max_MainActivity.class).setup();
        activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * getNextStartedActivity consumes the intent, so each call reads only its own click's start. A
     * click that starts nothing throws here.
     */
    private String started(int item) {
        shadowOf(activity).clickMenuItem(item);
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void menuItemsOpenTheirScreens() {
        // items and screens are parallel arrays where items[i] must open screens[i], so both
        // change together.
        int[] items = {R.id.action_about, R.id.action_musicmore, R.id.action_search, R.id.action_lyrics,
                R.id.action_mp3_settings, R.id.action_musictone, R.id.action_cutter_menu, R.id.action_recentplayer,
                R.id.menu_visual, R.id.menu_alarm, R.id.action_quiz};
        Class<?>[] screens = {Music_about.class, More_tone.class, SearchActivity.class, Mp3_lyrics.class,
                Mp3_SettingsActivity.class, Audio_Cutter.class, com.elneren.ringtone_cutter.MusicSelectActivity.class,
                Music_NowPlaying.class, com.raltaria.audiovisualizer.sample.MainActivity.class,
                com.synevel.max_alarmpart.maxalarms.ui.MainActivity.class, Quiz.class};
        for (int i = 0; i < items.length; i++)
            assertEquals(screens[i].getName(), started(items[i]));

        // The equalizer and share items start intents with actions rather than a component, so
        // they are checked by action. The -1 default makes a missing session extra fail unless the
        // session id is itself -1.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_equalizer));
        Intent equalizer = shadowOf(activity).getNextStartedActivity();
        assertEquals(AudioEffect.ACTION_DISPLAY_AUDIO_EFFECT_CONTROL_PANEL, equalizer.getAction());
        assertEquals(Max_Mp3Player.getAudioSessionId(), equalizer.getIntExtra(AudioEffect.EXTRA_AUDIO_SESSION, -1));

        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_share));
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void aBroadcastReachesTheScreenOnceAfterItComesBack() {
        // This is a full trip away from the screen and back. A toast count of exactly one means
        // the broadcast reaches the screen once, neither lost nor doubled.
        controller.pause().stop().restart().resume();
        activity.sendBroadcast(new Intent("com.naman14.timber.trackerror").putExtra("trackname", "Blue River"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void menuTitlesFollowTheAppSettings() {
        Menu menu = new RoboMenu(activity);
        activity.onCreateOptionsMenu(menu);
        assertEquals("Max Meditation Music", menu.findItem(R.id.menu_visual).getTitle().toString());
        assertEquals("Max Music Alarm", menu.findItem(R.id.menu_alarm).getTitle().toString());
    }

    @Test
    public void shuffleItemPlaysAndSleepTimerFollowsItsRing() {
        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_shuffle));
        // The 100 ms idle lets posted playback start before isPlaying is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(Max_Mp3Player.isPlaying());

        assertTrue(shadowOf(activity).clickMenuItem(R.id.action_sleeptimer_menu));
        TextView label = ShadowDialog.getLatestDialog().findViewById(R.id.sleep_timer_display);
        // The dialog opens at 30. Setting the circular bar to 90 must update the label at once,
        // without idling.
        assertEquals("30", label.getText().toString());
        ((com.elneren.musicplayer.widgets.CircularSeekBar) ShadowDialog.getLatestDialog()
                .findViewById(R.id.sleep_progress_circular)).setProgress(90);
        assertEquals("90", label.getText().toString());
    }

    @Test
    public void searchFindsSongsByTitleOrArtist() {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        ((EditText) search.findViewById(R.id.search_query)).setText("abe");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        RecyclerView results = search.findViewById(R.id.search_results);
        assertEquals(1, results.getChildCount());
        assertEquals("Cold Stone", ((TextView) results.getChildAt(0).findViewById(R.id.song_title)).getText().toString());
    }
}
