/*
 * Keeps an in-memory list of MusicObject entries and returns it either as it is or grouped into
 * maps keyed by artist, album or parent folder name. listSearchBy picks which view to return from
 * an int constant. Separately, createCursor queries the external and internal MediaStore audio
 * tables with one filter and joins them into a MergeCursor that the calling activity manages. The
 * list is handed out by reference, so every grouping reflects whatever callers have added to it or
 * removed through deleteObject.
 */
package com.mp3.videoconverter;

import android.app.Activity;
import android.database.Cursor;
import android.database.MergeCursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GetMusicFiles {
	public static final int SEARCH_BY_PLAYLIST = 0;
	public static final int SEARCH_BY_ALBUM = 1;
	public static final int SEARCH_BY_ARTIST = 2;
	public static final int SEARCH_BY_FOLDER = 3;
	public static final int SEARCH_OWN_FOLDER = 4;

	Activity context = null;
	private onTaskNotify mTaskNotify = null;

	public GetMusicFiles(Activity context, onTaskNotify listener) {
		this.context = context;
		mTaskNotify = listener;
	}

	/**
	 * All grouping methods read this one list. getAllMusicFiles returns this same object, so
	 * changes made through that reference are what the maps are built from.
	 */
	private ArrayList<MusicObject> allMusicFiles = new ArrayList<MusicObject>();

	/**
	 * ArrayList.remove(Object) matches with equals, which MusicObject does not override. Only this
	 * exact instance is removed, and only its first occurrence.
	 */
	public void deleteObject(MusicObject obj) {
		allMusicFiles.remove(obj);
	}

	public ArrayList<MusicObject> getAllMusicFiles() {
		return allMusicFiles;
	}

	/**
	 * The return type depends on type: SEARCH_BY_PLAYLIST gives the ArrayList, the other four
	 * constants give a HashMap of lists, and any other value gives null. Callers must cast
	 * according to the constant they pass.
	 */
	public Object listSearchBy(int type) {
		switch (type) {
		case SEARCH_BY_PLAYLIST:
			return getAllMusicFiles();
		case SEARCH_BY_ALBUM:
			return getAllListByAlbum();
		case SEARCH_BY_ARTIST:
			return getAllListByArtist();
		case SEARCH_BY_FOLDER:
			return getAllListByFolder();
		case SEARCH_OWN_FOLDER:
			// Keeps only entries whose artistName equals this literal and groups them by parent
			// folder name.
			return getAllListByArtist("quavivik");
		}

		return null;
	}

	public HashMap<String, ArrayList<MusicObject>> getAllListByArtist(
			String artistName) {
		HashMap<String, ArrayList<MusicObject>> allObjs = new HashMap<String, ArrayList<MusicObject>>();
		for (MusicObject obj : allMusicFiles) {
			if (obj.artistName.equals(artistName)) {
				// The folder key is the second-to-last path segment, as in getAllListByFolder.
				// songPath must contain at least one '/' so that index length - 2 is not negative.
				String[] arr = obj.songPath.split("/");
				if (!allObjs.containsKey(arr[arr.length - 2])) {
					allObjs.put(arr[arr.length - 2], new ArrayList<MusicObject>());
				}
				allObjs.get(arr[arr.length - 2]).add(obj);
			}
		}

		return allObjs;
	}

	public HashMap<String, ArrayList<MusicObject>> getAllListByArtist() {
		HashMap<String, ArrayList<MusicObject>> allObjs = new HashMap<String, ArrayList<MusicObject>>();
		for (MusicObject obj : allMusicFiles) {
			// The key is the exact artistName string, so names differing only in case or spacing
			// form separate groups. Within each list, entries keep their order from allMusicFiles.
			if (!allObjs.containsKey(obj.artistName)) {
				allObjs.put(obj.artistName, new ArrayList<MusicObject>());
			}
			allObjs.get(obj.artistName).add(obj);
		}

		return allObjs;
	}

	public HashMap<String, ArrayList<MusicObject>> getAllListByAlbum() {
		HashMap<String, ArrayList<MusicObject>> allObjs = new HashMap<String, ArrayList<MusicObject>>();
		for (MusicObject obj : allMusicFiles) {
			if (!allObjs.containsKey(obj.albumName)) {
				allObjs.put(obj.albumName, new ArrayList<MusicObject>());
			}
			allObjs.get(obj.albumName).add(obj);
		}

		return allObjs;
	}

	public HashMap<String, ArrayList<MusicObject>> getAllListByFolder() {
		HashMap<String, ArrayList<MusicObject>> allObjs = new HashMap<String, ArrayList<MusicObject>>();
		for (MusicObject obj : allMusicFiles) {
			// Example: "/sdcard/Music/Rock/a.mp3" splits into ["", "sdcard", "Music", "Rock",
			// "a.mp3"]. The length is 5, so index 3 gives the key "Rock". Files in same-named
			// folders under different parents share one group.
			String[] arr = obj.songPath.split("/");
			if (!allObjs.containsKey(arr[arr.length - 2])) {
				allObjs.put(arr[arr.length - 2], new ArrayList<MusicObject>());
			}
			allObjs.get(arr[arr.length - 2]).add(obj);
		}

		return allObjs;
	}

	private boolean mShowAll;

	public Cursor createCursor(Activity context, String filter) {

		mShowAll = false;
		List<String> selectionParams = new ArrayList<String>();

		// MediaStore duration is in milliseconds, so the default filter keeps only tracks longer
		// than 10 seconds. A caller-supplied filter replaces it entirely.
		if (filter == null || filter.length() == 0)
			filter = "duration >10000";

		String[] selectionsArray = selectionParams
				.toArray(new String[selectionParams.size()]);
		Cursor externalCursor = getExternalAudioCursor(context, filter,
				selectionsArray);
		Cursor internalCursor = getInternalAudioCursor(context, filter,
				selectionsArray);
		// MergeCursor returns all external rows first and then all internal rows. Each half is
		// sorted by duration descending, but the merged sequence is not one single sort.
		Cursor mcursor = new MergeCursor(new Cursor[] {
				getExternalAudioCursor(context, filter, selectionsArray),
				getInternalAudioCursor(context, filter, selectionsArray) });
		// Hands the cursor's lifecycle to the activity, so callers should not close it themselves.
		context.startManagingCursor(mcursor);
		return mcursor;

	}

	/**
	 * The final entry is the content URI wrapped in double quotes, which SQL treats as a constant
	 * string. Each row therefore carries a column naming the table it came from, and this is the
	 * only column that differs between this array and EXTERNAL_COLUMNS.
	 */
	private static final String[] INTERNAL_COLUMNS = new String[] {
			MediaStore.Audio.Media._ID, MediaStore.Audio.Media.DATA,
			MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST,
			MediaStore.Audio.Media.ALBUM, MediaStore.Audio.AudioColumns.IS_RINGTONE,
            MediaStore.Audio.AudioColumns.IS_ALARM, MediaStore.Audio.Media.DISPLAY_NAME,
            MediaStore.Audio.AudioColumns.IS_NOTIFICATION, MediaStore.Audio.AudioColumns.IS_MUSIC,
            MediaStore.Audio.Media.ALBUM_ID, MediaStore.Audio.Media.DURATION, "\""
					+ MediaStore.Audio.Media.INTERNAL_CONTENT_URI + "\"",

	};

	private static final String[] EXTERNAL_COLUMNS = new String[] {
			MediaStore.Audio.Media._ID, MediaStore.Audio.Media.DATA,
			MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.ARTIST,
			MediaStore.Audio.Media.ALBUM,  MediaStore.Audio.AudioColumns.IS_RINGTONE,
            MediaStore.Audio.AudioColumns.IS_ALARM, MediaStore.Audio.Media.DISPLAY_NAME,
            MediaStore.Audio.AudioColumns.IS_NOTIFICATION, MediaStore.Audio.AudioColumns.IS_MUSIC,
            MediaStore.Audio.Media.ALBUM_ID, MediaStore.Audio.Media.DURATION, "\""
					+ MediaStore.Audio.Media.EXTERNAL_CONTENT_URI + "\"",

	};

	private Cursor getInternalAudioCursor(Activity context, String filter,
			String[] selectionsArray) {
		// managedQuery ties the cursor to the activity's lifecycle. selectionsArray fills any '?'
		// placeholders in filter.
		return context.managedQuery(
				MediaStore.Audio.Media.INTERNAL_CONTENT_URI, INTERNAL_COLUMNS,
				filter, selectionsArray, "duration DESC");
	}

	private Cursor getExternalAudioCursor(Activity context, String filter,
			String[] selectionsArray) {
		return context.managedQuery(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
				EXTERNAL_COLUMNS, filter, selectionsArray, "duration DESC ");
	}

	private Uri loadThumb(String url, Activity act) {
		return null;
	}

	/**
	 * Four callbacks named for the stages of a task. The constructor stores the listener in
	 * mTaskNotify.
	 */
	public interface onTaskNotify {
		void onPreNotify();

		void onRunningNotify();

		void onPostNotify();

		void onCancelNotify();
	}
}
