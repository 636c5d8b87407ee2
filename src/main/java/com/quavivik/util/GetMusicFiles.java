/*
 * Groups an in-memory list of MusicObject entries by album, by artist or by parent folder, and
 * builds a MediaStore cursor over audio on external and internal storage. The list starts empty.
 * getAllMusicFiles hands out the live list, so whatever the caller adds there is what the grouping
 * methods see, and deleteObject removes from it. listSearchBy picks a grouping by one of the
 * SEARCH_ constants. Each grouping walks the list once into a new HashMap, so key order is not
 * kept, but songs within a group stay in list order.
 */
package com.quavivik.util;

import android.app.Activity;
import android.database.Cursor;
import android.database.MergeCursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.HashMap;

public class GetMusicFiles {

	public static final int SEARCH_BY_PLAYLIST	= 0;
	public static final int SEARCH_BY_ALBUM  = 1;
	public static final int SEARCH_BY_ARTIST  = 2;
	public static final int SEARCH_BY_FOLDER  = 3;
	public static final int SEARCH_OWN_FOLDER  = 4;
	

	
	Activity context=null;
	private ArrayList<MusicObject> allMusicFiles=new ArrayList<MusicObject>();
	
	public interface onTaskNotify{
		public void onPreNotify();
		public void onPostNotify();
		public void onRunningNotify();
		public void onCancelNotify();
	}
	private onTaskNotify mTaskNotify=null;
	
	public GetMusicFiles(Activity activity,onTaskNotify notify) {
		context=activity;
		mTaskNotify=notify;
	}
	
	/**
	 * Returns the field itself, not a copy, so changes the caller makes show up in later
	 * groupings.
	 */
	public ArrayList<MusicObject> getAllMusicFiles() {
		return allMusicFiles;
	}
	
	/**
	 * The return type depends on the id: the flat list for SEARCH_BY_PLAYLIST, a map of groups for
	 * the other constants, and null for any unknown id, so callers must cast by the id they
	 * passed.
	 */
	public Object listSearchBy(int id){
		switch (id) {
		case SEARCH_BY_ALBUM:
			
			return getAllListByAlbum();
			
		case SEARCH_BY_ARTIST:
			
			return getAllListByArtist();
			
		case SEARCH_BY_FOLDER:
			
			return getAllListByFolder();
			
		case SEARCH_BY_PLAYLIST:
			
			return getAllMusicFiles();
			
		case SEARCH_OWN_FOLDER:
			// Groups only songs whose artist name equals this literal, keyed by folder.
			return getAllListByArtist("quavivik");

		default:
			return null;
		}
	}
	

	public void deleteObject(MusicObject musicObject) {
		allMusicFiles.remove(musicObject);
	}
	
	/**
	 * The artist match is exact and case-sensitive through equals. The key is the second-to-last
	 * path segment, the parent folder: "/sdcard/Music/Rock/a.mp3" splits into "", "sdcard",
	 * "Music", "Rock", "a.mp3" and gives "Rock". A path without any "/" splits into one part, and
	 * index -1 throws.
	 */
	public HashMap<String,ArrayList<MusicObject>> getAllListByArtist(String artist){
		HashMap<String,ArrayList<MusicObject>> list=new HashMap<String,ArrayList<MusicObject>>();
		for(MusicObject obj:allMusicFiles){
			if(obj.artistName.equals(artist)){
				String pathParts []=obj.songPath.split("/");
				if(!list.containsKey(pathParts[pathParts.length-2])){
					list.put(pathParts[pathParts.length-2], new ArrayList<MusicObject>());
				}
				list.get(pathParts[pathParts.length-2]).add(obj);
			}
		}
		return list;
	}
	
	/**
	 * Songs with the same artist string share one list; an empty artist name forms its own group.
	 */
	public HashMap<String,ArrayList<MusicObject>> getAllListByArtist(){
		HashMap<String,ArrayList<MusicObject>> list=new HashMap<String,ArrayList<MusicObject>>();
		for(MusicObject obj:allMusicFiles){
			if(!list.containsKey(obj.artistName)){
				list.put(obj.artistName, new ArrayList<MusicObject>());
			}
			list.get(obj.artistName).add(obj);
		}
		return list;
	}

	
	public HashMap<String,ArrayList<MusicObject>> getAllListByAlbum(){
		HashMap<String,ArrayList<MusicObject>> list=new HashMap<String,ArrayList<MusicObject>>();
		for(MusicObject obj:allMusicFiles){
			if(!list.containsKey(obj.albumName)){
				list.put(obj.albumName, new ArrayList<MusicObject>());
			}
			list.get(obj.albumName).add(obj);
		}
		return list;
	}

	/**
	 * Uses the same parent-folder key as the filtered artist grouping but over every song, so
	 * "/a/Rock/x.mp3" and "/b/Rock/y.mp3" land in one "Rock" group.
	 */
	public HashMap<String,ArrayList<MusicObject>> getAllListByFolder(){
		HashMap<String,ArrayList<MusicObject>> list=new HashMap<String,ArrayList<MusicObject>>();
		for(MusicObject obj:allMusicFiles){
			
			String pathParts []=obj.songPath.split("/");
			if(!list.containsKey(pathParts[pathParts.length-2])){
				list.put(pathParts[pathParts.length-2], new ArrayList<MusicObject>());
			}
			list.get(pathParts[pathParts.length-2]).add(obj);
		}
		return list;
	}
	
	/**
	 * The final entry is the internal content URI wrapped in double quotes, the only difference
	 * from EXTERNAL_COLUMNS.
	 */
	private static final String[] INTERNAL_COLUMNS = new String[] {
		MediaStore.Audio.Media._ID,
		MediaStore.Audio.Media.DATA,
		MediaStore.Audio.Media.TITLE,
		MediaStore.Audio.Media.ARTIST,
		MediaStore.Audio.Media.ALBUM,
		MediaStore.Audio.Media.IS_RINGTONE,
		MediaStore.Audio.Media.IS_ALARM,
		MediaStore.Audio.Media.DISPLAY_NAME ,
		MediaStore.Audio.Media.IS_NOTIFICATION ,
		MediaStore.Audio.Media.IS_MUSIC,
		MediaStore.Audio.Media.ALBUM_ID,
		MediaStore.Audio.Media.DURATION,
		
		"\"" + MediaStore.Audio.Media.INTERNAL_CONTENT_URI + "\""
    };
	
	private static final String[] EXTERNAL_COLUMNS = new String[] {
		MediaStore.Audio.Media._ID,
		MediaStore.Audio.Media.DATA,
		MediaStore.Audio.Media.TITLE,
		MediaStore.Audio.Media.ARTIST,
		MediaStore.Audio.Media.ALBUM,
		MediaStore.Audio.Media.IS_RINGTONE,
		MediaStore.Audio.Media.IS_ALARM,
		MediaStore.Audio.Media.DISPLAY_NAME ,
		MediaStore.Audio.Media.IS_NOTIFICATION ,
		MediaStore.Audio.Media.IS_MUSIC,
		MediaStore.Audio.Media.ALBUM_ID,
		MediaStore.Audio.Media.DURATION,

		"\"" + MediaStore.Audio.Media.EXTERNAL_CONTENT_URI + "\"",
    };
    
    private boolean mShowAll;

	/**
	 * A null or empty selection becomes "duration > 10000", which keeps tracks longer than ten
	 * seconds because MediaStore durations are in milliseconds. No selection arguments are ever
	 * added, so argsArray is empty. The merged cursor lists every external row before any internal
	 * row, each part sorted longest first, and startManagingCursor ties its lifecycle to the
	 * activity.
	 */
	public Cursor createCursor(Activity activity, String query) {
		mShowAll = false;
		ArrayList<String> args = new ArrayList<String>();
		if (query == null || query.length() == 0) {
			query = MediaStore.Audio.Media.DURATION +" >10000";
		}
		
		String[] argsArray = args.toArray(new String[args.size()]);
		
		getExternalAudioCursor(activity, query, argsArray);
		getInternalAudioCursor(activity, query, argsArray);
		
		Cursor cursorExternal = getExternalAudioCursor(activity, query, argsArray);
		
		Cursor cursorInternal = getInternalAudioCursor(activity, query, argsArray);
		
		
		
		Cursor returnCursor = new MergeCursor(new Cursor[] { cursorExternal, cursorInternal });

		activity.startManagingCursor(returnCursor);

		return returnCursor;
	}
    
    /**
     * managedQuery lets the activity manage this cursor; the selection and empty arguments are
     * passed through unchanged.
     */
    private Cursor getInternalAudioCursor(Activity activity, String query, String[] argsArray) {
		return activity.managedQuery(
				MediaStore.Audio.Media.INTERNAL_CONTENT_URI, 
				INTERNAL_COLUMNS, 
				query, 
				argsArray, 
				MediaStore.Audio.Media.DURATION+" DESC");
	}
    
    private Cursor getExternalAudioCursor(Activity activity, String query, String[] argsArray) {
		return activity.managedQuery(
				MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, 
				EXTERNAL_COLUMNS, 
				query, 
				argsArray, 
				MediaStore.Audio.Media.DURATION+" DESC ");
	}
    
    private Uri loadThumb(String imageUri,Activity context) {
            
        return null;
    }
	
	
}
