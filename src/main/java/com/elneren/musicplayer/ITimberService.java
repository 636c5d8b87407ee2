package com.elneren.musicplayer;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * What the screens ask of the playback service (MusicService), through the binder it hands to
 * whoever binds to it. The service runs in the app's own process, so the binder is local.
 */
public interface ITimberService extends IInterface {

    /**
     * Plays the tracks with these MediaStore ids, starting at position.
     */
    void open(long[] list, int position);

    void setShuffle(boolean shuffle);

    boolean isPlaying();

    void play();

    void pause();

    void next();

    void prev();

    /**
     * The MediaStore id of the current track, or -1 when there is none.
     */
    long getAudioId();

    String getTrackName();

    String getArtistName();

    int getAudioSessionId();

    /**
     * Once the minutes are up, playback stops at the end of the track then playing; replaces a
     * timer set before.
     */
    void setSleepTimer(int minutes);

    void cancelSleepTimer();

    abstract class Stub extends Binder implements ITimberService {
        private static final String DESCRIPTOR = "com.elneren.musicplayer.ITimberService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * The service behind a binder from onServiceConnected, or null for null.
         */
        public static ITimberService asInterface(IBinder obj) {
            if (obj == null)
                return null;
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            return local instanceof ITimberService ? (ITimberService) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
