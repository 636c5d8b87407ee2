/*
 * Plays a list of streamed tracks handed in by the launching intent and lets the user step
 * through, shuffle, repeat and download them. Playback goes through the MideaPlayerCustom
 * singleton: startMusic tears down any earlier instance and builds a new one for the entry of
 * allMusics at currentPosition, so each navigation button only moves that index and calls it. Most
 * buttons first show a loaded full-screen ad and run their action from its close callback, or run
 * it at once when no ad is loaded. Downloads go to the system DownloadManager through
 * file_download, while the DownloadFileFromURL task raises mDownloadProgress, which blocks the
 * other buttons as long as it is set. onPause pauses the player and onDestroy releases it together
 * with the receiver.
 */
package com.elneren.musicplayer.activities;

import android.app.AlertDialog.Builder;
import android.app.DownloadManager;
import android.app.DownloadManager.Request;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.elneren.musicplayer.R;
import com.elneren.musicplayer.activities.Mp3Controller_activity.CAdListener;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Random;

public class Player_MainActivity_stream extends Music_BaseActivity {
	private DownloadManager dm;
	private long enqueue;
	/**
	 * Replaced in onCreate by the list from the intent extra "alldata"; every track lookup indexes
	 * it with currentPosition.
	 */
	ArrayList<Mp3_VideoObj> allMusics = new ArrayList<Mp3_VideoObj>();
	/**
	 * Index into allMusics; next stops at the last index and previous stops at 0, so navigation
	 * keeps it in range.
	 */
	int currentPosition = 0;
	SeekBar mDownloadProgressBar;
	ImageView splash;

	/**
	 * Set by DownloadFileFromURL.onPreExecute and cleared in onCancelled; while true, next,
	 * previous, shuffle, the downloaded-list button and the browse button only show a toast.
	 */
	boolean mDownloadProgress = false;
	DownloadFileFromURL mDownloadManager = null;

	/**
	 * Flipped by the repeat button and read by startMusic, so a newly started track inherits the
	 * current repeat state.
	 */
	boolean playbackRepeatOnOff = false;
	/**
	 * Stays null until the first file_download call registers it; onDestroy unregisters it only
	 * when non-null.
	 */
	DownloadReceiver downloadReceiver = null;

	/**
	 * The "Back" button cancels any running task before leaving through exitScreens, while
	 * "Cancel" only closes the dialog and keeps the screen open.
	 */
	private void DownloadProgressLosts() {
		Builder builder = new Builder(this);
		builder.setTitle("Warning!!!");
		builder.setMessage("Download Progress will be lost....");
		builder.setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.setNegativeButton("Back", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				if (mDownloadManager != null)
					mDownloadManager.cancel(true);

				dialog.dismiss();
				exitScreens();
			}
		});
		builder.create().show();
	}

	/**
	 * With an ad loaded, the activity finishes from the ad's close callback, so the ad is seen
	 * first; otherwise it finishes at once.
	 */
	private void exitScreens() {
		if (adControllerPanel.isLoaded()) {
			adControllerPanel.show();
			adControllerPanel.LoadFullScreenAddClass(this);
			adControllerPanel.setAdListener(new CAdListener() {
				public void onAdClosed() {
					finish();
				}
			});
		} else {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.player_screen_stream);

		mDownloadProgressBar = (SeekBar) findViewById(R.id.dwn_progress);

		findViewById(R.id.ringtonebtn).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				if (mDownloadProgress) {
					Toast.makeText(Player_MainActivity_stream.this, "Download On Progress, Please Wait",
							Toast.LENGTH_SHORT).show();
				} else {
					if (adControllerPanel.isLoaded()) {
						adControllerPanel.show();
						adControllerPanel.LoadFullScreenAddClass(Player_MainActivity_stream.this);
						adControllerPanel.setAdListener(new CAdListener() {
							public void onAdClosed() {
								Intent browseIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://app.toneshub.com/?cid=3075"));
								startActivity(browseIntent);
							}
						});
					} else {
						Intent browseIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://app.toneshub.com/?cid=3075"));
						startActivity(browseIntent);
					}

				}
			}
		});

		adControllerPanel.LoadBanner(this, (LinearLayout) findViewById(R.id.addview));

		try {
			findViewById(R.id.gift_ad).startAnimation(AnimationUtils.loadAnimation(this, R.anim.shaake_anim));
		} catch (Exception e) {
			e.printStackTrace();
		}

		findViewById(R.id.gift_ad).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (adControllerPanel.isLoaded()) {
					adControllerPanel.show();
					adControllerPanel.LoadFullScreenAddClass(Player_MainActivity_stream.this);
					adControllerPanel.setAdListener(new CAdListener() {
						public void onAdClosed() {
						}
					});
				} else {
					Toast.makeText(getApplicationContext(), "Not Available", Toast.LENGTH_SHORT).show();

				}
			}
		});

		// The intent must carry "alldata" and a "pos" inside that list, because startMusic indexes
		// the list straight away.
		currentPosition = getIntent().getIntExtra("pos", 0);
		allMusics = (ArrayList<Mp3_VideoObj>) getIntent().getSerializableExtra("alldata");

		startMusic();

		// Runs after startMusic, so a track opened from the downloaded list plays as usual but has
		// its progress bar hidden and counts as downloaded.
		if (getIntent().getBooleanExtra("dwn", false)) {
			mDownloadProgressBar.setVisibility(View.INVISIBLE);
			allMusics.get(currentPosition).isDownloaded = true;
		}

		findViewById(R.id.download_misc).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View v) {
				clickAnimation(v);
				// first check if Download is runing then
				if (mDownloadProgress) {
					mDownloadManager.cancel(true);
					Toast.makeText(Player_MainActivity_stream.this, "Downloading Canceled", Toast.LENGTH_SHORT).show();
					return;
				} else {
					// When the ad path is taken, the flag below is set at once, although the
					// download only starts after the ad closes; a second tap before that still
					// reports the file as downloaded.
					if (allMusics.get(currentPosition).isDownloaded) {
						Toast.makeText(Player_MainActivity_stream.this, "File Already Downloaded", Toast.LENGTH_SHORT).show();
						return;
					} else {
						if (adControllerPanel.isLoaded()) {
							adControllerPanel.show();
							adControllerPanel.LoadFullScreenAddClass(Player_MainActivity_stream.this);
							adControllerPanel.setAdListener(new CAdListener() {
								public void onAdClosed() {
									file_download();
									Toast.makeText(Player_MainActivity_stream.this, "Downloading started...",
											Toast.LENGTH_SHORT).show();
								}
							});

						} else {
							Toast.makeText(Player_MainActivity_stream.this, "Downloading started...",
									Toast.LENGTH_SHORT).show();
							file_download();
						}
					}
				}
				// Reached only when a download was requested, because both other branches return
				// before it.
				allMusics.get(currentPosition).isDownloaded = true;
			}
		});

		findViewById(R.id.back_list).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		// next music button implementation
		findViewById(R.id.next).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View v) {
				if (mDownloadProgress) {
					Toast.makeText(Player_MainActivity_stream.this, "Download On Progress, Please Wait",
							Toast.LENGTH_SHORT).show();
					return;
				} else {
					if (adControllerPanel.isLoaded()) {
						adControllerPanel.show();
						adControllerPanel.LoadFullScreenAddClass(Player_MainActivity_stream.this);
						adControllerPanel.setAdListener(new CAdListener() {
							public void onAdClosed() {
								// The bound is checked when the ad closes, so it uses the index as
								// it stands then; at the last track nothing happens, and playback
								// does not wrap around.
								if (currentPosition + 1 < allMusics.size()) {
									currentPosition++;
									startMusic();
								}
							}
						});

					} else {
						if (currentPosition + 1 < allMusics.size()) {
							currentPosition++;
							startMusic();
						}
					}
				}
				clickAnimation(v);
			}
		});
		findViewById(R.id.previous).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View v) {
				if (mDownloadProgress) {
					Toast.makeText(Player_MainActivity_stream.this, "Download On Progress, Please Wait",
							Toast.LENGTH_SHORT).show();
					return;
				} else {

					if (adControllerPanel.isLoaded()) {
						adControllerPanel.show();
						adControllerPanel.LoadFullScreenAddClass(Player_MainActivity_stream.this);
						adControllerPanel.setAdListener(new CAdListener() {
							public void onAdClosed() {
								// At index 0 the tap only plays the ad, with no move.
								if (currentPosition != 0) {
									currentPosition--;
									startMusic();
								}
							}
						});
					} else {
						if (currentPosition != 0) {
							currentPosition--;
							startMusic();
						}
					}
				}
				clickAnimation(v);

			}
		});

		findViewById(R.id.downloaded_btn).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(final View v) {
				if (mDownloadProgress) {
					Toast.makeText(Player_MainActivity_stream.this, "Download On Progress, Please Wait",
							Toast.LENGTH_SHORT).show();
					return;
				} else {

					if (adControllerPanel.isLoaded()) {
						adControllerPanel.show();
						adControllerPanel.LoadFullScreenAddClass(Player_MainActivity_stream.this);
						adControllerPanel.setAdListener(new CAdListener() {
							public void onAdClosed() {
								showDownload();
							}
						});
					} else {
						showDownload();
					}
				}
				clickAnimation(v);
			}
		});

		findViewById(R.id.shuffle).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mDownloadProgress) {
					Toast.makeText(Player_MainActivity_stream.this, "Download On Progress, Please Wait",
							Toast.LENGTH_SHORT).show();
				} else {
					// Jumps to another track of the list at random; a single track just restarts.
					if (allMusics.size() > 1)
						currentPosition = (currentPosition + 1 + new Random().nextInt(allMusics.size() - 1)) % allMusics.size();
					startMusic();
				}
			}
		});
		findViewById(R.id.repeat).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (MideaPlayerCustom.getInstance() == null)
					return;
				playbackRepeatOnOff = !playbackRepeatOnOff;
				ImageView img = (ImageView) findViewById(R.id.repeat);
				img.setImageResource(playbackRepeatOnOff ? R.drawable.repeat_on_pressed : R.drawable.repeat);
				// Looping follows each tap: once it is on, the track never completes, so the
				// listener alone could not turn it off.
				MideaPlayerCustom.getInstance().getMedia().setLooping(playbackRepeatOnOff);
				// The listener is replaced on each tap; when repeat is off at completion it
				// releases the player rather than stopping it.
				MideaPlayerCustom.getInstance().getMedia().setOnCompletionListener(new OnCompletionListener() {
					public void onCompletion(MediaPlayer mp) {
						MideaPlayerCustom.getInstance().getMedia().setLooping(playbackRepeatOnOff);
						if (playbackRepeatOnOff)
							MideaPlayerCustom.getInstance().getMedia().start();
						else
							MideaPlayerCustom.getInstance().destroyObj();
					}
				});

				clickAnimation(v);

			}
		});

	}

	public class DownloadReceiver extends BroadcastReceiver {

		public void onReceive(Context context, Intent intent) {
			boolean isDownloadCompleted = DownloadManager.ACTION_DOWNLOAD_COMPLETE
					.equals(intent.getAction());

		}
	}

	/**
	 * The system service does the transfer outside this activity, so it keeps going after the
	 * screen closes; only the broadcast receiver is tied to this instance.
	 */
	public void file_download() {

		File root = new File(Util.PATH_TO_SAVE);
		if (!root.exists()) {
			root.mkdirs();
		}

		// The null check keeps repeated downloads from registering a second receiver, which
		// onDestroy could not unregister.
		if (downloadReceiver == null) {
			downloadReceiver = new DownloadReceiver();
			registerReceiver(downloadReceiver, new IntentFilter(
					DownloadManager.ACTION_DOWNLOAD_COMPLETE));
		}

		DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
		Request request = new Request(Uri.parse(allMusics.get(currentPosition).getLinkMp4()));
		// Wi-Fi or mobile data is allowed but roaming is not; the saved name is the sanitized
		// track name plus ".mp3".
		request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI
				| DownloadManager.Request.NETWORK_MOBILE)
				.setAllowedOverRoaming(false).setTitle("Downloading")
				.setDescription(allMusics.get(currentPosition).getName())
				.setDestinationInExternalPublicDir("/mpdFree", toFileName(allMusics.get(currentPosition).getName()) + ".mp3");

		downloadManager.enqueue(request);

	}

	/**
	 * Clears the download progress display, since it belongs to the previous track.
	 */
	private void startMusic() {
		mDownloadProgressBar.setProgress(0);
		((TextView) findViewById(R.id.txt_progress)).setText("");

		// Releasing the old instance first keeps a single player alive, so two tracks never play
		// at once.
		if (MideaPlayerCustom.getInstance() != null)
			MideaPlayerCustom.getInstance().destroyObj();
		MideaPlayerCustom.getInstance(Player_MainActivity_stream.this, (SeekBar) findViewById(R.id.seeking),
				(ImageView) findViewById(R.id.play_pause), allMusics.get(currentPosition).getLinkMp4(),
				((TextView) findViewById(R.id.current_time)), ((TextView) findViewById(R.id.total_time)));
		// The new player keeps the repeat setting shown on the button.
		MideaPlayerCustom.getInstance().getMedia().setLooping(playbackRepeatOnOff);

		((TextView) findViewById(R.id.track_name)).setText(allMusics.get(currentPosition).getName());
		((TextView) findViewById(R.id.artist_name)).setText(allMusics.get(currentPosition).getDescription());

		File file = new File(Util.PATH_TO_SAVE + File.separator
				+ toFileName(allMusics.get(currentPosition).getName()) + ".mp3");
		if (file.exists()) {

		}

	}

	/**
	 * Calling finish takes this screen off the back stack, and the player is then released in
	 * onDestroy.
	 */
	public void showDownload() {
		finish();
		startActivity(new Intent(getApplicationContext(), Files_Downloaded.class));
	}

	/**
	 * Returns null when the resolver gives no cursor; an empty cursor makes getString throw, and
	 * the finally block still closes the cursor.
	 */
	public String getPath(Uri uri) {
		String[] projection = { "_data" };
		Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
		if (cursor == null)
			return null;
		String path;
		try {
			int columnIndex = cursor.getColumnIndexOrThrow("_data");
			cursor.moveToFirst();
			path = cursor.getString(columnIndex);
		} finally {
			cursor.close();
		}
		return path;
	}

	/**
	 * Expects two parameters, the URL and the track name, and writes to the same sanitized path
	 * that onCancelled deletes.
	 */
	class DownloadFileFromURL extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			mDownloadProgress = true;
			((TextView) findViewById(R.id.txt_progress)).setText("Connecting to the server....");
			super.onPreExecute();
		}

		/**
		 * Rebuilds the file names from currentPosition, not from the task's parameters; they match
		 * because the navigation buttons are blocked while mDownloadProgress is set.
		 */
		protected void onCancelled() {
			super.onCancelled();
			mDownloadProgress = false;
			File f = new File(Util.PATH_TO_SAVE + File.separator + toFileName(allMusics.get(currentPosition).getName()) + ".mp3");
			if (f.exists()) {
				f.delete();
			}
			((TextView) findViewById(R.id.txt_progress)).setText("");
			// Also removes the "arc_" copy of the same track if one exists.
			File arcFile = new File(Util.PATH_TO_SAVE + File.separator + "arc_" + toFileName(allMusics.get(currentPosition).getName()) + ".mp3");
			if (arcFile.exists()) {
				arcFile.delete();
			}

		}

		/**
		 * Downloading file in background thread *
		 */
		@Override
		// params[0] : url, params[1] : name
		protected String doInBackground(String... f_url) {
			int count;

			// Example: a name like "AC/DC" becomes "AC_DC", giving the file "AC_DC.mp3" in
			// Util.PATH_TO_SAVE.
			String fileName = Util.PATH_TO_SAVE + File.separator + toFileName(f_url[1]) + ".mp3";
			try {
				URL url = new URL(f_url[0]);
				// This first connection is used only to read the content length; the bytes come
				// from a second stream opened by openStream.
				URLConnection conection = url.openConnection();
				conection.connect();
				// this will be useful so that you can show a tipical 0-100%
				// progress bar
				int lenghtOfFile = conection.getContentLength();

				// download the file
				InputStream input = new BufferedInputStream(url.openStream(), 8192);

				// Output stream
				OutputStream output = new FileOutputStream(fileName);

				byte data[] = new byte[1024];

				long total = 0;

				// Example: 512000 of 1024000 bytes publishes "50". A content length of 0 makes the
				// long division throw, and the catch turns that into a cancel.
				while ((count = input.read(data)) != -1) {
					total += count;
					// publishing the progress....
					// After this onProgressUpdate will be called
					publishProgress("" + (int) ((total * 100) / lenghtOfFile));

					// writing data to file
					output.write(data, 0, count);
				}

				// flushing output
				output.flush();

				// closing streams
				output.close();
				input.close();

			} catch (Exception e) {
				// After cancel(true), onCancelled runs on the UI thread in place of onPostExecute
				// and deletes the partial file, but this method still goes on to return the name.
				cancel(true);
			}
			changeAlbumName(fileName);

			return fileName;

		}

		/**
		 * Updating progress bar *
		 */
		protected void onProgressUpdate(String... progress) {
			// setting progress percentage
			((TextView) findViewById(R.id.txt_progress)).setText("Downloaded : " + progress[0] + "%");
			// The percentage travels as a String because of the task's progress type, so it is
			// parsed back to an int for the seek bar.
			mDownloadProgressBar.setProgress(Integer.parseInt(progress[0]));

		}

	}

	@Override
	protected void onDestroy() {
		if (MideaPlayerCustom.getInstance() != null)
			MideaPlayerCustom.getInstance().destroyObj();
		// The guard is needed because unregistering a receiver that was never registered throws
		// IllegalArgumentException.
		if (downloadReceiver != null)
			unregisterReceiver(downloadReceiver);
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (MideaPlayerCustom.getInstance() != null)
			MideaPlayerCustom.getInstance().pause();
	}

	private void changeAlbumName(String mPath) {
	}

	private static String toFileName(String name) {
		// String.valueOf turns a null name into "null", and both kinds of slash become
		// underscores, so the name cannot open a subdirectory.
		return String.valueOf(name).replace('/', '_').replace('\\', '_');
	}

	private void clickAnimation(View v) {
		// The "anim_off" preference turns off every click animation on this screen.
		if (Mp3_PMSharedPrefUtil.getBooleanSetting(this, "anim_off", false))
			return;
		Animation anim = AnimationUtils.loadAnimation(this, R.anim.custom_click_effect);
		v.startAnimation(anim);
	}
}
