package com.elneren.musicplayer.listeners;

/**
 * Hears the playback service's broadcasts, passed on by BaseActivity.
 */
public interface MusicStateListener {

    /**
     * A new track, or the screen came back to the front.
     */
    void onMetaChanged();

    void restartLoader();

    void onPlaylistChanged();
}
