package com.raltaria.audiovisualizer.sample;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.chibde.visualizer.BarVisualizer;
import com.elneren.musicplayer.R;

/**
 * A visualizer whose track is played by a service instead of the screen: it binds to
 * AudioPlayerService with the same "music" extra the other visualizers read, and draws the
 * session the service plays on. Leaving the screen unbinds it, which ends the playback.
 */
public class ServiceExampleActivity extends AppCompatActivity {

    private BarVisualizer visualizer;

    private final ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            visualizer.setPlayer(((AudioPlayerService.AudioBinder) service).getAudioSessionId());
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_example);
        visualizer = findViewById(R.id.visualizer);
        visualizer.setColor(ContextCompat.getColor(this, R.color.custom));
        bindService(new Intent(this, AudioPlayerService.class)
                        .putExtra("music", getIntent().getIntExtra("music", BaseActivity.DEFAULT_MUSIC)),
                connection, Context.BIND_AUTO_CREATE);
    }

    @Override
    protected void onDestroy() {
        unbindService(connection);
        super.onDestroy();
    }
}
