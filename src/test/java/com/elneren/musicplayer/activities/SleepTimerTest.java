/*
 * Checks the two sleep timers against playback timing. setUp adds two songs, the first 90 seconds
 * long, binds the playback service, opens the main screen and starts the first song, and pass
 * advances the main looper's clock in whole seconds. The checks show that a timer set for one
 * minute does not stop playback when the minute ends but once the song then playing is over, and
 * that a removed timer lets playback go on to the next song.
 */
package com.elneren.musicplayer.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elneren.musicplayer.Host;
import com.elneren.musicplayer.Max_Mp3Player;
import com.elneren.musicplayer.R;
import com.elneren.musicplayer.widgets.CircularSeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SleepTimerTest {
    private static final String FIRST = "Blue River", SECOND = "Cold Stone";
    /**
     * The main screen whose menu opens the first timer; each test gets a new one from setUp.
     */
    private Max_MainActivity main;

    /**
     * The main screen plays the first song, 90 seconds long, of two.
     */
    @Before
    public void setUp() throws Exception {
        Host.freshDevice();
        Host.addSong(FIRST, "Cara", "Mid", 2019, 90000, true);
        Host.addSong(SECOND, "Abe", "Zed", 2015, 240000, true);
        Host.bindPlaybackService();
        main = Robolectric.buildActivity(Max_MainActivity.class).setup().get();
        RecyclerView list = main.findViewById(R.id.recyclerview);
        // Waits until both songs are listed before tapping the first row.
        assertTrue(Host.idleUntil(() -> list.getChildCount() == 2));
        list.getChildAt(0).performClick();
        // The tap must have started the first song before any timer is set.
        assertEquals(FIRST, Max_Mp3Player.getTrackName());
    }

    private static void pass(int seconds) {
        // Advances the main looper's clock by the given seconds, running everything due in that
        // span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void mainMenuTimerStopsPlaybackAtTheEndOfTheSong() {
        assertTrue(shadowOf(main).clickMenuItem(R.id.action_sleeptimer_menu));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((CircularSeekBar) dialog.findViewById(R.id.sleep_progress_circular)).setProgress(1);
        dialog.findViewById(R.id.btn_sleep_save).performClick();

        pass(61);
        assertTrue(Max_Mp3Player.isPlaying());
        pass(30);
        assertFalse(Max_Mp3Player.isPlaying());
        assertEquals(FIRST, Max_Mp3Player.getTrackName());
    }

    @Test
    public void wheelTimerStopsPlaybackAndRemoveLeavesItPlaying() {
        FiveAnimation five = Robolectric.buildActivity(FiveAnimation.class).setup().get();
        five.findViewById(R.id.sleep_nav).performClick();
        // The set button with its default value gives a one-minute timer, as the reopened dialog
        // reports, and that dialog also offers its removal.
        ShadowDialog.getLatestDialog().findViewById(R.id.set_button).performClick();
        five.findViewById(R.id.sleep_nav).performClick();
        assertEquals("Timer set for 1 minute from now.",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.timer_set_text)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.remove_timer_button).performClick();
        // With the timer removed, 91 seconds take the 90-second first song to its end, and
        // playback moves on to the second song.
        pass(91);
        assertTrue(Max_Mp3Player.isPlaying());
        assertEquals(SECOND, Max_Mp3Player.getTrackName());

        five.findViewById(R.id.sleep_nav).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.set_button).performClick();
        // The timer is set again one second into the 240-second second song: it still plays at 61
        // seconds and has stopped by 241, about 239 seconds after the set, when that song ended,
        // with no further track started.
        pass(61);
        assertTrue(Max_Mp3Player.isPlaying());
        pass(180);
        assertFalse(Max_Mp3Player.isPlaying());
        assertEquals(SECOND, Max_Mp3Player.getTrackName());
    }
}
