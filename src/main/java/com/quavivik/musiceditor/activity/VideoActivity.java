/*
 * Lists the device's videos and hands the chosen one to the player activity, either to make audio
 * or to cut the video. A background task merges MediaStore queries on the external and internal
 * volumes into the inherited videocursor field. It then wraps that cursor in one adapter, which
 * the activity shows as a list in portrait or as a grid in landscape. Tapping a row opens a
 * details dialog. Either of its buttons gathers every path from the adapter and starts
 * VideoPlayerActivity. Deleting a file reruns the same load task.
 */
package com.quavivik.musiceditor.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.MergeCursor;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.MediaStore.MediaColumns;
import android.provider.MediaStore.Video.Media;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.quavivik.adapter.VideoCursorAdapter;
import com.quavivik.util.Util;
import com.elneren.musicplayer.R;

import java.io.File;
import java.util.ArrayList;

import net.video.trimmer.util.TimeUtils;

public class VideoActivity extends BaseActivity {

	/**
	 * Grid used in landscape; it is looked up only once loading finishes, so it stays null until
	 * then.
	 */
	GridView videolist;
	/**
	 * List used in portrait; it is looked up together with the grid.
	 */
	ListView videolistview;
	/**
	 * One adapter shared by the grid and the list; it stays null until the load task posts its
	 * result.
	 */
	ListAdapter resourceCursorAdapter;
	ProgressDialog mProgressDialog;
	public static final String presentClassName = "VideoActivity";

	/**
	 * The cursor is closed and cleared here so that the activity does not keep it open after it is
	 * destroyed.
	 */
	@Override
	protected void onDestroy() {
		if (videocursor != null) {
			videocursor.close();
			videocursor = null;
		}
		super.onDestroy();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init(R.layout.base_multiconvert);
		View setting = findViewById(R.id.imageView_cut);
		// The view with id imageView_cut opens the settings screen, whatever its id suggests.
		setting.setOnClickListener(new View.OnClickListener() {
			public void onClick(final View v) {
				startActivity(new Intent(getApplicationContext(),
						SettingActivity.class));
			}
		});
		// The argument is passed to both queries as their selection clause.
		new RetreiveVideoList().execute("");
	}


	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// The adapter check skips switching before the first load finishes, because the views are
		// still null then.
		if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT
				&& resourceCursorAdapter != null) {
			showListview();
		}
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE
				&& resourceCursorAdapter != null) {
			showGalleryview();
		}
	}


	private void showListview() {
		// This also locks the screen to portrait, so the layout and the requested orientation stay
		// in step.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		videolistview.setVisibility(View.VISIBLE);
		videolist.setVisibility(View.GONE);
		videolistview.setAdapter(resourceCursorAdapter);
		videolistview.setOnItemClickListener(videogridlistener);
	}

	private void showGalleryview() {
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		videolist.setVisibility(View.VISIBLE);
		videolistview.setVisibility(View.GONE);
		videolist.setAdapter(resourceCursorAdapter);
		videolist.setOnItemClickListener(videogridlistener);
	}


	class RetreiveVideoList extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			// The last two arguments make the dialog indeterminate and not cancelable by the user.
			mProgressDialog = ProgressDialog.show(VideoActivity.this,"Video Searching...", "Please Wait", true, false);
			mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				// The onPostExecute call to cancel() also fires this listener, but by then the
				// background work has already finished.
				public void onCancel(DialogInterface dialog) { cancel(true); }});}


		@Override
		protected String doInBackground(String... args) {
			// Each query sorts by duration with the longest first. MergeCursor only appends, so
			// external rows all come before internal ones, with no overall order between the two
			// groups.
			String strAudioSort = MediaStore.Video.Media.DURATION
					+ " DESC";
			String[] strVideoProjection = { MediaColumns._ID,
					MediaColumns.DATA, MediaColumns.DISPLAY_NAME,
					MediaColumns.SIZE, MediaStore.Video.Media.DURATION,
					MediaStore.Video.Media.DATE_ADDED };

			videocursor = new MergeCursor(
					new Cursor[] {
							managedQuery(
									Media.EXTERNAL_CONTENT_URI,
									strVideoProjection,
									args[0],
									null,
									strAudioSort),
									managedQuery(
											Media.INTERNAL_CONTENT_URI,
											strVideoProjection,
											args[0],
											null,
											strAudioSort)});
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			mProgressDialog.cancel();
			videolist = (GridView) findViewById(R.id.PhoneVideoList);
			videolistview = (ListView) findViewById(R.id.PhoneVideoListview);

			// The same adapter instance serves both views, so rotating keeps the data and only
			// swaps which view shows it.
			resourceCursorAdapter = new VideoCursorAdapter(VideoActivity.this,
					VideoActivity.this, R.layout.video_preview_all, videocursor);
			// getScreenOrientation is not declared here. Any value other than landscape falls back
			// to the list.
			int orientation = getScreenOrientation();
			if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
				showGalleryview();
			} else {
				showListview();
			}

		}
	}

	/**
	 * The position is captured by both buttons, so each action acts on the row that was tapped.
	 */
	public void circulaerDialog(final AdapterView parent,
			final int position, String message) {

		ContextThemeWrapper _ContextThemeWrapper = new ContextThemeWrapper(
				this, R.style.AlertDialogCustom);
		android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(
				_ContextThemeWrapper);

		builder.setMessage(message);
		builder.setPositiveButton("Make Audio",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						goForVideoAction(parent, position, false);
					}
				});

		builder.setNegativeButton("Video Cutter",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						goForVideoAction(parent, position, true);
					}
				});

		final android.app.AlertDialog alert = builder.create();

		alert.setOnShowListener(new AlertDialog.OnShowListener() {
			@Override
			public void onShow(DialogInterface dialog) {
				final android.app.AlertDialog d = (android.app.AlertDialog) dialog;
				Button b = d.getButton(DialogInterface.BUTTON_NEGATIVE);
				Button c = d.getButton(DialogInterface.BUTTON_POSITIVE);
				// Two separate drawables are loaded, so the two buttons do not share one
				// drawable's state.
				Drawable top = getResources().getDrawable(R.drawable.item_back);
				Drawable bottom = getResources()
						.getDrawable(R.drawable.item_back);
				// setBackground exists only from API 16. Older devices use the deprecated
				// setBackgroundDrawable.
				if (Build.VERSION.SDK_INT >= 16) {
					b.setBackground(top);
					c.setBackground(bottom);
				} else {
					b.setBackgroundDrawable(top);
					c.setBackgroundDrawable(bottom);
				}
				b.invalidate();
				c.invalidate();
			}

		});
		alert.show();
	}

	public void deleteDialog(final String path) {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Delect");
		builder.setMessage("Are you sure?\nWant to"
				+ "Delete File");
		builder.setPositiveButton("Delete",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						File f = new File(path);
						// The video's MediaStore row goes with the file, so the query below no longer
						// lists it.
						if (f.delete())
							getContentResolver().delete(Media.EXTERNAL_CONTENT_URI, MediaColumns.DATA + "=?", new String[] { path });
						// The list reloads even if the delete failed.
						new RetreiveVideoList().execute("");
					}
				});

		builder.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {
					}
				});
		AlertDialog diag = builder.create();
		diag.show();
	}

	private AdapterView.OnItemClickListener videogridlistener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView parent, View view, int position,
				long id) {
			Cursor cursor = null;
			int vFileColumn;
			int durationColumn;
			int titleColumn;
			String videoPath = null;

			// The adapter's item is cast to a Cursor moved to the tapped row, so the reads below
			// come from that row.
			cursor = (Cursor) parent.getItemAtPosition(position);
			titleColumn = cursor
					.getColumnIndexOrThrow(MediaColumns.DISPLAY_NAME);
			vFileColumn = cursor.getColumnIndexOrThrow(MediaColumns.DATA);
			durationColumn = cursor.getColumnIndexOrThrow(Media.DURATION);

			String title = cursor.getString(titleColumn);
			int duration = cursor.getInt(durationColumn);

			videoPath = cursor.getString(vFileColumn);

			// The message joins the name, the formatted duration and the formatted file size on
			// three lines.
			String details = title + "\n" + "Length : "
					+ TimeUtils.toFormattedTime(duration) + "\n" + "Size : "
					+ Util.getFileSizeInFormat(Util.getFileSize(videoPath));
			circulaerDialog(parent, position, details);

		}
	};

	private void goForVideoAction(AdapterView parent, int position,
			boolean videoCutter) {
		Intent intent = new Intent(this, VideoPlayerActivity.class);

		ArrayList<String> vFileList = new ArrayList<String>();
		// The loop walks every adapter item, which moves the shared cursor each time. The dialog
		// text was already built, so that text is not affected.
		for (int i = 0; i < parent.getCount(); i++) {
			Cursor cur = (Cursor) parent.getItemAtPosition(i);
			int videoPathColumn = cur.getColumnIndexOrThrow(MediaColumns.DATA);
			String vFileName = cur.getString(videoPathColumn);
			vFileList.add(vFileName);
		}

		// The vFileName extra carries the tapped index into vFileList, not a name. For example,
		// tapping the third row sends 2, and element 2 of the list is that row's path.
		intent.putExtra("vFileName", position);
		intent.putExtra("vFileList", vFileList);
		// This extra is always true from this screen. Only vCutter tells the two buttons apart.
		intent.putExtra("ffmpeg", true);
		intent.putExtra("vCutter", videoCutter);
		startActivity(intent);
	}

}
