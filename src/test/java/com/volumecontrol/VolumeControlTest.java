/*
 * Checks that the logosound button of Audio_Cutter opens this package's MainActivity, and that its
 * music SeekBar drives only the music stream. The test rebuilds MainActivity from the captured
 * intent, matches the bar's range to the stream's maximum, moves the bar, and then reads both
 * streams back from AudioManager.
 */
package com.volumecontrol;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.view.View;
import android.widget.SeekBar;

import com.elneren.musicplayer.Host;
import com.elneren.musicplayer.R;
import com.elneren.musicplayer.activities.Audio_Cutter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VolumeControlTest {

    @Before
    public void setUp() throws Exception {
        Host.freshDevice();
    }

    @Test
    public void theMusicBarSetsTheMusicVolume() {
        Audio_Cutter cutter = Robolectric.buildActivity(Audio_Cutter.class).setup().get();
        cutter.findViewById(R.id.logosound).performClick();
        // Robolectric only records started activities without launching them, so the intent is
        // taken from the shadow and checked by class name.
        Intent started = shadowOf(cutter).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());

        // The activity is built from the captured intent, so that it gets the same extras the
        // button sent.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, started).setup().get();
        AudioManager audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        SeekBar music = activity.findViewById(R.id.volume_music);
        assertEquals(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC), music.getMax());
        // The ring volume is read before the change, so that the assertion below can show the bar
        // leaves other streams alone.
        int ring = audioManager.getStreamVolume(AudioManager.STREAM_RING);

        // setProgress reaches the bar's change listener with fromUser set to false. The activity
        // must therefore apply programmatic changes too for this to pass.
        music.setProgress(4);

        assertEquals(4, audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(ring, audioManager.getStreamVolume(AudioManager.STREAM_RING));
    }
}
