/*
 * Runs an ffmpeg command array through the JNI loader on a worker thread while a horizontal
 * progress dialog is on screen. A second thread polls the loader's log through ProgressCalculator
 * and moves the bar. A Handler on the calling thread dismisses the dialog when the job ends or the
 * Cancel button is pressed, and on cancel also tells the loader to exit. The constructor must run
 * first because it resolves the work folder and the log path from shared preferences.
 * setmDestinationFilePath changes the path reported on success and can be called between runs.
 */
package com.mp3.videoconverter;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.util.Log;
import android.widget.Toast;

import com.chibde.R;
import com.cybelix.screencapture.onImageRenderingNotify;
import com.netcompss.ffmpeg4android.CommandValidationException;
import com.netcompss.ffmpeg4android.GeneralUtils;
import com.netcompss.ffmpeg4android.ProgressCalculator;
import com.netcompss.loader.LoadJNI;

import java.io.File;

import set.video.trimmer.util.PMSharedPrefUtil;

/**
 * Runs ffmpeg commands through the JNI loader in a background thread and
 * shows the transcoding progress in a dialog. The listener gets OnComplete with the destination
 * file when ffmpeg finished OK, OnError with the status otherwise.
 */
public class RenderingModelClass {

	/**
	 * These are the message codes sent to the handler. Both codes dismiss the dialog, and only
	 * STOP_TRANSCODING_MSG also calls fExit on the loader.
	 */
	private final int STOP_TRANSCODING_MSG = -1;
	private final int FINISHED_TRANSCODING_MSG = 0;

	private Activity mActivity = null;
	private String workFolder = null;
	private String demoVideoFolder= null;
	private String vkLogPath = null;
	private boolean commandValidationFailedFlag = false;
	/**
	 * A new loader is assigned on each run, so a cancel always acts on the most recent job.
	 */
	private LoadJNI vk;
	private onImageRenderingNotify mListener;
	private String mDestinationFilePath;

	public RenderingModelClass(Activity activity, onImageRenderingNotify listener, String destinationFilePath) {

		this.mActivity = activity;
		this.mListener = listener;
		this.mDestinationFilePath = destinationFilePath;
		Log.i("ffmpeg4android", "onCreate ffmpeg4android ProgressBarExample");


		// The separator is appended so that plain string concatenation stays inside the folder.
		// For example, a setting of /sdcard/Out gives a work folder of /sdcard/Out/ and a log path
		// of /sdcard/Out/vk.log.
		demoVideoFolder = PMSharedPrefUtil.getSetting(activity, "folder", PMSharedPrefUtil.DEFAULT_PATH) +File.separator;

		Log.i("ffmpeg4android", mActivity.getString(R.string.app_name)	+ " version: " +GeneralUtils.getVersionName(mActivity.getApplicationContext()));

		workFolder = demoVideoFolder;
		vkLogPath = workFolder + "vk.log";
		
		// The license is copied into the work folder before isLicenseValid reads it there. The
		// return code is only logged, so an invalid license does not stop construction.
		GeneralUtils.copyLicenseFromAssetsToSDIfNeeded(mActivity, workFolder);
		GeneralUtils.createFolder(demoVideoFolder);
		int rc = GeneralUtils.isLicenseValid(mActivity.getApplicationContext(), workFolder);

		Log.i("ffmpeg4android", "License check RC: " + rc);
	}
	
	private ProgressDialog progressBar;

	public String getFolderToSave(){
		return demoVideoFolder;
	}

	public void setmDestinationFilePath(String destinationFilePath) {
		mDestinationFilePath = destinationFilePath;
	}

	public void executeCommands(String[] cmd){
		Log.i("ffmpeg4android", "run clicked.");
		runTranscoding(cmd);
	}

	
	@SuppressWarnings("deprecation")
	private void runTranscodingUsingLoader(String[] cmd) {
		
		Log.i("ffmpeg4android", "runTranscodingUsingLoader started...");
		// The flag is reset because one instance can run several commands, and a failed validation
		// from an earlier run must not mark this one.
		commandValidationFailedFlag = false;
		PowerManager pm = (PowerManager) this.mActivity.getSystemService(Context.POWER_SERVICE);
		// A partial wake lock keeps the CPU running while ffmpeg works with the screen off. The
		// finally block releases it on every exit from the try, including a Throwable.
		PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "VK_LOCK");
		Log.d("ffmpeg4android", "Acquire wake lock");
		wl.acquire();

		vk = new LoadJNI();
		
		
		try {
			vk.run(cmd, workFolder, mActivity.getApplicationContext());
			Log.i("ffmpeg4android", "vk.run finished.");
			GeneralUtils.copyFileToFolder(vkLogPath, demoVideoFolder);
		} catch (CommandValidationException e) {
			Log.e("ffmpeg4android", "vk run exeption.", e);
			commandValidationFailedFlag = true;
		} catch (Throwable e) {
			Log.e("ffmpeg4android", "vk run exeption.", e);
		} 
		finally {
			if (wl.isHeld()) {
			    wl.release();
			    Log.i("ffmpeg4android", "Wake lock released");
			} else {
				Log.i("ffmpeg4android", "Wake lock is already released, doing nothing");
			}
		}
		
		String status;
        // check if transcoding succeeded or failed 
		if (commandValidationFailedFlag) {
			status = "Command Vaidation Failed";
		}
		else {
			// The status is text taken from the log. It is matched below against exact strings, so
			// any other text leads to OnError.
			status = GeneralUtils.getReturnCodeFromLog(vkLogPath);
		}
		
		final String status1 = status;
		// The toasts and the listener callbacks need the UI thread. The "Transcoding Completed"
		// toast appears whatever the status is.
		mActivity.runOnUiThread(new Runnable() {
			public void run() {
				Toast.makeText(mActivity, "Transcoding Completed", Toast.LENGTH_LONG).show();
				if (status1.equals("Transcoding Status: Failed")) {
					Toast.makeText(mActivity, "Check: " + vkLogPath + " for more information.", Toast.LENGTH_LONG).show();
				}
				if (mListener != null) {
					if (status1.equals("Transcoding Status: Finished OK")) {
						mListener.OnComplete(mDestinationFilePath);
					} else {
						mListener.OnError(status1);
					}
				}
			}
		});
	}
	
    // dismisses the progress dialog; on cancel also stops the running ffmpeg job
	private Handler handler = new Handler() {
		// Dismissing the dialog also ends the progress thread, because that thread loops only
		// while the dialog is showing.
		@Override
		public void handleMessage(Message msg) {

			Log.i("ffmpeg4android", "Handler got message");
			if (progressBar != null) {
			
				progressBar.dismiss();

				if (msg.what == STOP_TRANSCODING_MSG) {
					Log.i("ffmpeg4android", "Got cancel message, calling fexit");
					vk.fExit(mActivity.getApplicationContext());
				}

			}
		}

	};

	/**
	 * The dialog is shown before either thread starts. Otherwise the progress loop would find
	 * isShowing false and exit at once.
	 */
	private void runTranscoding(final String[] cmd) {
		
		progressBar = new ProgressDialog(mActivity);
		progressBar.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		progressBar.setTitle("Rendering Data...");
		progressBar.setMessage("Press the cancel button to end the operation");
		progressBar.setMax(100);
		progressBar.setProgress(0);
		// Back cannot dismiss the dialog, so the Cancel button, which sends STOP_TRANSCODING_MSG,
		// is the only way to end it early.
		progressBar.setCancelable(false);
		progressBar.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				    handler.sendEmptyMessage(STOP_TRANSCODING_MSG);
		}});
		
		progressBar.show();

		// Thread for ffmpeg task
		new Thread(new Runnable() {
			public void run() {
				Log.d("ffmpeg4android", "Worker started");
				
				try {
					runTranscodingUsingLoader(cmd);
               		// This is sent after runTranscodingUsingLoader returns, which has already
               		// queued the listener callback. The dismissal is queued on the main thread
               		// after that callback.
               		handler.sendEmptyMessage(FINISHED_TRANSCODING_MSG);
				} catch (Exception e) {
					Log.e("threadmessage", e.getMessage());
				}
				
			}
		}).start();
		
		
		
		// thread for progress checking
		new Thread() {
			// The calculator is built when the thread object is created, on the calling thread,
			// and it reads the same log path that the loader writes.
			ProgressCalculator pc = new ProgressCalculator(vkLogPath);
			public void run() {
				Log.d("ffmpeg4android", "Progress update started");
				int vkProgress = 0;
				try {
					// The handler dismisses the dialog when the job ends or is cancelled.
					while (progressBar.isShowing()) {
						
						sleep(300);
						vkProgress = pc.calcProgress();
						// A result of 0 means no progress is known yet and is skipped. Values 1 to
						// 99 update the bar. The loop ends at 100, when the dialog is gone or on an
						// exception.
						if (vkProgress != 0 && vkProgress < 100) {
							setProgressSynch(vkProgress);
						} else if (vkProgress == 100) {
							Log.i("ffmpeg4android", "==== progress is 100, exiting Progress update thread");
							pc.initCalcParamsForNextInter();
							break;
						}
					}
					
				} catch (Exception e) {
					Log.e("threadmessage", e.getMessage());
				}
			}
		
		}.start();
	}
	
   
	/**
	 * Update the progress bar
	 * @param progress
	 */
	private void setProgressSynch(int progress) {
		if (progressBar != null) {
		    progressBar.setProgress(progress);
		}
	}
}
