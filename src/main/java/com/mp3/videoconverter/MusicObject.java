/*
 * Plain holder for one song's name, artist, album, path and Uri. The constructor also computes
 * fileSize from songPath through Util.getFileSize. folderPath and songUrl keep their empty
 * defaults unless they are assigned directly.
 */
package com.mp3.videoconverter;

import android.net.Uri;

public class MusicObject {

	public Uri songUri = null;
	public String songName = "";
    public String folderPath = "";
    public long fileSize = 0;
	public String songUrl = "";
	public String songPath = "";
	public String artistName = "";
	public String albumName = "";
	public MusicObject(Uri uri, String name, String artist, String album, String path) {
		songUri = uri;
		songName = name;
		artistName = artist;
		albumName = album;
		songPath = path;
        fileSize = Util.getFileSize(songPath);
	}
	@Override
	public String toString() {
		return "MusicObject [songName=" + songName + ", artistName="
				+ artistName + ", albumName=" + albumName + "]";
	}
}
