package com.raltaria.audiovisualizer.sample;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;

/**
 * Plays in a loop, for as long as a screen is bound to it, the track named by the binding
 * intent's int extra "music" (a raw resource id; the visualizers' default track when there is
 * none).
 */
public class AudioPlayerService extends Service {

    private MediaPlayer mediaPlayer;

    /** What a bound screen gets: the session of the playing track, for a visualizer. */
    public class AudioBinder extends Binder {
        public int getAudioSessionId() {
            return mediaPlayer.getAudioSessionId();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        mediaPlayer = MediaPlayer.create(this, intent.getIntExtra("music", BaseActivity.DEFAULT_MUSIC));
        mediaPlayer.setLooping(true);
        mediaPlayer.start();
        return new AudioBinder();
    }

    @Override
    public void onDestroy() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        super.onDestroy();
    }
}
