package com.elneren.musicplayer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import com.elneren.musicplayer.musicutils.PreferencesUtility;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.function.BooleanSupplier;

/**
 * The system's part, done through Robolectric's API as the device would: permissions granted in
 * the system dialog, a MediaStore with songs, media the player can open, and the bound playback
 * service.
 */
public class Host {

    /**
     * The device's MediaStore audio table, answering queries with their selection and sort order.
     */
    public static class MediaStoreProvider extends ContentProvider {
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE audio (_id INTEGER PRIMARY KEY, title TEXT, title_key TEXT, artist TEXT,"
                    + " album TEXT, year INTEGER, duration INTEGER, is_music INTEGER)");
            // A file's own columns, and the internal volume's table (the device's own sounds).
            for (String column : new String[] {"_data TEXT", "_display_name TEXT", "_size INTEGER", "date_added INTEGER",
                    "datetaken INTEGER", "album_id INTEGER", "is_ringtone INTEGER", "is_alarm INTEGER", "is_notification INTEGER"})
                db.execSQL("ALTER TABLE audio ADD COLUMN " + column);
            db.execSQL("CREATE TABLE internal_audio AS SELECT * FROM audio");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            if ("internal".equals(uri.getPathSegments().get(0)))
                return db.query("internal_audio", projection, selection, args, null, null, sortOrder);
            return db.query("audio", projection, selection, args, null, null, sortOrder);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return ContentUris.withAppendedId(uri, db.insert("audio", null, values));
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    public static void grantPermissions() throws PackageManager.NameNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
    }

    public static void installMediaStore() {
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
    }

    /**
     * A device as the user leaves it after the first start: permissions granted, an empty
     * MediaStore, nothing bound, the song list in its first order. (The app's static state
     * outlives a test under Robolectric, so it is set back here.)
     */
    public static void freshDevice() throws PackageManager.NameNotFoundException {
        grantPermissions();
        installMediaStore();
        Max_Mp3Player.mService = null;
        PreferencesUtility.getInstance(RuntimeEnvironment.getApplication()).setSongSortOrder("title_key");
    }

    /**
     * Adds a song to MediaStore; a playable one also gets media the player can open.
     */
    public static long addSong(String title, String artist, String album, int year, int duration, boolean playable) {
        Application app = RuntimeEnvironment.getApplication();
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("title_key", title.toLowerCase());
        values.put("artist", artist);
        values.put("album", album);
        values.put("year", year);
        values.put("duration", duration);
        values.put("is_music", 1);
        values.put("_display_name", title + ".mp3");
        Uri uri = app.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
        if (playable)
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, uri), new ShadowMediaPlayer.MediaInfo(duration, 0));
        return ContentUris.parseId(uri);
    }

    /**
     * Adds an audio file that lies on the device's storage to MediaStore, with media the player
     * can open.
     */
    public static long addAudioFile(File file, String title, int duration, long dateTaken) {
        Application app = RuntimeEnvironment.getApplication();
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("title_key", title.toLowerCase());
        values.put("duration", duration);
        values.put("is_music", 1);
        values.put("_data", file.getAbsolutePath());
        values.put("_display_name", file.getName());
        values.put("_size", file.length());
        values.put("datetaken", dateTaken);
        Uri uri = app.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(duration, 0));
        return ContentUris.parseId(uri);
    }

    /**
     * Starts the playback service and hands its binder to whoever binds to it.
     */
    public static MusicService bindPlaybackService() {
        MusicService service = Robolectric.buildService(MusicService.class).create().get();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, MusicService.class),
                new ComponentName(app, MusicService.class), service.onBind(null));
        return service;
    }

    /**
     * Runs the main looper, with the background work it waits for, until the condition holds.
     */
    public static boolean idleUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean())
                return true;
            Thread.sleep(10);
        }
        return false;
    }
}
