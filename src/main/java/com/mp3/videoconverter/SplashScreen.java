/*
 * Full-screen start screen. It shows the common layout and passes itself to a new
 * Mp3Controller_activity through LoadFullScreenAddClass. After 1500 ms it opens MenuScreenActivity
 * and finishes itself.
 */
package com.mp3.videoconverter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import com.elneren.musicplayer.R;
import com.elneren.musicplayer.activities.Mp3Controller_activity;

public class SplashScreen extends Activity {

    Mp3Controller_activity			mAdController_panel = null;
    
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// full screen mode
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The no-title feature and the fullscreen flag are set before setContentView, as Android
		// requires for window features.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.common_screen);

        mAdController_panel = new Mp3Controller_activity();
        mAdController_panel.LoadFullScreenAddClass(this);
        
	    Handler handler = new Handler();
	    handler.postDelayed(new Runnable() 
	    {
	    	public void run() 
	    	{
	    		StartPlayerApp();
	    	}
	    }, 1500);
	}
	
    /**
     * Method to start the menu screen
     */
   	private void StartPlayerApp()
   	{
   		startActivity(new Intent(this.getApplicationContext(), MenuScreenActivity.class));
   		finish();
   	}
   	
   	/**
   	 * The empty body swallows Back, so the splash cannot be left early. The delayed start still
   	 * fires.
   	 */
   	@Override
   	public void onBackPressed()
   	{

   	}
}
