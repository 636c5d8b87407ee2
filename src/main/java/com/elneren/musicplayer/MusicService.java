/*
 * Owns one MediaPlayer, created in onCreate and released in onDestroy, and a playlist of
 * MediaStore ids with a position into it. The binder's open replaces both, and playCurrent loads
 * the id at that position through the audio content URI. When a track completes, playback moves to
 * the next one unless the sleep timer has fired. Each change goes out as an app-local broadcast,
 * and a ContentObserver on the audio table turns library changes into REFRESH.
 */
package com.elneren.musicplayer;

import android.app.Service;
import android.content.ContentUris;
import android.content.Intent;
import android.database.ContentObserver;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.provider.MediaStore;

import com.elneren.musicplayer.dataloaders.SongLoader;
import com.elneren.musicplayer.models.Song;

import java.util.Random;

/**
 * The playback service: plays a list of MediaStore tracks with MediaPlayer, in order or shuffled,
 * and tells the screens (BaseActivity's receiver) of each change, and of changes to the music
 * library, by broadcast. Its one sleep timer stops playback at the end of the track that plays
 * when the timer runs out.
 */
public class MusicService extends Service {
    /**
     * These are the action names of the broadcasts, which send keeps within this app's package.
     */
    public static final String PLAYSTATE_CHANGED = "com.naman14.timber.playstatechanged";
    public static final String META_CHANGED = "com.naman14.timber.metachanged";
    public static final String PLAYLIST_CHANGED = "com.naman14.timber.playlistchanged";
    public static final String TRACK_ERROR = "com.naman14.timber.trackerror";
    public static final String REFRESH = "com.naman14.timber.refresh";

    private final Random random = new Random();
    private MediaPlayer player;
    /**
     * An empty list with position -1 means nothing is queued; playCurrent ignores any position
     * outside the list.
     */
    private long[] playlist = new long[0];
    private int playPos = -1;
    private Song current;
    private boolean shuffle;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean stopAfterCurrent;

    /**
     * The sleep timer ran out: the current track is the last one.
     */
    private final Runnable sleepTimeout = new Runnable() {
        @Override
        public void run() {
            stopAfterCurrent = true;
        }
    };

    /**
     * The music library changed: the screens reload it.
     */
    private final ContentObserver libraryObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
        @Override
        public void onChange(boolean selfChange) {
            send(new Intent(REFRESH));
        }
    };

    private final ITimberService.Stub binder = new ITimberService.Stub() {
        @Override
        public void open(long[] list, int position) {
            // The array is copied, so later changes to the caller's array do not move playback.
            playlist = list.clone();
            playPos = position;
            send(new Intent(PLAYLIST_CHANGED));
            // A position outside the list still replaces the playlist and sends PLAYLIST_CHANGED,
            // but nothing plays.
            playCurrent();
        }

        @Override
        public void setShuffle(boolean value) {
            shuffle = value;
        }

        @Override
        public boolean isPlaying() {
            return current != null && player.isPlaying();
        }

        @Override
        public void play() {
            if (current != null) {
                player.start();
                send(new Intent(PLAYSTATE_CHANGED));
            }
        }

        @Override
        public void pause() {
            if (isPlaying()) {
                player.pause();
                send(new Intent(PLAYSTATE_CHANGED));
            }
        }

        @Override
        public void next() {
            MusicService.this.next();
        }

        @Override
        public void prev() {
            if (playlist.length > 0) {
                // In order, this steps back and wraps round: with 5 tracks, position 0 goes to (0
                // - 1 + 5) % 5 = 4. Shuffled, it picks any index, possibly the same one.
                playPos = shuffle ? random.nextInt(playlist.length) : (playPos - 1 + playlist.length) % playlist.length;
                playCurrent();
            }
        }

        @Override
        public long getAudioId() {
            return current == null ? -1 : current.id;
        }

        @Override
        public String getTrackName() {
            return current == null ? null : current.title;
        }

        @Override
        public String getArtistName() {
            return current == null ? null : current.artistName;
        }

        @Override
        public int getAudioSessionId() {
            return player.getAudioSessionId();
        }

        @Override
        public void setSleepTimer(int minutes) {
            cancelSleepTimer();
            // The long literal keeps the product in long arithmetic, so 30 minutes gives 1,800,000
            // ms. The earlier timer and any pending stop are cleared first.
            handler.postDelayed(sleepTimeout, minutes * 60000L);
        }

        @Override
        public void cancelSleepTimer() {
            handler.removeCallbacks(sleepTimeout);
            stopAfterCurrent = false;
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        player = new MediaPlayer();
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Once the timer has fired, the finished track ends playback instead of advancing.
                // The flag is reset, so the next track played runs on as normal.
                if (stopAfterCurrent) {
                    stopAfterCurrent = false;
                    send(new Intent(PLAYSTATE_CHANGED));
                } else {
                    next();
                }
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                trackError();
                // Returning true marks the error as handled, so MediaPlayer does not also call the
                // completion listener and advance.
                return true;
            }
        });
        // Descendant URIs count too, so a change to any single track's row also triggers REFRESH.
        getContentResolver().registerContentObserver(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, true, libraryObserver);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // If the system kills the service, it is not recreated until it is started again.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(sleepTimeout);
        getContentResolver().unregisterContentObserver(libraryObserver);
        player.release();
        super.onDestroy();
    }

    /**
     * The next track: in list order, wrapping round, or any track when shuffled.
     */
    private void next() {
        if (playlist.length > 0) {
            // With 5 tracks in order, position 4 wraps to (4 + 1) % 5 = 0. Shuffled, any index may
            // come next, the current one included.
            playPos = shuffle ? random.nextInt(playlist.length) : (playPos + 1) % playlist.length;
            playCurrent();
        }
    }

    private void playCurrent() {
        if (playPos < 0 || playPos >= playlist.length)
            return;
        long id = playlist[playPos];
        // The song is looked up before playing, for the name and artist getters. It is null when
        // MediaStore has no row for the id.
        current = SongLoader.getSongForID(this, id);
        try {
            // reset returns the player to its idle state, which setDataSource requires, whatever
            // state the last track left it in.
            player.reset();
            player.setDataSource(this, ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, id));
            // prepare is synchronous, so the caller waits until the file is ready to start.
            player.prepare();
            player.start();
        } catch (Exception e) {
            trackError();
            return;
        }
        // These are sent only when the track started; a failure sends TRACK_ERROR instead.
        send(new Intent(META_CHANGED));
        send(new Intent(PLAYSTATE_CHANGED));
    }

    /**
     * The current track cannot be played: the screens show its name, and playback stops.
     */
    private void trackError() {
        // The name is read before current is cleared, so the screens can show which track failed.
        String name = current == null ? null : current.title;
        current = null;
        player.reset();
        send(new Intent(TRACK_ERROR).putExtra("trackname", name));
        send(new Intent(PLAYSTATE_CHANGED));
    }

    private void send(Intent intent) {
        // setPackage limits delivery to receivers in this app.
        sendBroadcast(intent.setPackage(getPackageName()));
    }
}
