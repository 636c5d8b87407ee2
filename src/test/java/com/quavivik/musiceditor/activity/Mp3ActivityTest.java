package com.quavivik.musiceditor.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.elneren.musicplayer.Host;
import com.elneren.musicplayer.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class Mp3ActivityTest {

    @Before
    public void setUp() throws Exception {
        Host.freshDevice();
        EditorMedia.install();
    }

    @Test
    public void movingTheRangeEndSeeksThere() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Mp3Activity.class)
                .putExtra("auFileName", EditorMedia.AUDIO_SHORT);
        Mp3Activity activity = Robolectric.buildActivity(Mp3Activity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        VideoPlayerActivityTest.selectSpan(activity, 0, 0.5);
        assertEquals(6000, activity.max, 100);
        assertEquals(activity.max, activity.mMediaplayer.getCurrentPosition(), 50);
        assertEquals("00:00:06", ((TextView) activity.findViewById(R.id.textView_frame)).getText().toString());
    }
}
