/*
 * Holds the metadata of one song; the constructor reads the file length from disk once, so
 * fileSize is a snapshot taken at creation.
 */
package com.quavivik.util;

import android.net.Uri;

public class MusicObject {
	
	public Uri songUri=null;
	public String songName="";
	public String folderPath="";
	public long fileSize=0;
	public String songUrl="";
	public String songPath="";
	public String artistName="";
	public String albumName="";
	
	
	public MusicObject(Uri songUri, String songName,
			String artistName, String albumName,String filePath) {
		super();
		this.songUri = songUri;
		this.songName = songName;
		this.artistName = artistName;
		this.albumName = albumName;
		this.songPath=filePath;
		
		// Util.getFileSize gives 0 for a missing file or a null path.
		fileSize=Util.getFileSize(this.songPath);
	}
	
	@Override
	public String toString() {
		return "MusicObject [songName=" + songName + ", artistName="
				+ artistName + ", albumName=" + albumName + "]";
	}
	

}
