package com.quavivik.adapter;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;

/**
 * The editor's name for the converter's VideoCursorAdapter: one row per video of the cursor in
 * the given row layout; getItem gives the cursor moved to that row.
 */
public class VideoCursorAdapter extends com.mp3.videoconverter.VideoCursorAdapter {

	public VideoCursorAdapter(Context context, Activity activity, int layout, Cursor cursor) {
		super(context, activity, layout, cursor);
	}
}
