package com.elneren.musicplayer;

import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;

import com.elneren.musicplayer.musicutils.PreferencesUtility;

import org.json.JSONArray;
import org.json.JSONException;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.function.BooleanSupplier;

/**
 * The system's part, done through Robolectric's API as the device would: permissions granted in
 * the system dialog, a MediaStore with songs, media the player can open, the bound playback
 * service and the download service.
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

    /**
     * The user's choice on the system's page for modifying system settings.
     */
    public static void allowWriteSettings(boolean allowed) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS,
                android.os.Process.myUid(), app.getPackageName(),
                allowed ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_ERRORED);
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
     * Gives the player the visualizers' raw tracks (placeholders two seconds long), which
     * MediaPlayer.create opens by their android.resource uri.
     */
    public static void addVisualizerTracks() {
        Application app = RuntimeEnvironment.getApplication();
        for (int track : new int[]{R.raw.default_visualize, R.raw.reallove_visualize, R.raw.scary_visualize})
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + track),
                    new ShadowMediaPlayer.MediaInfo(2000, 0));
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

    /**
     * Media the players can open for each track the music search server streams: asks the server
     * for all its tracks, through the JVM's http.proxyHost as the app does, and gives the media
     * player each stream with its length.
     */
    public static void addStreams() throws IOException, JSONException {
        URL query = new URL("http://api.jamendo.com/get2/duration+stream/track/json/");
        JSONArray tracks = new JSONArray(new String(query.openStream().readAllBytes(), StandardCharsets.UTF_8));
        for (int i = 0; i < tracks.length(); i++)
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(tracks.getJSONObject(i).getString("stream")),
                    new ShadowMediaPlayer.MediaInfo(tracks.getJSONObject(i).getInt("duration") * 1000, 0));
    }

    /**
     * The device's download service: each queued request's URL is fetched, through the JVM's
     * http.proxyHost, into its destination, and the request is kept as Robolectric keeps it.
     */
    @Implements(DownloadManager.class)
    public static class DownloadService extends ShadowDownloadManager {

        @Implementation
        protected long enqueue(DownloadManager.Request request) {
            long id = super.enqueue(request);
            ShadowRequest queued = Shadow.extract(request);
            try (InputStream in = new URL(queued.getUri().toString()).openStream()) {
                Files.copy(in, new File(queued.getDestination().getPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
                queued.setStatus(DownloadManager.STATUS_SUCCESSFUL);
            } catch (IOException e) {
                queued.setStatus(DownloadManager.STATUS_FAILED);
            }
            return id;
        }
    }

    /**
     * A download request on the legacy external storage the app has (it targets SDK 27): a public
     * folder is the folder of that name under external storage, made when missing.
     */
    @Implements(DownloadManager.Request.class)
    public static class LegacyStorageRequest extends ShadowDownloadManager.ShadowRequest {
        @RealObject
        private DownloadManager.Request request;

        @Implementation
        protected DownloadManager.Request setDestinationInExternalPublicDir(String dirType, String subPath) {
            File folder = new File(Environment.getExternalStorageDirectory(), dirType);
            if (folder.exists() ? !folder.isDirectory() : !folder.mkdirs())
                throw new IllegalStateException("Unable to create directory: " + folder.getAbsolutePath());
            setDestinationFromBase(folder, subPath);
            return request;
        }
    }
}
