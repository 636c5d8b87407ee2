package com.cybelix.screencapture;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.widget.ProgressBar;

import com.quavivik.util.Util;
import com.elneren.musicplayer.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import net.video.trimmer.util.PMSharedPrefUtil;

/**
 * Runs an ffmpeg binary taken from the assets as a child process on a background task, then
 * reports the output path or an error to the callback.
 */
public class ScreenCaptureLibrary {

	public static final int TYPE_REMOVE_AUDIO = 0;
	public static final int TYPE_REMOVE_VIDEO = 1;
	public static final int TYPE_ADD_AUDIO = 2;
	public static final int TYPE_TRIM_VIDEO = 3;
	private static final String LOGTAG = "SCREEN_CAPTURE";

	int processType;
	int mKHForAudio = 22100;
	private String mFileNameInput;
	String audioPath;
	String mPathFolder = "";

	private String mTrimmingTime;
	private String outPutFileName;

	private ProgressDialog mProgressDialog;

	private onImageRenderingNotify mImageRenderingNotify = null;

	private Context mContext = null;
	AlertDialog alert;
 
	private int mTotalDuration = 0;

	/**
	 * Constructing starts the work: the binary is copied, made executable and the task launched.
	 * trimRange is "start/length", so "5/10" becomes -ss 5 -t 10.
	 */
	public ScreenCaptureLibrary(Context context, String mediaFileIn,
			String trimRange, String fileOut, int typeProcess, int duration,
			final onImageRenderingNotify imgRenderingNotify, int KHForAudioSetting) {
		processType = typeProcess;
		// The trailing slash lets output file names be appended directly.
		mPathFolder = PMSharedPrefUtil.getSetting(context,
				"folder",
				PMSharedPrefUtil.DEFAULT_PATH)
				+ "/";
		mKHForAudio = KHForAudioSetting;
		Log.w(LOGTAG, "" + trimRange);
		mImageRenderingNotify = imgRenderingNotify;
		outPutFileName = fileOut;
		this.mContext = context;
		this.mTotalDuration = duration;
		this.mTrimmingTime = trimRange;
		audioPath = trimRange;
		this.mFileNameInput = mediaFileIn;
		File folder = new File(mPathFolder);
		folder.mkdirs();
		// Must stay last, because the task it starts reads the fields set above.
		writeLibInMemory(typeProcess);

	}

	public void processStart(int processType) {
		new ProcessExecution().execute(processType);
	}

	/*
	 * writeLibInMemory() copies the ffmpeg binary from the assets into the
	 * application's data folder, makes it executable and starts the process.
	 */
	private void writeLibInMemory(int processType) {
		/* Start writing the Library */
		/*
		 * In this portion of the code we are trying to write file in /data/data
		 * folder This file location can be accessed from the application only
		 */
		try {
			InputStream ffmpeg;
			ffmpeg = mContext.getAssets().open("libffmpeg.so");

			FileMover fm = new FileMover(ffmpeg, getlib());
			fm.moveIt();
			ffmpeg.close();
		} catch (IOException e) {
			// A failed copy is only logged; chmod and the task still run.
			e.printStackTrace();
		}

		/* Change the permission for Execution */
		Process process = null;
		try {
			// The copied file is not executable until chmod 755. Waiting makes sure the mode is
			// set before the task starts ffmpeg.
			process = new ProcessBuilder().command("/system/bin/chmod", "755",
					getlib()).start();
			try {
				process.waitFor();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			if (process != null)
				process.destroy();
		} catch (IOException e) {
			e.printStackTrace();
		}
		/* Finish writing the library */

		processStart(processType);
	}

	/*
	 * End writeLibInMemory() method
	 */

	/*
	 * getlib() returns the ffmpeg file
	 */
	private String getlib() {
		return "/data/data/" + mContext.getPackageName() + "/libffmpeg.so";

	}

	/*
	 * End getlib() method
	 */

	private String[] addAudio() { // Base Media type (video/image + audio -
									// input) + audio file as input
									// for audio + output media file
		String[] cmd1 = new String[] { getlib(), "-i", mFileNameInput, "-i",
				audioPath, "-vcodec", "copy", "-acodec", "copy", "-shortest",
				mPathFolder + outPutFileName };
		return cmd1;
	}

	private String[] addLayer() { // input -> input media ; overlay ; grid ;
									// output media
		String[] cmd1 = new String[] { getlib(), "-i", mFileNameInput, "-i",
				"/mnt/sdcard/im.jpg", "-filter_complex",
				"[1:v] fade=out:st=30:d=1:alpha=1 [ov]; [0:v][ov] overlay=10:10 [v]", "-map",
				"[v]", "-map", "0:a", "-c:v libx264 -c:a", "copy", "-shortest",
				mPathFolder + outPutFileName };
		return cmd1;
	}

	private String[] conCateVideo() {
		String[] mCommand = new String[] { getlib(), "-i", "concat:"+mFileNameInput+"|"+mFileNameInput,
				 "-vcodec","copy", mPathFolder + "/"
				 + outPutFileName};
		return mCommand;

	}

	private String[] trimMedia() { // input media + duration (start time/end
									// time) + output media file
		// -y overwrites an existing output; without it ffmpeg asks on its input, which nothing answers.
		String[] cmd1 = new String[] { getlib(), "-y", "-i", mFileNameInput, "-ss",
				mTrimmingTime.split("/")[0], "-t",
				mTrimmingTime.split("/")[1], "-vcodec", "copy", "-acodec",
				"copy", "-async", "1", mPathFolder + outPutFileName };
		return cmd1;
	}

	private String[] removeVideo() { // input media + output audio file

		// -y overwrites an existing output; without it ffmpeg asks on its input, which nothing answers.
		String[] cmd2 = new String[] {getlib(),"-y","-i",mFileNameInput,"-ss",
				mTrimmingTime.split("/")[0], "-t",
				mTrimmingTime.split("/")[1], 
		"-async","1","-vcodec","copy" , "-vn","-ar", ""+mKHForAudio, "-ac","2", "-ab","64k", "-f",Util.getFileExt(outPutFileName), mPathFolder + outPutFileName};
		return cmd2;
	}

	private String[] removeTrimmedVideo() { // input (trimmed) video + output
											// audio file (mp3)
		File fileCheck = new File(mPathFolder + outPutFileName);
		if (fileCheck.exists()) {
			String[] cmdls1 = new String[] { getlib(), "-i",
					mPathFolder + outPutFileName, "-vcodec", "copy", "-vn",
					mPathFolder + "treoti.mp3" };
			return cmdls1;
		}
		return null;

	}

	private String[] removeAudio() { // input media + output video that has no
										// sound
		String[] cmdla = new String[] { getlib(), "-i", mFileNameInput,
				"-vcodec", "copy", "-an", mPathFolder + outPutFileName };
		return cmdla;
	}

	private class ProcessExecution extends AsyncTask<Integer, String, String> {
		// Set when ffmpeg ends with an error, so its output is not reported as a result.
		private boolean mFfmpegFailed = false;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mProgressDialog = new ProgressDialog(mContext);
			switch (processType) {
			case TYPE_REMOVE_VIDEO:
				mProgressDialog.setMessage("Audio Extracting");
				break;
			case TYPE_TRIM_VIDEO:
				mProgressDialog.setMessage("Item is trimming, Please wait.");
				break;

			default:
				mProgressDialog.setMessage("Prcess start, Please start.");
				break;
			}
			mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			mProgressDialog.setCancelable(false);
			// Integer division, so 90500 gives a maximum of 90.
			mProgressDialog.setMax(mTotalDuration / 1000);
			mProgressDialog.setButton(DialogInterface.BUTTON_NEGATIVE,
					"Cancel", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.dismiss();
							// cancel(true) sets the flag that ffmpegCommandRun checks on each
							// output line before destroying the process.
							cancel(true);
						}
					});
			mProgressDialog.show();
		}

		public void alertShow() {
			AlertDialog.Builder b = new AlertDialog.Builder(
					new ContextThemeWrapper(mContext, R.style.AlertDialogCustom));
			b.setIcon(R.drawable.ic_launcher);
			b.setTitle("Audio Extracting");
			b.setCancelable(false);
			b.setMessage("Please wait");
			b.setView(new ProgressBar(mContext));

			b.setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					cancel(true);
					dialog.dismiss();
				}
			});

			b.setOnCancelListener(new DialogInterface.OnCancelListener() {
				public void onCancel(DialogInterface dialog) {
					cancel(true);
				}
			});
			alert = b.create();
			
			alert.show();
		}
		
		@Override
		protected void onProgressUpdate(String... values) {
			try {
				// Fractions are dropped, so "12.7" becomes 12. Values that are not numbers are
				// ignored.
				int timeInSeconds = (int) Float.parseFloat(values[0]);
				if (timeInSeconds < mTotalDuration) {
					mProgressDialog.setProgress(timeInSeconds);
				}
			} catch (NumberFormatException e) {
			}
		}

		@Override
		protected String doInBackground(Integer... params) {

			// Only trim and remove-video run ffmpeg. Every type then falls through to the file
			// check.
			switch (params[0]) {
			case TYPE_REMOVE_AUDIO:
				break;
			case TYPE_ADD_AUDIO:
				break;
			case TYPE_TRIM_VIDEO:
				ffmpegCommandRun(trimMedia());
				break;
			case TYPE_REMOVE_VIDEO:
				ffmpegCommandRun(removeVideo());

				break;
			}
			// Success is judged by ffmpeg's exit status and the output file existing.
			File file = new File(mPathFolder + outPutFileName);
			if (file.exists() && !mFfmpegFailed) {
				return mPathFolder + outPutFileName;
			} else {
				return null;
			}

		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// The dialog is closed before either callback runs.
			mProgressDialog.dismiss();

			if (result == null) {
				if (mImageRenderingNotify != null)
					mImageRenderingNotify.OnError("");
			} else {
				if (mImageRenderingNotify != null)
					mImageRenderingNotify.OnComplete(result);
			}
		}

		/*
		 * ffmpegCommandRun(command) executes the ffmpeg command and publishes
		 * the progress read from its output
		 */
		private void ffmpegCommandRun(final String[] command) {
			Process process = null;
			try {
				{
					ProcessBuilder pb = new ProcessBuilder(command);
					// ffmpeg writes its progress to stderr. Merging it into stdout lets one reader
					// drain both streams, so the process does not block on an unread pipe.
					pb.redirectErrorStream(true);

					process = pb.start();
					BufferedReader reader = new BufferedReader(
							new InputStreamReader(process
									.getInputStream()));
					Log.v(LOGTAG, "***Starting FFMPEG***");
					String line;
					while ((line = reader.readLine()) != null) {

						if (isCancelled()) {
							Log.w(LOGTAG, "***  Cancelled  ***");
							break;
						}

						Log.v(LOGTAG, "***" + line + "***");
						if (line.contains("time=") && line.contains("size=")) {
							try {

								// Splitting on "=" and then taking the text before the next space:
								// "size=100kB time=12.5 bitrate=64" gives piece 2 "12.5 bitrate",
								// then "12.5". mp4 output reads piece 5 instead.
								if (Util.getFileExt(outPutFileName).equals("mp4")) {
									String strProcent = line.split("=")[5]
											.split(" ")[0].trim();
									Log.w("publishProgress", strProcent);
									publishProgress(strProcent);
								} else {
									String strProcent = line.split("=")[2]
											.split(" ")[0].trim();
									Log.w("publishProgress", strProcent);
									publishProgress(strProcent);
								}

							} catch (Exception nfe) {

							}
						}
					}
					if (!isCancelled() && process.waitFor() != 0)
						mFfmpegFailed = true;

					Log.v(LOGTAG, "***Ending FFMPEG***");

				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Also stops ffmpeg when the loop was left early on cancel.
			if (process != null)
				process.destroy();
		}

		/* End of the method */

	}
	/* End of the ProcessExecution class which extends AsyncTask */

	public void deleteTempRecursive(String path) {
		File file = new File(path);
		if (file.isDirectory())
			for (File child : file.listFiles()) {
				File to = new File(child.getAbsolutePath()
						+ System.currentTimeMillis());
				child.renameTo(to);
				to.delete();
			}

		file.delete();
	}

}
