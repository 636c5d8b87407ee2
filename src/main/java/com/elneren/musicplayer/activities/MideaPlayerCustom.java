/*
 * A single shared player that streams audio from a URL and drives an optional seek bar, two time
 * labels and a play/pause image. Calling getInstance with arguments releases any current instance
 * and builds a new one, whose constructor shows a cancelable loading dialog and starts
 * asynchronous preparation. Once prepared, playback starts and the buffering, seek and play/pause
 * listeners are attached. The mRunnable reposts itself every 300 ms through the shared handler to
 * refresh progress and times, and pause, playPause and destroyObj remove it. Completion, playback
 * errors and cancelling the dialog all end in destroyObj, which releases the player and clears the
 * static instance.
 */
package com.elneren.musicplayer.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.elneren.musicplayer.R;

import java.text.DecimalFormat;

public class MideaPlayerCustom {
    Context mContext = null;
    SeekBar mSeekBar;
    TextView curTimetx, totTimetx;
    MediaPlayer mPlayer;
    ProgressDialog progressDialog;
    ImageView mPlayPause;
    Handler handler = new Handler();
    String mMusicUrl;
    /**
     * Progress is the position as a percent of duration, so 45000 ms of 180000 ms gives 25. Times
     * are shown as mm:ss, so 125000 ms becomes "02:05", and minutes wrap at 60. Errors while
     * setting the labels are ignored. The final updateProgress call schedules the next tick.
     */
    Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (mSeekBar != null)
                mSeekBar.setProgress(mPlayer.getCurrentPosition() * 100 / mPlayer.getDuration());
            if (curTimetx != null && totTimetx != null) {
                try {
                    curTimetx.setText(new DecimalFormat("00").format((mPlayer.getCurrentPosition() / 1000 / 60) % 60) + ":" + new DecimalFormat("00").format((mPlayer.getCurrentPosition() / 1000) % 60));
                    totTimetx.setText(new DecimalFormat("00").format((mPlayer.getDuration() / 1000 / 60) % 60) + ":" + new DecimalFormat("00").format((mPlayer.getDuration() / 1000) % 60));
                } catch (Exception e) {
                }
            }
            updateProgress();
        }
    };
    /**
     * Holds the one live instance. It is null before the first getInstance call and again after
     * destroyObj.
     */
    private static MideaPlayerCustom mCustomMideaPlayer;

    /**
     * The seek bar stays zeroed and disabled until the media is prepared. The time labels are kept
     * only when a seek bar is given, so without one no time text is updated. A failure in
     * startPlayer, such as a bad data source, is only printed and the object is still returned.
     */
    private MideaPlayerCustom(Context con, SeekBar mSeekBar, ImageView mPlayPause, String musicurl, TextView curTime, TextView totTime) {
        if (mSeekBar != null) {
            this.mSeekBar = mSeekBar;
            this.mSeekBar.setProgress(0);
            this.mSeekBar.setSecondaryProgress(0);
            this.mSeekBar.setEnabled(false);

            this.curTimetx = curTime;
            this.totTimetx = totTime;
        }
        mContext = con;
        this.mPlayPause = mPlayPause;
        this.mMusicUrl = musicurl;
        try {
            startPlayer(con);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Releasing the previous instance first ensures that two tracks never play at once through
     * this class.
     */
    public static MideaPlayerCustom getInstance(Context con, SeekBar mSeekbar, ImageView mPlayPause, String musicurl, TextView curTime, TextView totTime) {
        if (mCustomMideaPlayer != null) {
            mCustomMideaPlayer.destroyObj();
        }
        mCustomMideaPlayer = new MideaPlayerCustom(con, mSeekbar, mPlayPause, musicurl, curTime, totTime);
        return mCustomMideaPlayer;
    }

    public static MideaPlayerCustom getInstance() {
        return mCustomMideaPlayer;
    }

    public MediaPlayer getMedia() {
        return mPlayer;
    }

    public void pause() {
        if (mPlayer != null && mPlayer.isPlaying()) {
            if (handler != null)
                handler.removeCallbacks(mRunnable);
            mPlayer.pause();
            mPlayPause.setImageResource(R.drawable.play_btn_wht);
        }
    }

    /**
     * The listeners are cleared before stop and release so that no callback reaches the released
     * player. Removing the runnable ends the progress loop. The UI is then reset to its idle play
     * image and zero times.
     */
    public void destroyObj() {
        if (mPlayer != null) {
            mPlayer.setOnPreparedListener(null);
            mPlayer.setOnBufferingUpdateListener(null);
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
        }
        if (handler != null)
            handler.removeCallbacks(mRunnable);
        if (mSeekBar != null) {
            mSeekBar.setProgress(0);
            mSeekBar.setSecondaryProgress(0);
            curTimetx.setText("00:00");
        }
        mPlayPause.setImageResource(R.drawable.play_btn_wht);
        mCustomMideaPlayer = null;
    }

    /**
     * The dialog is shown first, then the data source and listeners are set, and prepareAsync
     * comes last so that onPrepared can dismiss the dialog and start playback. An exception from
     * setDataSource reaches the constructor.
     */
    private void startPlayer(Context con) throws Exception {
        progressDialog = new ProgressDialog(con);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                destroyObj();
            }
        });
        progressDialog.setCancelable(true);
        // A dialog keeps only one cancel listener, so this one replaces the one set above.
        // Cancelling releases the player, shows a toast and finishes the hosting activity when
        // the context is an Activity.
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                destroyObj();
                try {
                    Toast.makeText(mContext, "Process cancelled..", Toast.LENGTH_SHORT).show();
                    ((Activity) mContext).finish();
                } catch (Exception e) {
                }
            }
        });
        progressDialog.setMessage("Loading Music...");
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
        // Completion releases everything, so playing again needs a new getInstance call.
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
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
                // Handled: the player is released, so no completion listener may run on it.
                return true;
            }
        });
        mPlayer.prepareAsync();
    }

    /**
     * This runs only from onPrepared, so mPlayer is ready to start. Buffering percent goes into
     * the secondary progress on the same percent scale.
     */
    private void onprepareMediaCompleted() {
        mPlayer.start();
        if (mSeekBar != null)
            mSeekBar.setEnabled(true);
        mPlayPause.setImageResource(R.drawable.pause_btn_wht);
        updateProgress();
        mPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                if (mSeekBar != null)
                    mSeekBar.setSecondaryProgress(percent);
            }
        });
        if (mSeekBar != null)
            mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                // Seeking happens only when the thumb is released. The percent is converted back
                // to ms, so 40 on a 200000 ms track seeks to 80000.
                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    if (mPlayer != null)
                        mPlayer.seekTo(mPlayer.getDuration() * seekBar.getProgress() / 100);
                }
            });
        mPlayPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playPause();
            }
        });
    }

    /**
     * Does nothing once destroyObj has nulled the player. Resuming restarts the progress loop
     * before starting playback.
     */
    public void playPause() {
        if (mPlayer != null) {
            if (mPlayer.isPlaying()) {
                if (handler != null)
                    handler.removeCallbacks(mRunnable);
                mPlayer.pause();
                mPlayPause.setImageResource(R.drawable.play_btn_wht);
            } else {
                updateProgress();
                mPlayPause.setImageResource(R.drawable.pause_btn_wht);
                mPlayer.start();
            }
        }
    }

    /**
     * Posts a single tick. Each tick reposts itself, which keeps the loop running until its
     * callbacks are removed.
     */
    private void updateProgress() {
        handler.postDelayed(mRunnable, 300);
    }
}
