package com.elneren.musicplayer.dataloaders;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.elneren.musicplayer.models.Song;
import com.elneren.musicplayer.musicutils.PreferencesUtility;

import java.util.ArrayList;

/**
 * Reads the songs of the device's music library from MediaStore.
 */
public class SongLoader {

    private static final String[] PROJECTION = {MediaStore.Audio.Media._ID, MediaStore.Audio.Media.TITLE,
            MediaStore.Audio.Media.ARTIST, MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.DURATION};

    /**
     * Every music track, in the order the user chose for the song list; empty when MediaStore
     * gives nothing.
     */
    public static ArrayList<Song> getAllSongs(Context context) {
        return getSongs(context, MediaStore.Audio.Media.IS_MUSIC + "=1 AND " + MediaStore.Audio.Media.TITLE + " != ''",
                null, PreferencesUtility.getInstance(context).getSongSortOrder());
    }

    /**
     * The track with this id, or null when MediaStore has none.
     */
    public static Song getSongForID(Context context, long id) {
        ArrayList<Song> songs = getSongs(context, MediaStore.Audio.Media._ID + "=?", new String[]{String.valueOf(id)}, null);
        return songs.isEmpty() ? null : songs.get(0);
    }

    private static ArrayList<Song> getSongs(Context context, String selection, String[] args, String sortOrder) {
        ArrayList<Song> songs = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                PROJECTION, selection, args, sortOrder);
        if (cursor == null)
            return songs;
        try {
            while (cursor.moveToNext()) {
                songs.add(new Song(cursor.getLong(0), cursor.getString(1), cursor.getString(2),
                        cursor.getString(3), cursor.getInt(4)));
            }
        } finally {
            cursor.close();
        }
        return songs;
    }
}
