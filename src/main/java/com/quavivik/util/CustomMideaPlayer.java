/*
 * Streams one audio URL through a MediaPlayer, drives a play/pause icon and an optional seek bar,
 * and keeps the current instance in a static field. getInstance tears down the previous player
 * before building a new one. The constructor calls startPlayer, which shows a cancellable loading
 * dialog and prepares asynchronously; onprepareMediaCompleted then starts playback and wires the
 * seek bar and button. A runnable re-posts itself every 300 ms to move the seek bar until
 * destroyObj removes it. destroyObj is the teardown for completion, error, cancel and a tap while
 * playing: it resets the views and clears the static instance.
 */
package com.quavivik.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.elneren.musicplayer.R;

public class CustomMideaPlayer {

	private static CustomMideaPlayer mCustomMideaPlayer=null;
	Context mContext=null;
	Handler handler=new Handler();
	ProgressDialog progressDialog;
	String mMusicUrl;
	
	MediaPlayer mPlayer;
	SeekBar mSeekBar;
	ImageView mPlayPause,mStopPlayer;
	
	/**
	 * The seek bar may be null; when given, it starts at zero and stays disabled until preparation
	 * finishes. Any exception from startPlayer, such as a bad data source, is printed and
	 * swallowed, so an instance is still returned.
	 */
	private CustomMideaPlayer(Context mContext,SeekBar seekBar,ImageView playPause, ImageView mStopPlayer,String mMusicUrl) {
		if(seekBar!=null){
			mSeekBar=seekBar;
			mSeekBar.setProgress(0);
			mSeekBar.setSecondaryProgress(0);
			mSeekBar.setEnabled(false);
		}
		this.mContext=mContext;
		mPlayPause=playPause;
		this.mStopPlayer=mStopPlayer;
		this.mMusicUrl=mMusicUrl;
		try {
			startPlayer(mContext);
		} catch (Exception e) {
			e.printStackTrace();
		}
	} 
	
	/**
	 * Destroying the previous instance first means the earlier player is stopped and released
	 * before the new one starts loading.
	 */
	public static CustomMideaPlayer getInstance(Context mContext,SeekBar seekBar,ImageView playPause, ImageView mStopPlayer,String mMusicUrl) {
		if(mCustomMideaPlayer!=null){
			mCustomMideaPlayer.destroyObj();
		}
		mCustomMideaPlayer= new CustomMideaPlayer(mContext, seekBar, playPause, mStopPlayer, mMusicUrl);
		return mCustomMideaPlayer;
	}
	
	/**
	 * Returns null before the first setup and after destroyObj has run.
	 */
	public static CustomMideaPlayer getInstance() {
		return mCustomMideaPlayer;		
	}
	
	public MediaPlayer getMedia(){
		return mPlayer;
	}
	
	/**
	 * Listeners are cleared before stop and release so no callback reaches the released player.
	 * mPlayer is then set to null, so playPause and the seek listener do nothing afterwards.
	 */
	public void destroyObj(){
		if(mPlayer!=null){
			mPlayer.setOnPreparedListener(null);
			mPlayer.setOnBufferingUpdateListener(null);
			mPlayer.stop();
			mPlayer.release();
			mPlayer=null;
		}
		if(handler!=null){
			handler.removeCallbacks(mRunnable);
		}
		// A loading dialog left showing could be cancelled later and so destroy the player that
		// replaced this one.
		if(progressDialog!=null && progressDialog.isShowing())
			progressDialog.dismiss();
		if(mSeekBar!=null){
			mSeekBar.setProgress(0);
			mSeekBar.setSecondaryProgress(0);
		}
		// The view passed in as playPause is hidden and the activity's own play image is shown
		// again; the cast needs an Activity context, otherwise the exception is only printed.
		mPlayPause.setImageResource(android.R.drawable.ic_media_play);
		mPlayPause.setVisibility(View.GONE);
		try {
			((Activity)mContext).findViewById(R.id.imageView_play).setVisibility(View.VISIBLE);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Cleared last so getInstance() reports no player once teardown is done.
		mCustomMideaPlayer=null;
	}
	
	/**
	 * All listeners are attached before prepareAsync so none of the asynchronous callbacks can be
	 * missed; prepareAsync returns at once and onPrepared fires later.
	 */
	private void startPlayer(Context mContext) throws Exception{
		progressDialog = new ProgressDialog(mContext);
		progressDialog.setCancelable(true);
		progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			
			@Override
			public void onCancel(DialogInterface dialog) {
				destroyObj();
			}
		});
		progressDialog.setMessage("Fetching data...");
        progressDialog.show();
		
		
		mPlayer= new MediaPlayer();
		mPlayer.setDataSource(mMusicUrl);
		
		mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			
			@Override
			public void onPrepared(MediaPlayer mp) {
				progressDialog.dismiss();
				onprepareMediaCompleted();
			}
		});
		
		mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			
			@Override
			public void onCompletion(MediaPlayer mp) {
				destroyObj();
			}
		});
		
		mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				destroyObj();
				if(progressDialog!=null && progressDialog.isShowing())
					progressDialog.dismiss();
				return false;
			}
		});
		
		mPlayer.prepareAsync();
	}
	
	/**
	 * Runs only from onPrepared, since start, getDuration and seeking need a prepared player.
	 */
	private void onprepareMediaCompleted() {
		mPlayer.start();
		if(mSeekBar!=null)
			mSeekBar.setEnabled(true);
		mPlayPause.setImageResource(android.R.drawable.ic_media_pause);
		updateProgress();

		mPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate( MediaPlayer mp, int percent) {
				if(mSeekBar!=null)
            		mSeekBar.setSecondaryProgress(percent);
            }
		});
		
		if(mSeekBar!=null){
			mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener(){
				
				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
					if(mPlayer!=null){
						// The bar holds a percentage, so with a 200000 ms track and progress 25
						// this seeks to 200000 * 25 / 100 = 50000 ms.
						int playPositionInMillisecconds = mPlayer.getDuration() * seekBar.getProgress() / 100;
		            	mPlayer.seekTo(playPositionInMillisecconds);
					}
				}
				
				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {}
				
				@Override
				public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {}
			});
		}
		
		mPlayPause.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				playPause();
			}
		});
	}
	
	/**
	 * Tapping while playing does not pause: the player is destroyed, so a new getInstance call is
	 * needed to play again. When the player is not playing, this restarts the progress updates and
	 * playback.
	 */
	public void playPause() {
		if(mPlayer!=null){
			if(mPlayer.isPlaying()){
				if(handler!=null)
					handler.removeCallbacks(mRunnable);
				destroyObj();
			}else{
				updateProgress();
				mPlayPause.setImageResource(android.R.drawable.ic_media_pause);
				mPlayer.start();
			}
		}
	}
	
	/**
	 * Maps the position to a 0..100 percentage, so 30000 ms of 120000 ms gives 25; the duration
	 * check avoids dividing by zero before the length is known. It re-posts itself through
	 * updateProgress, so it keeps running until its callbacks are removed.
	 */
	Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
        	if(mSeekBar!=null){
        		int mediaPos_new=mPlayer.getCurrentPosition();
    	        int mediaMax_new=mPlayer.getDuration();
    	        if(mediaMax_new>0)
    	        	mSeekBar.setProgress(mediaPos_new*100/mediaMax_new);
        	}
	        updateProgress();
        }
    };
    
	private void updateProgress() {
		handler.postDelayed(mRunnable, 300);
	}

}
