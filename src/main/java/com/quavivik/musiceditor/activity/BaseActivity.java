/*
 * Base screen for the app's activities. onCreate hides the window title, shows a shared frame with
 * a back control, loads a full-screen ad and fetches the telephony service. Subclasses then call
 * init to place their own layout in the frame's body and attach a banner. trimmVideo sends a
 * trimming request to VideoTrimmingService and shows a loading dialog. onCreateDialog builds the
 * dialogs behind the three dialog ids. Back presses are counted in shared preferences so the
 * full-screen ad is shown only from the third press onward.
 */
package com.quavivik.musiceditor.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.Messenger;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.quavivik.util.Util;
import com.elneren.musicplayer.R;

import net.video.trimmer.service.VideoTrimmingService;

import set.video.trimmer.util.PMSharedPrefUtil;

public class BaseActivity extends Activity {

	VideoView mVideoPlayer;
	Cursor videocursor;
	MediaPlayer mMediaplayer;
	TelephonyManager telephonyManager;
	protected AdControllerPanel interstitial;
	/**
	 * Ids passed to showDialog and removeDialog and resolved in onCreateDialog.
	 */
	protected final int LOADING_DIALOG = 1;
	protected final int MESSAGE_DIALOG = 2;
	protected final int VALIDATION_DIALOG = 3;

	boolean isErrorInMideaPlayer = false;

	protected AlertDialog.Builder showMessage(String title, String msg) {
		AlertDialog.Builder alertImage = new AlertDialog.Builder(this);
		alertImage.setTitle(title);
		alertImage.setMessage(msg);

		return alertImage;
	}

	protected void createRebmovFullScreen() {

		if (interstitial == null) {
			interstitial = new AdControllerPanel();
		}
		interstitial.LoadFullScreenAddClass(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, or the framework throws when the feature is requested.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE); // Hide
																// Window
																// Title
		setContentView(R.layout.base_convertproxy);
		// The back image in the shared frame closes the current screen.
		final View title_bar = findViewById(R.id.imageView_back);
		title_bar.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				BaseActivity.this.finish();
			}
		});
		// Creates interstitial here, so onBackPressed can call it without a null check.
		createRebmovFullScreen();
		telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

	}

	protected void setTitleBar(String ttl) {
		TextView titletxt = (TextView) findViewById(R.id.textView_title);
		titletxt.setText(ttl);
	}

	private void setMainLayout(int res) {
		LinearLayout mainbody = (LinearLayout) findViewById(R.id.main_body);
		mainbody.setVisibility(View.VISIBLE);
		// Clearing the body first means a repeated init replaces the old content instead of
		// stacking views under it.
		mainbody.removeAllViews();
		LayoutInflater inflat = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View mainview = inflat.inflate(res, null);
		mainbody.addView(mainview, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT));
		// findViewById returns null when the layout has no such view, and the resulting exception
		// is ignored, so layouts without it still load.
		try {
			findViewById(R.id.layout_addview).setVisibility(View.GONE);
		} catch (Exception e) {
		}
	}

	protected int getScreenOrientation() {
		return getResources().getConfiguration().orientation;
	}

	protected void updateMedia(String filePath) {
		MediaScannerConnection.scanFile(getApplicationContext(),
				new String[] { filePath }, null, null);
	}

	@SuppressWarnings("deprecation")
	protected void init(int res) {
		setMainLayout(res);
		try {
			addViewImplementBanner(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	int cButtons[] = { R.id.cbutton_1, R.id.cbutton_2, R.id.cbutton_3,
			R.id.cbutton_4, R.id.cbutton_5 };



	@Override
	public void onBackPressed() {

		// Trace from a stored 0: the first press saves 1 and finishes, the second saves 2 and
		// finishes, and the third shows the ad if it is loaded. If it is not loaded, the count
		// keeps rising.
		int i = PMSharedPrefUtil.getIntSetting(this, "back_pressed", 0);
		if (interstitial.isLoaded() && i >= 2) {
			interstitial.show();

			// The reset, the reload of the next ad and finish happen only once the ad is closed.
			interstitial.setAdListener(new AdControllerPanel.CAdListener() {

				@Override
				public void onAdClosed() {
					PMSharedPrefUtil.setSetting(BaseActivity.this,
							"back_pressed", 0);
					createRebmovFullScreen();
					BaseActivity.this.finish();

				}
			});
		} else {
			i = i + 1;
			PMSharedPrefUtil.setSetting(BaseActivity.this, "back_pressed", i);
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		// The cursor is closed before super.onDestroy.
		if (videocursor != null)
			videocursor.close();
		super.onDestroy();
	}

	protected void addViewImplementBanner(boolean b) {

		// Builds whose version string contains "stg" load no ads at all.
		if (Util.getAppVersion(this).contains("stg")) {

		} else {
			// true attaches a banner to the bottom bar, and false only prepares the full-screen
			// ad.
			if (b) {
				try {
					LinearLayout layout = (LinearLayout) findViewById(R.id.bottom_bar);
					if (interstitial == null) {
						interstitial = new AdControllerPanel();
					}
					interstitial.LoadBanner(this, layout);
				} catch (Exception e) {
					e.printStackTrace();
				}

			} else {
				createRebmovFullScreen();

			}

		}
	}

	protected void trimmVideo(String in, String out, int start, int end,
			Handler messageHandler) {
		Intent serviceIntent = videoTrimmingServiceIntent();
		/* Start time and duration are passed in seconds */
		serviceIntent.putExtra("inputFileName", in);
		serviceIntent.putExtra("outputFileName", out);
		// Times arrive in milliseconds and are truncated to whole seconds. For example, start 1500
		// and end 6800 give start 1 and duration 5300/1000 = 5.
		serviceIntent.putExtra("start",
				start / 1000);
		serviceIntent.putExtra("duration", (end
				- start) / 1000);
		// The service replies through this Messenger to the caller's Handler.
		serviceIntent.putExtra("messenger",
				new Messenger(messageHandler));
		startService(serviceIntent);
		showDialog(LOADING_DIALOG);
	}

	protected Intent videoTrimmingServiceIntent() {
		return new Intent(getApplicationContext(), VideoTrimmingService.class);
	}

	protected Dialog simpleAlertDialog(String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(msg).setCancelable(true)
				.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
					public void onClick(final DialogInterface dialog,
							final int id) {
						// removeDialog drops the cached dialogs, so the next showDialog builds
						// them again instead of reusing the old ones.
						removeDialog(MESSAGE_DIALOG);
						removeDialog(LOADING_DIALOG);
					}
				});
		AlertDialog alert = builder.create();
		return alert;
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Log.i("VideoView", "In on create dialog");
		switch (id) {
		case MESSAGE_DIALOG:
			return simpleAlertDialog("");
		case LOADING_DIALOG:
			// The progress dialog is indeterminate and can be cancelled by the user.
			return ProgressDialog.show(BaseActivity.this, "", "Please Wait...",
					true, true);
		case VALIDATION_DIALOG:
			return simpleAlertDialog("Invalid video timings selected for trimming. Please make sure your start time is less than the stop time.");
		default:
			return null;
		}
	}

}
