/*
 * Robolectric tests of the audio cutter, Mp3Activity. open starts it the way the audio list does,
 * with the path in "auFileName", then runs 100 ms of main-looper tasks. The tests reuse
 * VideoPlayerActivityTest's helpers to drag the range bar, save through the name dialog, wait for
 * ffmpeg and read the output with ffprobe. Together they check seeking to the range end, saving
 * the chosen span to a file, and opening a track with no length.
 */
package com.quavivik.musiceditor.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.SeekBar;
import android.widget.TextView;

import com.elneren.musicplayer.Host;
import com.elneren.musicplayer.R;

import net.video.trimmer.util.PMSharedPrefUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class Mp3ActivityTest {

    @Before
    public void setUp() throws Exception {
        Host.freshDevice();
        EditorMedia.install();
    }

    /**
     * Opens the cutter on the file as the audio list does.
     */
    private static Mp3Activity open(String file) {
        // The path is passed straight through and is not looked up in MediaStore, so any path with
        // media info registered can be opened.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Mp3Activity.class).putExtra("auFileName", file);
        Mp3Activity activity = Robolectric.buildActivity(Mp3Activity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return activity;
    }

    @Test
    public void movingTheRangeEndSeeksThere() {
        Mp3Activity activity = open(EditorMedia.AUDIO_SHORT);
        VideoPlayerActivityTest.selectSpan(activity, 0, 0.5);
        // Half of AUDIO_SHORT's 12000 ms is 6000; the 100 ms tolerance absorbs rounding from pixel
        // to time.
        assertEquals(6000, activity.max, 100);
        // Moving the end thumb seeks the player to the new end, within 50 ms.
        assertEquals(activity.max, activity.mMediaplayer.getCurrentPosition(), 50);
        assertEquals("00:00:06", ((TextView) activity.findViewById(R.id.textView_frame)).getText().toString());
    }

    @Test
    public void saveWritesTheChosenSpanAndReopensOnIt() throws Exception {
        Mp3Activity activity = open(EditorMedia.AUDIO_SHORT);
        VideoPlayerActivityTest.selectSpan(activity, 0.25, 0.75);
        // Whole seconds: 0.25 and 0.75 of 12000 ms give 3000 and 9000, so the span is 6.
        int span = (activity.max - activity.min) / 1000;

        VideoPlayerActivityTest.saveAs(activity, "part");

        // The output goes to the folder in the "folder" setting, or DEFAULT_PATH when it is unset,
        // under the typed name plus ".mp3".
        File out = new File(PMSharedPrefUtil.getSetting(activity, "folder", PMSharedPrefUtil.DEFAULT_PATH), "part.mp3");
        TextView title = activity.findViewById(R.id.textView_title_music);
        // The title switches to the output's path once the saved file is reopened, so the test
        // waits up to 30 seconds for that.
        VideoPlayerActivityTest.idleUntil(() -> title.getText().toString().equals(out.getPath()));
        assertEquals(out.getPath(), title.getText().toString());
        // ffprobe reports seconds as a decimal, which must be within 0.3 of the whole-second span.
        assertEquals(span, Double.parseDouble(VideoPlayerActivityTest.probe(out, "format=duration")), 0.3);
    }

    @Test
    public void aTrackOfNoLengthOpensWithoutProgress() {
        // This file is never written to disk or added to MediaStore; only media info with a length
        // of 0 is registered for it.
        String track = new File(EditorMedia.FOLDER, "Silence.mp3").getPath();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(track), new ShadowMediaPlayer.MediaInfo(0, 0));
        Mp3Activity activity = open(track);
        // A further second of looper time gives any progress updates a chance to run, and the bar
        // must still read 0 afterwards.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(0, ((SeekBar) activity.findViewById(R.id.music_seekbar)).getProgress());
    }
}
