/*
 * Robolectric tests that tapping a title in the audio list opens the cutter on that file. The
 * tapped row must match a title that EditorMedia gives its audio rows. The tap helper builds a
 * list screen and checks that it shows two rows. It clicks the row whose text matches and returns
 * the intent the click started. The test then opens Mp3Activity with the second intent and checks
 * that it plays and shows the file's length.
 */
package com.quavivik.musiceditor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.elneren.musicplayer.Host;
import com.elneren.musicplayer.R;
import com.elneren.ringtone_cutter.MusicSelectActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AudioListActivityTest {

    @Before
    public void setUp() throws Exception {
        // The device reset runs before the media are installed, so each test starts from the same
        // four files and MediaStore rows.
        Host.freshDevice();
        EditorMedia.install();
    }

    /**
     * Taps the row of the given title in the list screen and returns the screen it opens.
     */
    private Intent tap(Class<? extends AudioListActivity> screen, String title) {
        AudioListActivity list = Robolectric.buildActivity(screen).setup().get();
        ListView rows = list.findViewById(R.id.listView_audio);
        // EditorMedia inserts exactly two audio rows, both on the external volume, so any other
        // count means the list read the wrong table or filter.
        assertEquals(2, rows.getCount());
        // Only laid-out child views are searched, and a title that matches no row clicks nothing.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (((TextView) rows.getChildAt(i).findViewById(android.R.id.text1)).getText().toString().equals(title))
                rows.performItemClick(rows.getChildAt(i), i, 0);
        }
        // If no row was clicked, nothing was started and Robolectric returns null here.
        return shadowOf(list).getNextStartedActivity();
    }

    @Test
    public void theAudioListAndTheRingtonePickerOpenTheCutterOnTheTappedFile() {
        Intent cutter = tap(MusicSelectActivity.class, "Evening Tune");
        // MusicSelectActivity is checked only for the file it passes on; "Evening Tune" is the
        // title given to AUDIO_LONG.
        assertEquals(EditorMedia.AUDIO_LONG, cutter.getStringExtra("auFileName"));

        cutter = tap(AudioListActivity.class, "Morning Song");
        assertEquals(Mp3Activity.class.getName(), cutter.getComponent().getClassName());
        assertEquals(EditorMedia.AUDIO_SHORT, cutter.getStringExtra("auFileName"));

        Mp3Activity activity = Robolectric.buildActivity(Mp3Activity.class, cutter).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(activity.mMediaplayer.isPlaying());
        // Twelve seconds is the 12000 ms length registered for AUDIO_SHORT with ShadowMediaPlayer,
        // formatted as hours, minutes and seconds.
        assertEquals("00:00:12", ((TextView) activity.findViewById(R.id.textView_frame)).getText().toString());
    }
}
