package com.volumecontrol;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;

import com.elneren.musicplayer.R;

/**
 * The volume control: one bar for each of the music, ring, alarm and notification streams, each setting its
 * stream's volume through AudioManager.
 */
public class MainActivity extends AppCompatActivity {

    private AudioManager mAudioManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.volume_main);
        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);

        bindStream((SeekBar) findViewById(R.id.volume_music), AudioManager.STREAM_MUSIC);
        bindStream((SeekBar) findViewById(R.id.volume_ring), AudioManager.STREAM_RING);
        bindStream((SeekBar) findViewById(R.id.volume_alarm), AudioManager.STREAM_ALARM);
        bindStream((SeekBar) findViewById(R.id.volume_notification), AudioManager.STREAM_NOTIFICATION);
    }

    /**
     * Shows the stream's volume on the bar, and sets it when the bar moves.
     */
    private void bindStream(SeekBar seekBar, final int streamType) {
        seekBar.setMax(mAudioManager.getStreamMaxVolume(streamType));
        seekBar.setProgress(mAudioManager.getStreamVolume(streamType));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mAudioManager.setStreamVolume(streamType, progress, 0);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }
}
