/*
 * Builds a small media library that the music editor's tests share. install writes four test files
 * with the machine's ffmpeg. It registers a SQLite-backed provider under the MediaStore authority
 * and inserts a row for each file. It also registers each path with ShadowMediaPlayer, so a
 * MediaPlayer can prepare it with a known length. The files must exist before their rows are
 * added, because each row records the file's size on disk. duration answers the same lengths for
 * tests that fake a VideoView's preparation.
 */
package com.quavivik.musiceditor.activity;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.concurrent.TimeUnit;

/**
 * The device's part for the music editor: two videos and two audio files on disk (made once with
 * the machine's ffmpeg), their MediaStore rows (video and audio tables of the external volume;
 * the internal volume is empty), and media the player can open for each.
 */
public class EditorMedia {

    /**
     * The folder lives under the JVM's temp directory, so files made by one run are reused by
     * later runs; make skips any file that already has content.
     */
    public static final File FOLDER = new File(System.getProperty("java.io.tmpdir"), "editor-media");
    public static final String VIDEO_SHORT = new File(FOLDER, "Beach Walk.mp4").getPath();
    public static final String VIDEO_LONG = new File(FOLDER, "City Lights.mp4").getPath();
    public static final String AUDIO_SHORT = new File(FOLDER, "Morning Song.mp3").getPath();
    public static final String AUDIO_LONG = new File(FOLDER, "Evening Tune.mp3").getPath();

    /**
     * MediaStore's tables, one per volume and media type, answering with the selection and order
     * asked.
     */
    public static class MediaProvider extends ContentProvider {
        /**
         * SQLiteDatabase.create(null) opens an in-memory database, so the rows live only as long
         * as this provider instance.
         */
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            // Both volumes get the same two tables, but install fills only the external ones, so
            // internal queries return no rows.
            for (String volume : new String[]{"external", "internal"}) {
                db.execSQL("CREATE TABLE " + volume + "_video (_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT,"
                        + " _size INTEGER, duration INTEGER, date_added INTEGER)");
                db.execSQL("CREATE TABLE " + volume + "_audio (_id INTEGER PRIMARY KEY, _data TEXT, title TEXT, artist TEXT,"
                        + " album TEXT, is_ringtone INTEGER, is_alarm INTEGER, _display_name TEXT, is_notification INTEGER,"
                        + " is_music INTEGER, album_id INTEGER, duration INTEGER, _size INTEGER)");
            }
            return true;
        }

        private String table(Uri uri) {
            return uri.getPathSegments().get(0) + "_" + uri.getPathSegments().get(1);
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Projection, selection, arguments and order go to SQLite unchanged, with no grouping,
            // so a column missing from the schema makes the query throw.
            return db.query(table(uri), projection, selection, args, null, null, sortOrder);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // db.insert returns the new row id, or -1 when the insert fails, and that number is
            // appended to the URI it was given.
            return Uri.withAppendedPath(uri, String.valueOf(db.insert(table(uri), null, values)));
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Removes matching rows from the URI's table and returns how many went, so a delete
            // through the content resolver removes the row from later queries.
            return db.delete(table(uri), selection, args);
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // Updates change nothing and always report zero rows.
            return 0;
        }
    }

    /**
     * The length in milliseconds of one of the four files.
     */
    public static int duration(String path) {
        // Any path other than the first three, including unknown ones, falls through to 15000 ms,
        // the AUDIO_LONG length.
        return path.equals(VIDEO_SHORT) ? 4000 : path.equals(VIDEO_LONG) ? 6000 : path.equals(AUDIO_SHORT) ? 12000 : 15000;
    }

    /**
     * Installs MediaStore with the four files and lets the player open each of them.
     */
    public static void install() throws Exception {
        // The files are written before the provider is filled, because addVideo and addAudio store
        // each file's size on disk in the _size column.
        make(VIDEO_SHORT, 4, true);
        make(VIDEO_LONG, 6, true);
        make(AUDIO_SHORT, 12, false);
        make(AUDIO_LONG, 15, false);
        // Robolectric creates the provider and registers it for MediaStore.AUTHORITY, so resolver
        // calls on MediaStore's content URIs reach the tables above.
        MediaProvider provider = Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        addVideo(provider, VIDEO_SHORT, 4000);
        addVideo(provider, VIDEO_LONG, 6000);
        // These titles are the row texts that the audio list test searches for.
        addAudio(provider, AUDIO_SHORT, "Morning Song", 12000);
        addAudio(provider, AUDIO_LONG, "Evening Tune", 15000);
    }

    private static void make(String path, int seconds, boolean video) throws Exception {
        // File.length() is 0 for a missing file, so only missing or empty files are generated
        // again.
        if (new File(path).length() > 0)
            return;
        FOLDER.mkdirs();
        // For video, ffmpeg combines a 160x120, 10 fps test pattern with a sine track, encodes it
        // as MPEG-4, and stops at the shorter stream. For audio, it writes a 440 Hz sine. The
        // output format follows the path's extension.
        ProcessBuilder ffmpeg = video
                ? new ProcessBuilder("ffmpeg", "-v", "error", "-nostdin", "-y", "-f", "lavfi", "-i",
                        "testsrc=duration=" + seconds + ":size=160x120:rate=10", "-f", "lavfi", "-i",
                        "sine=duration=" + seconds, "-shortest", "-c:v", "mpeg4", path)
                : new ProcessBuilder("ffmpeg", "-v", "error", "-nostdin", "-y", "-f", "lavfi", "-i",
                        "sine=frequency=440:duration=" + seconds, path);
        // inheritIO sends ffmpeg's errors to the test output. A run still going after 60 seconds
        // throws without exitValue being read, and a non-zero exit throws too.
        Process process = ffmpeg.inheritIO().start();
        if (!process.waitFor(60, TimeUnit.SECONDS) || process.exitValue() != 0)
            throw new IllegalStateException("ffmpeg could not make " + path);
    }

    private static void addVideo(MediaProvider provider, String path, int duration) {
        ContentValues values = new ContentValues();
        values.put("_data", path);
        values.put("_display_name", new File(path).getName());
        values.put("_size", new File(path).length());
        values.put("duration", duration);
        // date_added is stored in seconds, not milliseconds.
        values.put("date_added", System.currentTimeMillis() / 1000);
        provider.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        // MediaInfo takes the length and a preparation delay of 0, so a MediaPlayer given this
        // path prepares at once and reports this duration.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(duration, 0));
    }

    private static void addAudio(MediaProvider provider, String path, String title, int duration) {
        ContentValues values = new ContentValues();
        values.put("_data", path);
        values.put("title", title);
        values.put("artist", "Test Artist");
        values.put("album", "Test Album");
        values.put("_display_name", new File(path).getName());
        values.put("is_music", 1);
        values.put("duration", duration);
        values.put("_size", new File(path).length());
        provider.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
        // The same duration goes into the row and into the player's media info, so list lengths
        // and playback lengths agree.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(duration, 0));
    }
}
