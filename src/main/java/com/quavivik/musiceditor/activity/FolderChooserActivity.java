/*
 * Lists the absolute paths of the directories directly inside external storage, sorted, and hands
 * the tapped one back to the caller. Only one level is read, and plain files are skipped. The list
 * is built once in onCreate, and the click handler indexes that same list, so a row position maps
 * straight to its path.
 */
package com.quavivik.musiceditor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.elneren.musicplayer.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Lists the folders under external storage. Tapping one ends the screen with RESULT_OK and the
 * folder's path under "path".
 */
public class FolderChooserActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init(R.layout.folder_list);
		setTitleBar("Choose Folder");
		findViewById(R.id.imageView_cut).setVisibility(View.INVISIBLE);

		final ArrayList<String> folders = new ArrayList<String>();
		File[] files = Environment.getExternalStorageDirectory().listFiles();
		// listFiles returns null when the directory cannot be read, and the screen then shows an
		// empty list.
		if (files != null) {
			for (File file : files) {
				if (file.isDirectory()) {
					folders.add(file.getAbsolutePath());
				}
			}
		}
		// Natural String order is case-sensitive, so "/sdcard/Zeta" sorts before "/sdcard/alpha"
		// because uppercase letters come first.
		Collections.sort(folders);
		ListView list = (ListView) findViewById(R.id.listView_folders);
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, folders));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				setResult(RESULT_OK, new Intent().putExtra("path", folders.get(position)));
				finish();
			}
		});
	}
}
