/*
 * Shows a two-line list built from a media-store cursor, with the title above and the file path
 * below, and starts Mp3Activity with the tapped row's path. The cursor is created once in onCreate
 * and handed straight to the adapter. The click handler depends on the adapter's item being that
 * same cursor, already moved to the tapped row.
 */
package com.quavivik.musiceditor.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import com.quavivik.util.GetMusicFiles;
import com.elneren.musicplayer.R;

/**
 * The device's audio files (longer than 10 seconds), longest first. Tapping one opens it in the
 * audio cutter, Mp3Activity, under the extra "auFileName".
 */
public class AudioListActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init(R.layout.audio_list);
		setTitleBar("Select Audio");
		findViewById(R.id.imageView_cut).setVisibility(View.INVISIBLE);

		Cursor cursor = new GetMusicFiles(this, null).createCursor(this, null);
		ListView list = (ListView) findViewById(R.id.listView_audio);
		// CursorAdapter needs an _id column in the cursor, and flags 0 means the adapter does not
		// requery when the data changes.
		list.setAdapter(new SimpleCursorAdapter(this,
				android.R.layout.simple_list_item_2, cursor,
				new String[] { MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.DATA },
				new int[] { android.R.id.text1, android.R.id.text2 }, 0));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Cursor row = (Cursor) parent.getItemAtPosition(position);
				// getColumnIndexOrThrow throws IllegalArgumentException if the cursor has no DATA
				// column, instead of returning -1 and failing later in getString.
				String path = row.getString(row.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));
				startActivity(new Intent(getApplicationContext(), Mp3Activity.class)
						.putExtra("auFileName", path));
			}
		});
	}
}
