/*
 * Holds one path constant: a folder under the external storage root.
 */
package com.elneren.musicplayer.activities;

import android.os.Environment;

public class Util {
	public static final String PATH_TO_SAVE = Environment.getExternalStorageDirectory()+"/mpdFree";
	

}
