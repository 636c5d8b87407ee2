/*
 * Lists audio tracks longer than one second from the device's external and internal media stores,
 * filtered by the search box and ordered by the sort the user picks. Every load, whether first,
 * after a text change or after a sort choice, goes through RetreiveVideoList. That task shows a
 * progress dialog, builds a merged cursor into videocursor, then binds a VideoCursorAdapter to the
 * list view. Tapping a row opens VideoConverterActivity with the file path in the "vfname" extra.
 * mOrderBy holds the current sort and is read by each new load.
 */
package com.mp3.videoconverter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.MergeCursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.provider.MediaStore.MediaColumns;
import android.provider.MediaStore.Video;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.elneren.musicplayer.R;

import java.io.File;

import set.video.trimmer.util.PMSharedPrefUtil;

public class VideoActivity extends BaseActivity implements TextWatcher{
	private TextView mFilter;
	final String parameters[] = { BaseColumns._ID, MediaColumns.DATA, MediaColumns.DISPLAY_NAME, MediaColumns.SIZE, Video.Media.DURATION,MediaColumns.DATE_ADDED};

	Cursor videocursor;

	GridView videolist;
	ListView videolistview;
	ProgressDialog mProgressDialog;
	ListAdapter resourceCursorAdapter;

	/**
	 * Matches EXTERNAL_COLUMNS except for the last entry, a quoted literal of the content URI.
	 * That entry gives every row a constant column holding the URI text of its source table, and
	 * the two column lists keep the same layout for the MergeCursor.
	 */
	private static final String[] INTERNAL_COLUMNS = new String[] {
		BaseColumns._ID,
		MediaStore.Audio.AudioColumns.DATA,
		MediaStore.Audio.AudioColumns.TITLE,
		MediaStore.Audio.AudioColumns.ARTIST,
		MediaStore.Audio.AudioColumns.ALBUM,
		MediaStore.Audio.AudioColumns.IS_RINGTONE,
		MediaStore.Audio.AudioColumns.IS_ALARM,
		MediaStore.Audio.AudioColumns.SIZE,
		MediaStore.Audio.AudioColumns.DISPLAY_NAME,
		MediaStore.Audio.AudioColumns.IS_NOTIFICATION,
		MediaStore.Audio.AudioColumns.IS_MUSIC,
		MediaStore.Audio.AudioColumns.ALBUM_ID,
		MediaStore.Audio.AudioColumns.DURATION,
		"\"" + MediaStore.Audio.Media.INTERNAL_CONTENT_URI + "\""
	};

	private static final String[] EXTERNAL_COLUMNS = new String[] {
		BaseColumns._ID,
		MediaStore.Audio.AudioColumns.DATA,
		MediaStore.Audio.AudioColumns.TITLE,
		MediaStore.Audio.AudioColumns.ARTIST,
		MediaStore.Audio.AudioColumns.ALBUM,
		MediaStore.Audio.AudioColumns.IS_RINGTONE,
		MediaStore.Audio.AudioColumns.IS_ALARM,
		MediaStore.Audio.AudioColumns.SIZE,
		MediaStore.Audio.AudioColumns.DISPLAY_NAME,
		MediaStore.Audio.AudioColumns.IS_NOTIFICATION,
		MediaStore.Audio.AudioColumns.IS_MUSIC,
		MediaStore.Audio.AudioColumns.ALBUM_ID,
		MediaStore.Audio.AudioColumns.DURATION,
		"\"" + MediaStore.Audio.Media.EXTERNAL_CONTENT_URI + "\""
	};

	@Override
	protected void onDestroy() {
		// The merged cursor is closed and cleared here so it does not outlive the activity.
		if (videocursor != null) {
			videocursor.close();
			videocursor = null;
		}
		super.onDestroy();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init(R.layout.main);
		mFilter = (TextView) findViewById(R.id.search_filter);
		if (mFilter != null) {
			mFilter.addTextChangedListener(this);
		}
		// Makes sure the save folder exists. It uses the same "folder" preference and default that
		// RenderingModelClass writes its output to.
		String pathOfFileSave = PMSharedPrefUtil.getSetting(getApplicationContext(), "folder",
				PMSharedPrefUtil.DEFAULT_PATH);
		File file = new File(pathOfFileSave);
		if (!file.exists()) {
			new File(pathOfFileSave).mkdirs();
		}

		actionBar.setTitle("Audio List");
		// The first load uses the current filter text and the default sort order.
		RetreiveVideoList retreiveVideo = new RetreiveVideoList();
		retreiveVideo.execute(mFilter.getText().toString());

	}

	/**
	 * Builds one selection for both tables. A query of "rock" gives "display_name LIKE ? and
	 * duration>1000" with the argument "%rock%". An empty or null query gives "duration>1000" with
	 * null arguments. Internal rows come before external rows in the merge, and the sort order
	 * applies within each table, not across the merged result.
	 */
	private Cursor createCursor(String query,String sortOder) {
		String searchtext = "";
		String[] searchArgs = null;
		if (query != null && query.length() > 0) {
			// the filter text is bound as an argument, not concatenated into the SQL
			String searchString = MediaColumns.DISPLAY_NAME + " LIKE ? and ";
			searchArgs = new String[]{ "%" + query + "%" };

			searchtext += searchString;
		}

		Cursor mediaCursor = managedQuery(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, EXTERNAL_COLUMNS,
				searchtext + MediaStore.Audio.AudioColumns.DURATION + ">1000", searchArgs, sortOder);
		Cursor videoMediaCursor_two = managedQuery(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, INTERNAL_COLUMNS,
				searchtext + MediaStore.Audio.AudioColumns.DURATION + ">1000", searchArgs, sortOder);

		MergeCursor audioCursor = new MergeCursor(new Cursor[]{ videoMediaCursor_two, mediaCursor });
		// Ties the merged cursor to the activity lifecycle, as managedQuery already does for the
		// two cursors it wraps.
		startManagingCursor(audioCursor);
		return audioCursor;
	}

	private Cursor getInternalAudioCursor(Activity activity,String selection,String[] selectionArgs) {
		Cursor c = activity.managedQuery(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, INTERNAL_COLUMNS, selection, selectionArgs, MediaStore.Audio.Media.DURATION +" DESC");
		return c;
	}

	private Cursor getExternalAudioCursor(Activity activity,String selection,String[] selectionArgs) {
		Cursor c = activity.managedQuery(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, EXTERNAL_COLUMNS, selection, selectionArgs, MediaStore.Audio.Media.DURATION +" DESC ");
		return c;
	}



	private void showListview() {
		videolistview.setVisibility(View.VISIBLE);
		videolist.setVisibility(View.GONE);
		// With no rows, the empty view is shown in place of the list.
		if (resourceCursorAdapter.getCount() == 0) {
			videolistview.setEmptyView(findViewById(R.id.no_video));
		}
		videolistview.setAdapter(resourceCursorAdapter);
		videolistview.setOnItemClickListener(videogridlistener);
	}
	private void showGalleryview() {

		// The grid view forces landscape orientation before the grid is shown.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		videolist.setVisibility(View.VISIBLE);
		videolistview.setVisibility(View.GONE);
		videolist.setAdapter(resourceCursorAdapter);
		videolist.setOnItemClickListener(videogridlistener);
	}
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Every text change starts a new query task with the full filter text.
		String filterString = mFilter.getText().toString();
		RetreiveVideoList retreiveVideo = new RetreiveVideoList();
		retreiveVideo.execute(filterString);
	}
	@Override
	public void afterTextChanged(Editable s) {

	}


	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,int after) {

	}



	private AdapterView.OnItemClickListener videogridlistener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> myAdapter, View myView,int position, long mylng) {
			// The adapter item is the cursor moved to the tapped row. Its DATA column is the file
			// path passed on.
			Cursor videoCursor = (Cursor)myAdapter.getItemAtPosition(position);
			videoCursor.getInt(videoCursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.DURATION));
			final String fileName = videoCursor.getString(videoCursor.getColumnIndexOrThrow(MediaStore.Audio.AudioColumns.DATA));
			Intent i = new Intent(VideoActivity.this, VideoConverterActivity.class);
			i.putExtra("vfname", fileName);
			startActivity(i);
		}
	};
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.video_base, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		// Home finishes the activity. Both branches still fall through to the superclass.
		if (itemId == android.R.id.home) {
			finish();
		} else if (itemId == R.id.action_sort) {
			sortBy();
		}
		return super.onOptionsItemSelected(item);
	}
	/**
	 * The default order is display name descending, which the first load uses.
	 */
	private String mOrderBy= MediaColumns.DISPLAY_NAME+" "+"DESC";
	private void sortBy() {
		AlertDialog.Builder alert = new AlertDialog.Builder(VideoActivity.this);
		alert.setIcon(android.R.drawable.ic_menu_sort_by_size);
		alert.setTitle("Sort By");
		final ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,android.R.layout.select_dialog_singlechoice);
		String[] sort_list =  getResources().getStringArray(R.array.sort_list);
		for (String string : sort_list) {
			adapter.add(string);
		}

		alert.setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,int position) {
				dialog.dismiss();
			}
		});
		alert.setAdapter(adapter,new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,int position) {
				// Positions follow the order of the entries in R.array.sort_list. For example,
				// position 3 picks size descending. An unknown position keeps the previous order
				// but still reloads the list.
				switch (position) {
				case 0:
					mOrderBy = MediaColumns.DISPLAY_NAME+" "+"ASC";
					break;
				case 1:
					mOrderBy =  MediaColumns.DISPLAY_NAME+" "+"DESC";
					break;
				case 2:
					mOrderBy = MediaColumns.SIZE+" "+"ASC";
					break;
				case 3:
					mOrderBy = MediaColumns.SIZE+" "+"DESC";
					break;
				case 4:
					mOrderBy =Video.Media.DURATION+" "+"ASC";
					break;
				case 5:
					mOrderBy = Video.Media.DURATION+" "+"DESC";
					break;
				case 6:
					// The audio tables have no "datetaken" before API 29; every version has the date
					// added.
					mOrderBy = MediaColumns.DATE_ADDED+" "+"ASC";
					break;
				case 7:
					mOrderBy = MediaColumns.DATE_ADDED+" "+"DESC";
					break;
				default:
					break;
				}
				String filterString = mFilter.getText().toString();
				RetreiveVideoList retreiveVideo = new RetreiveVideoList();
				retreiveVideo.execute(filterString);
			}
		});
		alert.show();
	}


	class RetreiveVideoList extends AsyncTask<String, Void, String> {
		@Override
		protected void onPreExecute() {
			// The dialog is indeterminate and cancelable. Cancelling it cancels the task, so
			// AsyncTask skips onPostExecute and the list is not rebound.
			mProgressDialog = ProgressDialog.show(VideoActivity.this, "Video Searching...", "Please Wait", true, true);
			mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {
					RetreiveVideoList.this.cancel(true);
				}
			});
		}

		@Override
		protected String doInBackground(String... params) {
			// The cursor is stored in the shared field for onPostExecute to read. The returned
			// result is not used.
			videocursor = createCursor(params[0],mOrderBy);
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			mProgressDialog.cancel();
			// The views are looked up again and a new adapter is built over the latest cursor on
			// every load, then the list view is shown.
			videolist = (GridView) findViewById(R.id.PhoneVideoList);
			videolistview = (ListView) findViewById(R.id.PhoneVideoListview);
			resourceCursorAdapter = new VideoCursorAdapter(VideoActivity.this, VideoActivity.this,R.layout.video_preview_convert,videocursor);
			showListview();

		}
	}
}
