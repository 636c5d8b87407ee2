package com.mp3.videoconverter;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ResourceCursorAdapter;
import android.widget.TextView;

import com.elneren.musicplayer.R;

/**
 * One row per MediaStore item of the cursor, in the given row layout: its display name, and its
 * duration and size. getItem gives the cursor moved to that row.
 */
public class VideoCursorAdapter extends ResourceCursorAdapter {

	public VideoCursorAdapter(Context context, Activity activity, int layout, Cursor cursor) {
		super(context, layout, cursor, 0);
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor) {
		String name = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DISPLAY_NAME));
		int duration = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DURATION));
		long size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE));
		((TextView) view.findViewById(R.id.textView_name)).setText(name);
		((TextView) view.findViewById(R.id.textView_info)).setText(Util.convertTime(duration / 1000) + "   " + Util.getFileSizeInFormat(size));
	}
}
