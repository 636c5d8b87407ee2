/*
 * An immutable record that SongLoader builds from one MediaStore row, in its projection's column
 * order. duration is the DURATION column in milliseconds, and the text fields may be null.
 */
package com.elneren.musicplayer.models;

/**
 * One track of the device's music library.
 */
public class Song {
    public final long id;
    public final String title;
    public final String artistName;
    public final String albumName;
    public final int duration;

    public Song(long id, String title, String artistName, String albumName, int duration) {
        this.id = id;
        this.title = title;
        this.artistName = artistName;
        this.albumName = albumName;
        this.duration = duration;
    }
}
