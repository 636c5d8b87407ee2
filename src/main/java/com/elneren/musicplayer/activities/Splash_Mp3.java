/*
 * Shows a splash screen with a text animation and loads ads. On Marshmallow and later it asks for
 * storage and audio permissions through PermissionDialogActivity. Once permission is granted, or
 * at once on older systems, a delayed runnable starts ArcAppManager. When that reports back, the
 * code shows the reward and full-screen ads and then opens Max_MainActivity. If permission is
 * refused, a panel appears with retry and exit buttons.
 */
package com.elneren.musicplayer.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;

import arcAppManager.ArcAppManager;
import arcAppManager.HttpSyncAppManager;

import com.calrirex.AdClickListener;
import com.calrirex.AdCloseListener;
import com.calrirex.AdFullscreen;
import com.elneren.musicplayer.R;
import com.elneren.musicplayer.musicutils.Max_Utils;

public class Splash_Mp3 extends Activity {
	
	Mp3Controller_activity myAdController;
	private static final int OVERLAY_PERMISSION_REQ_CODE = 1;
	public static Typeface tf3,tf4;
	Titanic titanic;
	public AdFullscreen adControllerPanel_test;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestFeature must come before setContentView, or the window throws.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.common_screen);
		TitanicTextView tv = (TitanicTextView) findViewById(R.id.titanic_tv);
		titanic = new Titanic();

		titanic.start(tv);
		// The permission panel starts hidden. It is only shown when the permission screen returns
		// something other than RESULT_OK.
		findViewById(R.id.permission_view).setVisibility(View.GONE);
		findViewById(R.id.permission_btn_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Retry runs the same permission request again.
				createPermission();
			}
		});
		findViewById(R.id.permission_Exit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		myAdController = new Mp3Controller_activity();
		myAdController.LoadFullScreenAddClass(this);
		adControllerPanel_test=new AdFullscreen(this);
		adControllerPanel_test.LoadRewardVideo(this);
		adControllerPanel_test.LoadFullScreenAdClass(this);

		createPermission();

					}
	private void createPermission() {
		if (Max_Utils.isMarshmallow()) {
			String[] permission_array=new String[]{
					Manifest.permission.WRITE_EXTERNAL_STORAGE,
					Manifest.permission.READ_EXTERNAL_STORAGE,
					Manifest.permission.RECORD_AUDIO
			};
			// The same array is passed as both extras, so every permission here is treated as both
			// needed and major. The request code must match the check in onActivityResult.
			startActivityForResult(new Intent(getApplicationContext(), PermissionDialogActivity.class)
					.putExtra("permission_needed", permission_array)
					.putExtra("permission_major", permission_array), PermissionDialogActivity.TAG_REQUEST_CODE);
		} else {
			// Older systems have no runtime permission prompt, so startup goes ahead after 1500
			// ms.
			mHandler.postDelayed(mRunnable, 1500);
		}
	}
	/**
	 * This field is set when the activity is constructed, before onCreate runs, so
	 * createPermission can use it even though it is declared further down.
	 */
	Handler mHandler=new Handler();
	@Override
	protected void onDestroy() {
		try {
			// Removes a pending start, so ArcAppManager is not started after the activity is gone.
			mHandler.removeCallbacks(mRunnable);
		}catch (Exception e){
			e.printStackTrace();
		}
		titanic.cancel();
		super.onDestroy();
	}
	private Runnable mRunnable=new Runnable() {
		@Override
		public void run() {
			ArcAppManager.getInstance().initiate(Splash_Mp3.this, new HttpSyncAppManager.onHttpSyncNotifyListener() {
				@Override
				public void onDoInBackground(boolean isProgress) {

				}

				@Override
				public void onPreConnection() {

				}

				@Override
				public void onPostConnection(Object o, boolean isSuccess) {
					// This runs whether or not isSuccess is true, so a failed connection still
					// goes on to the ads and the main screen.
					showAdsAndStart(Max_MainActivity.getAppData().ads);
				}
			},0);
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == PermissionDialogActivity.TAG_REQUEST_CODE) {
			if (resultCode == Activity.RESULT_OK) {
				// Granted: startup waits 2000 ms, then runs the same runnable as on older systems.
				mHandler.postDelayed(mRunnable, 2000);
			} else {
				findViewById(R.id.permission_view).setVisibility(View.VISIBLE);
			}
		}
	}
/**
 * Left empty so the back key does nothing while the splash is showing.
 */
@Override
public void onBackPressed() {
	
}


	private void showAdsAndStart(boolean isAd) {
		adControllerPanel_test.showRewardVideoAds(new AdCloseListener() {
			@Override
			public void onAdClosed(boolean isSkip) {
				if (!isSkip) {
					adControllerPanel_test.showOnAdLoad(new AdClickListener.CustomAdListener() {
						@Override
						public void onAdClosed() {
							startActivity(new Intent(Splash_Mp3.this, Max_MainActivity.class));
							// finish() removes the splash, so pressing back in the main screen
							// does not return here.
							finish();
						}
					}, true);
				}else {
					startActivity(new Intent(Splash_Mp3.this, Max_MainActivity.class));
					finish();
				}
			}

		});
	}
}
