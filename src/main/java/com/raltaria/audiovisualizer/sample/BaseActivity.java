package com.raltaria.audiovisualizer.sample;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;

import com.elneren.musicplayer.R;

/**
 * Base of the visualizer screens. It shows the layout from getLayout, plays in a loop the track
 * the starting intent names in its int extra "music" (a raw resource id; the default track when
 * there is none), and then calls init, where the screen binds its views to mediaPlayer.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /** The track played when the intent brings no "music" extra. */
    static final int DEFAULT_MUSIC = R.raw.default_visualize;

    protected MediaPlayer mediaPlayer;
    private boolean resumeOnStart;

    protected abstract int getLayout();

    /** Runs once the layout is shown and mediaPlayer is playing. */
    protected abstract void init();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        mediaPlayer = MediaPlayer.create(this, getIntent().getIntExtra("music", DEFAULT_MUSIC));
        mediaPlayer.setLooping(true);
        mediaPlayer.start();
        init();
    }

    /**
     * Pauses the track if it plays, or plays it if it is paused, and shows on the button what the
     * next tap will do.
     */
    protected void playPauseBtnClicked(ImageButton btnPlayPause) {
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            btnPlayPause.setImageResource(R.drawable.viz_play);
        } else {
            mediaPlayer.start();
            btnPlayPause.setImageResource(R.drawable.viz_pause);
        }
    }

    /** The track goes on where it stopped when the user comes back to a screen that was playing. */
    @Override
    protected void onStart() {
        super.onStart();
        if (resumeOnStart) {
            resumeOnStart = false;
            mediaPlayer.start();
        }
    }

    /** The track is silent while another screen is in front. */
    @Override
    protected void onStop() {
        if (mediaPlayer.isPlaying()) {
            resumeOnStart = true;
            mediaPlayer.pause();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mediaPlayer.release();
        super.onDestroy();
    }
}
