package com.elneren.musicplayer;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;

import com.elneren.musicplayer.dataloaders.SongLoader;
import com.elneren.musicplayer.models.Song;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The screens' way to the playback service. Every call does nothing while no screen is bound to
 * the service (mService is null).
 */
public class Max_Mp3Player {

    /**
     * Set by BaseActivity when the service connects, cleared when it disconnects.
     */
    public static ITimberService mService = null;

    /**
     * One screen's binding, for unbindFromService.
     */
    public static final class ServiceToken {
        private final Context mContext;
        private final ServiceConnection mConnection;

        private ServiceToken(Context context, ServiceConnection connection) {
            mContext = context;
            mConnection = connection;
        }
    }

    /**
     * Starts the playback service, so that it plays on when the screens go, and binds the given
     * screen to it. Null when the service cannot be bound.
     */
    public static ServiceToken bindToService(Context context, ServiceConnection callback) {
        Intent intent = new Intent(context, MusicService.class);
        context.startService(intent);
        if (context.bindService(intent, callback, Context.BIND_AUTO_CREATE)) {
            return new ServiceToken(context, callback);
        }
        return null;
    }

    public static void unbindFromService(ServiceToken token) {
        if (token != null) {
            token.mContext.unbindService(token.mConnection);
        }
    }

    /**
     * Plays every song of the library in shuffled order.
     */
    public static void shuffleAll(Context context) {
        if (mService == null)
            return;
        ArrayList<Song> songs = SongLoader.getAllSongs(context);
        if (songs.isEmpty())
            return;
        mService.setShuffle(true);
        mService.open(getSongIds(songs), new Random().nextInt(songs.size()));
    }

    /**
     * Plays the list in its order, from position on.
     */
    public static void playAll(long[] list, int position) {
        if (mService == null)
            return;
        mService.setShuffle(false);
        mService.open(list, position);
    }

    public static long[] getSongIds(List<Song> songs) {
        long[] ids = new long[songs.size()];
        for (int i = 0; i < ids.length; i++)
            ids[i] = songs.get(i).id;
        return ids;
    }

    public static long getCurrentAudioId() {
        return mService == null ? -1 : mService.getAudioId();
    }

    public static String getTrackName() {
        return mService == null ? null : mService.getTrackName();
    }

    public static String getArtistName() {
        return mService == null ? null : mService.getArtistName();
    }

    public static boolean isPlaying() {
        return mService != null && mService.isPlaying();
    }

    public static void playOrPause() {
        if (mService == null)
            return;
        if (mService.isPlaying())
            mService.pause();
        else
            mService.play();
    }

    public static void next() {
        if (mService != null)
            mService.next();
    }

    public static void previous() {
        if (mService != null)
            mService.prev();
    }

    public static int getAudioSessionId() {
        return mService == null ? 0 : mService.getAudioSessionId();
    }

    /**
     * Sets the sleep timer: playback stops at the end of the song that plays when the minutes
     * are up.
     */
    public static void setSleepTimer(int minutes) {
        if (mService != null)
            mService.setSleepTimer(minutes);
    }

    public static void cancelSleepTimer() {
        if (mService != null)
            mService.cancelSleepTimer();
    }
}
