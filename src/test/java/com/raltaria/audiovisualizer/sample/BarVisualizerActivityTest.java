/*
 * Opens the bar visualizer sample after Host.addVisualizerTracks and checks that its media player
 * is playing and its visualizer view is shown.
 */
package com.raltaria.audiovisualizer.sample;

import static org.junit.Assert.assertTrue;

import com.elneren.musicplayer.Host;
import com.elneren.musicplayer.R;
import com.raltaria.audiovisualizer.sample.visualizer.BarVisualizerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BarVisualizerActivityTest {

    @Test
    public void playsItsTrackUnderTheBars() {
        Host.addVisualizerTracks();
        // setup takes the activity through resume, and no looper idling follows, so playback must
        // already have started by then.
        BarVisualizerActivity activity = Robolectric.buildActivity(BarVisualizerActivity.class).setup().get();
        assertTrue(activity.mediaPlayer.isPlaying());
        assertTrue(activity.findViewById(R.id.visualizer).isShown());
    }
}
