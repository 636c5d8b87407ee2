/*
 * Single-instance streaming player that ties a MediaPlayer to a play/pause ImageView, an optional
 * SeekBar and an optional frame animation. getInstance with arguments destroys any previous
 * player, then the constructor shows a cancelable progress dialog and prepares the URL
 * asynchronously. When preparation finishes, playback starts, the animation runs, and a Runnable
 * on the shared Handler polls the position every 300 ms into the seek bar as a percentage. pause,
 * playPause, completion and destroyObj all remove that Runnable so polling stops whenever playback
 * does.
 */
package com.mp3.videoconverter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

public class CustomMideaPlayer {

	/**
	 * Holds the single live player; set by getInstance(...) and cleared by destroyObj.
	 */
	private static CustomMideaPlayer mCustomMideaPlayer;
	MediaPlayer mPlayer;
	Context mContext = null;
	/**
	 * Used without a null check on every state change, so callers must pass a non-null ImageView.
	 */
	ImageView mPlayPause;
	SeekBar mSeekBar;
	String mMusicUrl;
	ProgressDialog progressDialog;
	Handler handler = new Handler();
	AnimationDrawable mFrameAnimation;

	private CustomMideaPlayer(Context context, SeekBar seekBar, ImageView imageView, String url,AnimationDrawable frameAnimation) {
		if(seekBar != null){
			mSeekBar = seekBar;
			mSeekBar.setProgress(0);
			mSeekBar.setSecondaryProgress(0);
			// The seek bar stays disabled until onPrepared, because seeking needs a known
			// duration.
			mSeekBar.setEnabled(false);
		}
		mFrameAnimation = frameAnimation;
		mContext = context;
		mPlayPause = imageView;
		mMusicUrl = url;
		try {
			// Exceptions from setDataSource are caught here, so construction never throws.
			startPlayer(context);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static CustomMideaPlayer getInstance(Context context, SeekBar seekBar, ImageView imageView, String url,AnimationDrawable frameAnimation) {

		if (mCustomMideaPlayer != null) {
			// Releasing the old player first means only one stream plays at a time and its polling
			// stops.
			mCustomMideaPlayer.destroyObj();
		}
		mCustomMideaPlayer = new CustomMideaPlayer(context, seekBar, imageView, url,frameAnimation);
		return mCustomMideaPlayer;

	}

	/**
	 * Returns null before the first player is made or after destroyObj.
	 */
	public static CustomMideaPlayer getInstance() {
		return mCustomMideaPlayer;
	}

	public MediaPlayer getMedia() {
		return mPlayer;
	}

	public void pause(){
		if(mPlayer != null && mPlayer.isPlaying()){
			if(handler != null )
				handler.removeCallbacks(mRunnable);
			if(mFrameAnimation != null)
				mFrameAnimation.stop();
			mPlayer.pause();
			mPlayPause.setImageResource(android.R.drawable.ic_media_play);
		}
	}

	/**
	 * Listeners are cleared before stop and release so that no callback reaches a released player.
	 * A loading dialog still up goes too. Clearing the static reference makes getInstance() return
	 * null afterwards.
	 */
	public void destroyObj() {

		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
		if (mPlayer != null) {
			mPlayer.setOnPreparedListener(null);
			mPlayer.setOnBufferingUpdateListener(null);
			mPlayer.stop();
			mPlayer.release();
			mPlayer = null;
		}
		if (handler != null)
			handler.removeCallbacks(mRunnable);
		if(mFrameAnimation != null){
			mFrameAnimation.stop();
		}
		if(mSeekBar != null){
			mSeekBar.setProgress(0);
			mSeekBar.setSecondaryProgress(0);
		}
		mPlayPause.setImageResource(android.R.drawable.ic_media_play);
		mCustomMideaPlayer = null;
	}

	private void startPlayer(Context context) throws Exception {
		progressDialog = new ProgressDialog(context);
		progressDialog.setCancelable(true);
		// Cancelling the loading dialog (for example with back) tears the whole player down.
		progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				destroyObj();
			}

		});
		progressDialog.setMessage("Fetching data...");
		progressDialog.show();
		mPlayer = new MediaPlayer();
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
				// On completion the position poll stops and the UI resets, but the MediaPlayer is
				// kept, so playPause can start it again.
				if (handler != null)
					handler.removeCallbacks(mRunnable);
				if(mFrameAnimation != null)
					mFrameAnimation.stop();
				if(mSeekBar != null){
					mSeekBar.setProgress(0);
					mSeekBar.setSecondaryProgress(0);
				}
				mPlayPause.setImageResource(android.R.drawable.ic_media_play);
			}
		});
		mPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {

			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				// destroyObj already dismisses the dialog; the check after it only runs again if
				// the dialog is still showing.
				destroyObj();
				if (progressDialog != null && progressDialog.isShowing())
					progressDialog.dismiss();
				return false;
			}
		});
		mPlayer.prepareAsync();
	}

	private void onprepareMediaCompleted() {
			// Playback begins here and not in startPlayer, because start needs a prepared player.
			mPlayer.start();
			if(mFrameAnimation != null)
				mFrameAnimation.start();
			if(mSeekBar != null){
				mSeekBar.setEnabled(true);
			}
			mPlayPause.setImageResource(android.R.drawable.ic_media_pause);
			updateProgress();

			mPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {

				@Override
				public void onBufferingUpdate(MediaPlayer mp, int percent) {
					// Buffering percent (0 to 100) drives the secondary bar, the same scale the
					// code uses for progress.
					if(mSeekBar != null)
						mSeekBar.setSecondaryProgress(percent);
				}
			});


			if(mSeekBar != null){
				mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {
						if (mPlayer != null) {
							// Progress is read as a percent of the duration; for a 200000 ms track
							// at progress 25, this seeks to 200000 * 25 / 100 = 50000 ms.
							mPlayer.seekTo((mPlayer.getDuration() * seekBar.getProgress()) / 100);
						}
					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {

					}

					@Override
					public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

					}
			 });
		  }
		// The click handler is set only after preparation, so taps during loading do nothing.
		mPlayPause.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				playPause();
			}
		});
	}


	public void playPause() {
		if (mPlayer != null) {
			if (mPlayer.isPlaying()) {
				if (handler != null)
					handler.removeCallbacks(mRunnable);
				if(mFrameAnimation != null)
					mFrameAnimation.stop();
				mPlayer.pause();
				mPlayPause.setImageResource(android.R.drawable.ic_media_play);
			} else {
				if(mFrameAnimation != null)
					mFrameAnimation.start();
				// The first poll runs 300 ms after posting, by which time start below has run.
				updateProgress();
				mPlayPause.setImageResource(android.R.drawable.ic_media_pause);
				mPlayer.start();
			}
		}
	}

	private void updateProgress() {
		// Each call posts one delayed run; repeated posts without removeCallbacks would queue more
		// than one poll.
		handler.postDelayed(mRunnable, 300);
	}

	Runnable mRunnable = new Runnable() {

		@Override
		public void run() {
			if(mSeekBar != null)
				mSeekBar.setProgress(mPlayer.getCurrentPosition() * 100 / mPlayer.getDuration());
			// Reschedules itself, so polling continues every 300 ms until removeCallbacks is
			// called.
			updateProgress();
		}
	};
}
