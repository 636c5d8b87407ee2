/*
 * Plays the audio file named by the "auFileName" extra, lets the user pick a start and end on a
 * range slider, and saves that range as a new file. startVideoPlayer builds a MediaPlayer and
 * prepares it asynchronously; onVideoPrepare then starts playback, builds the range slider from 0
 * to the duration and wires the progress seek bar. mRunnable and updateProgress post each other
 * every 300 ms to keep the seek bar, time labels and play button current, until a pause path or
 * onDestroy removes the runnable. The save button goes through createPlayerQuality and
 * confirmDialog to either the trimmer path (result through completionHander) or the
 * ScreenCaptureLibrary path, and OnComplete reloads the player on the written file. A ringing or
 * active phone call pauses playback.
 */
package com.quavivik.musiceditor.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.quavivik.util.Util;
import com.quavivik.view.RangeSeekBar;
import com.quavivik.view.VerticalSeekBar;
import com.cybelix.screencapture.ScreenCaptureLibrary;
import com.cybelix.screencapture.onImageRenderingNotify;
import com.elneren.musicplayer.R;

import java.io.File;

import net.video.trimmer.util.TimeUtils;

import set.video.trimmer.util.PMSharedPrefUtil;

public class Mp3Activity extends BaseActivity implements onImageRenderingNotify {
    public final static String presentClassName = "Mp3Activity";

    SeekBar mSeekBar;
    int videoDuration = 0;
    /**
     * min and max hold the selected range in milliseconds; after preparation they are 0 and the
     * full duration, and saving only proceeds once they no longer span the whole file.
     */
    int min = 0;
    int max = 0;
    private ImageView imgEquilizer;
    private AnimationDrawable mFrameAnimation;
    Handler handler = null;
    /**
     * Turns the playback position into a 0 to 100 percentage (45,000 ms of 180,000 ms gives 25);
     * the duration check avoids dividing by zero before the length is known.
     */
    Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            if (mMediaplayer.getDuration() > 0)
                mSeekBar.setProgress(mMediaplayer.getCurrentPosition() * 100
                        / mMediaplayer.getDuration());
            updateMediaData();
            updateProgress();
        }
    };
    /**
     * Pauses on a ringing or active call; the idle state does nothing, so playback does not resume
     * by itself after the call.
     */
    PhoneStateListener phoneStateListener = new  PhoneStateListener(){
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:
                    break;

                case TelephonyManager.CALL_STATE_OFFHOOK:
                    if (mMediaplayer.isPlaying()) {
                        if(handler!=null){
                            handler.removeCallbacks(mRunnable);
                        }
                        // Passing true forces a pause instead of toggling, which would otherwise
                        // restart a paused player.
                        playPause(true);
                    }
                    break;

                case TelephonyManager.CALL_STATE_RINGING:
                    if (mMediaplayer.isPlaying()) {
                        if(handler!=null){
                            handler.removeCallbacks(mRunnable);
                        }
                        playPause(true);
                    }
                    break;

                default:
                    break;
            }

            super.onCallStateChanged(state, incomingNumber);
        }
    } ;

    private String mAudioPath = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(R.layout.audio_layout);
        setTitleBar(getString(R.string.au_cutter));

        findViewById(R.id.imageView_cut).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               createPlayerQuality();
            }
        });
        Util.editInfoDialog(Mp3Activity.this);
        ((ImageView) findViewById(R.id.imageView_cut)).setImageResource(R.drawable.save);
        // The vertical slider maps one to one onto the music stream volume, from 0 to the stream's
        // maximum, starting at the current level.
        final VerticalSeekBar verSeebar = (VerticalSeekBar) findViewById(R.id.vertical_Seekbar_volume);
        final AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);

        //Get max value of Music stream
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        verSeebar.setMax(maxVolume);
        //Get Current value of Music stream
        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        verSeebar.setProgress(currentVolume);

        verSeebar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                // Flags of 0 change the volume without showing the system volume panel.
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);

            }
        });
        findViewById(R.id.btnBackward).setVisibility(View.INVISIBLE);
        findViewById(R.id.btnForward).setVisibility(View.INVISIBLE);
        findViewById(R.id.imageView_pre).setVisibility(View.INVISIBLE);
        findViewById(R.id.imageView_next).setVisibility(View.INVISIBLE);
        // The listener is registered only when a TelephonyManager is available; onDestroy
        // unregisters it with LISTEN_NONE.
        if (telephonyManager != null) {
            telephonyManager.listen(phoneStateListener,PhoneStateListener.LISTEN_CALL_STATE);
        }
        mAudioPath = getIntent().getStringExtra("auFileName");

        // A failing data source is only logged, so the frame label keeps showing "Preparing...".
        try {
            startVideoPlayer(mAudioPath);
        } catch (Exception e) {
            e.printStackTrace();
        }
        imgEquilizer = (ImageView)findViewById(R.id.imageView_equilizer);
        PMSharedPrefUtil.getBooleanSetting(getApplicationContext(),"bar",false);
        imgEquilizer.setBackgroundResource(R.anim.simple_animation);
        // Get the background, which has been compiled to an AnimationDrawable object.
        mFrameAnimation = (AnimationDrawable) imgEquilizer.getBackground();

    }

    /**
     * Resets the error flag, releases any earlier player so only one holds the file, and prepares
     * the new one asynchronously; onVideoPrepare runs from the prepared callback.
     */
    private void startVideoPlayer(String value) throws Exception {
        isErrorInMideaPlayer=false;
        ((TextView) findViewById(R.id.textView_frame)).setText("Preparing...");
        ((TextView) findViewById(R.id.textView_title_music)).setText(value);
        if (mMediaplayer != null) {
            mMediaplayer.release();
            mMediaplayer = null;
        }
        mMediaplayer = new MediaPlayer();
        mMediaplayer.setDataSource(value);
        mMediaplayer.prepareAsync();
        mMediaplayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // The flag blocks saving in createPlayerQuality; returning true marks the error as
                // handled, so MediaPlayer does not also call the completion listener.
                isErrorInMideaPlayer=true;
               ((TextView) findViewById(R.id.textView_frame)).setText("Can't Play This File");
                return true;
            }
        });
        mMediaplayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
               onVideoPrepare();
            }
        });
        mMediaplayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // At the end of the file the button goes back to the play icon and the equalizer
                // animation stops.
                updateMediaButton();
                stopEquilizer();
            }
        });

    }

    /**
     * The player is not playing yet, so playPause(false) starts it; the range is reset to the
     * whole file and the slider is rebuilt for the new duration.
     */
    private void onVideoPrepare() {
        playPause(false);
        min = 0;
        max = mMediaplayer.getDuration();
        SetUpSlider();
        ((TextView) findViewById(R.id.textView_frame)).setText(TimeUtils.toFormattedTime(max - min));
        updateProgress();

        mSeekBar = (SeekBar) findViewById(R.id.music_seekbar);
        mSeekBar.setEnabled(true);
         findViewById(R.id.imageView_play).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                playPause(false);
            }
        });

        if (mSeekBar != null) {
            mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                }

                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                // Seeks only when the thumb is released, turning the percentage back into
                // milliseconds: 25 of a 180,000 ms file gives 45,000; multiplying before dividing
                // keeps integer precision.
                public void onStopTrackingTouch(SeekBar seekBar) {
                    if (mMediaplayer != null) {
                        int seekPos = 0;
                        seekPos = mMediaplayer.getDuration() * seekBar.getProgress() / 100;
                        mMediaplayer.seekTo(seekPos);
                    }
                }
            });
        }
    }

    /**
     * Creates the handler lazily on the calling UI thread and schedules mRunnable; because
     * mRunnable calls this method again, one call keeps the refresh going until removeCallbacks
     * stops it.
     */
    private void updateProgress() {
        if(handler==null) {
            handler = new Handler();
        }
        updateMediaButton();
        handler.postDelayed(mRunnable, 300);
    }
    /**
     * With onlyPause true it always pauses; with false it toggles. Every pause removes mRunnable
     * first, so the refresh loop stops while paused.
     */
    public void playPause(boolean onlyPause) {
        if (onlyPause) {
            if (mMediaplayer != null) {
                if(handler!=null){
                    handler.removeCallbacks(mRunnable);
                }
                mMediaplayer.pause();
                stopEquilizer();
                updateMediaButton();
            }
            return ;
        }
        if (mMediaplayer != null) {
            if (mMediaplayer.isPlaying()) {
                if(handler!=null){
                    handler.removeCallbacks(mRunnable);
                }
                mMediaplayer.pause();
                stopEquilizer();
            } else {
                updateProgress();
                mMediaplayer.start();
                startEquilizer();
            }
            // Runs after start or pause so the icon reflects the new state; the call inside
            // updateProgress ran before start and still saw the player paused.
            updateMediaButton();
        }
    }

    private void updateMediaData() {
        ((TextView) findViewById(R.id.textView_start)).setText(TimeUtils.toFormattedTime(mMediaplayer.getCurrentPosition()));
        ((TextView) findViewById(R.id.textView_end)).setText(TimeUtils.toFormattedTime(mMediaplayer.getDuration()));
    }
    private void updateMediaButton() {
        if (mMediaplayer.isPlaying())
            ((ImageView) findViewById(R.id.imageView_play)).setImageResource(R.drawable.btn_pause);
        else ((ImageView) findViewById(R.id.imageView_play)).setImageResource(R.drawable.btn_play);
    }


    /**
     * Replaces any earlier range slider, so loading a saved file does not stack a second slider in
     * the layout.
     */
    private void SetUpSlider() {
        LinearLayout rng = (LinearLayout) findViewById(R.id.layout_seekbar);
        rng.removeAllViews();
        RangeSeekBar<Integer> seekBar = new RangeSeekBar<>(min, max, this);
        seekBar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Integer>() {

            @Override
            public void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, Integer minValue, Integer maxValue) {
                ((TextView) findViewById(R.id.textView_frame)).setText(TimeUtils.toFormattedTime(maxValue - minValue));
                // Only the thumb that moved causes a seek: moving the start jumps playback to the
                // new start and moving the end jumps to the new end, and the progress bar and
                // labels are then synced to that position.
                if (min != minValue) {
                    min = minValue;
                    mMediaplayer.seekTo(min);
                    mSeekBar.setProgress(mMediaplayer.getCurrentPosition() * 100
                            / mMediaplayer.getDuration());
                    updateMediaData();
                }
                if (max != maxValue) {
                    max = maxValue;
                    mMediaplayer.seekTo(max);
                    mSeekBar.setProgress(mMediaplayer.getCurrentPosition() * 100
                            / mMediaplayer.getDuration());
                    updateMediaData();
                }
            }
        });
        rng.addView(seekBar);
    }


    @Override
    public void OnStart() {

    }

    @Override
    public void OnError(String error) {

    }

    /**
     * Loads the newly written file; mAudioPath is updated too, so a later save cuts from this
     * file.
     */
    @Override
    public void OnComplete(String location) {
        try {
            mAudioPath=location;
            startVideoPlayer(location);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // The refresh loop is removed before the player is released, so a pending mRunnable cannot
        // query a released player.
        if(handler!=null){
            handler.removeCallbacks(mRunnable);
        }

        if (mMediaplayer != null) {
            mMediaplayer.setOnPreparedListener(null);
            mMediaplayer.setOnBufferingUpdateListener(null);
            mMediaplayer.stop();
            mMediaplayer.release();
            mMediaplayer=null;
        }

        if (telephonyManager != null) {
            telephonyManager.listen(phoneStateListener,PhoneStateListener.LISTEN_NONE);
        }
        super.onDestroy();
    }
    private void createPlayerQuality(){
        // Nothing happens after a playback error or while the range still covers the whole file,
        // for example 0 to 180,000 ms of a 180,000 ms file; otherwise playback is paused before
        // the save dialog.
        if(!isErrorInMideaPlayer&&max-min!=mMediaplayer.getDuration()) {
            playPause(true);
            confirmDialog();
        }
    }
    /**
     * Names the output with the current time in milliseconds and keeps the source file's
     * extension, placing it in the folder saved in settings (or the default path), and passes the
     * range in milliseconds.
     */
    private void usingTrimmer(){
        String destPath = PMSharedPrefUtil.getSetting(Mp3Activity.this, "folder", PMSharedPrefUtil.DEFAULT_PATH) + "/" + System.currentTimeMillis() + "." + Util.getFileExt(mAudioPath);
        trimmVideo(mAudioPath, destPath, min, max,completionHander);
    }
    /**
     * Asks for a file name, prefilled with the current time in milliseconds, and always saves with
     * an .mp3 extension in the configured folder; an existing name is refused with a toast and
     * nothing is written.
     */
    private void usingFFmpeg(){
        AlertDialog.Builder inputAlert = showMessage("File Name", "Folder: " + PMSharedPrefUtil.getSetting(Mp3Activity.this, "folder", PMSharedPrefUtil.DEFAULT_PATH));
        final EditText input = new EditText(Mp3Activity.this);
        input.setText("" + System.currentTimeMillis());
        inputAlert.setView(input);
        inputAlert.setPositiveButton("Create", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
                String destPath = PMSharedPrefUtil.getSetting(Mp3Activity.this, "folder", PMSharedPrefUtil.DEFAULT_PATH) + "/" + input.getText().toString() + ".mp3";
                File f = new File(destPath);
                if (f.exists()) {
                    Toast.makeText(Mp3Activity.this, "File name already exists.Please insert another file name.", Toast.LENGTH_SHORT).show();
                } else {
                    // Start and length are cut to whole seconds: min 12,500 and max 43,400 give a
                    // start of 12 and a length of 30.
                    String str = Util.getDurationString(min / 1000, (max - min) / 1000);
                    // The activity passes itself as the onImageRenderingNotify listener, whose
                    // OnComplete reloads the player.
                    new ScreenCaptureLibrary(Mp3Activity.this, mAudioPath, str, input.getText().toString() + ".mp3", ScreenCaptureLibrary.TYPE_TRIM_VIDEO, max - min, Mp3Activity.this, 0);
                }
            }
        });
        inputAlert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });

        AlertDialog alert = inputAlert.create();
        alert.show();
    }

    /**
     * Receives the trimmer's result: the message bundle's "text" entry is the output path, which
     * is loaded after the loading dialog is removed and the trimming service is stopped.
     */
    protected Handler completionHander = new Handler(){
        @Override public void handleMessage(Message msg) {
            Log.i("VideoView", "Recieved message");
            removeDialog(LOADING_DIALOG);
            stopService(videoTrimmingServiceIntent());
            OnComplete(msg.getData().getString("text"));
        }
    };
    /**
     * Posting to the view runs start and stop on the UI thread, in the order they were requested.
     */
    private void startEquilizer(){
        imgEquilizer.post(new Runnable() {
            @Override
            public void run() {
                mFrameAnimation.start();
            }
        });
    }
    private void stopEquilizer(){
        imgEquilizer.post(new Runnable() {
            @Override
            public void run() {
                mFrameAnimation.stop();
            }
        });
    }

    /**
     * The "ffmpeg" extra, true when absent, chooses between usingFFmpeg and usingTrimmer; if the
     * interstitial is loaded the chosen path runs only from its onAdClosed callback, otherwise at
     * once.
     */
    public void confirmDialog(){
      if(!getIntent().getBooleanExtra("ffmpeg", true)) {
          if (interstitial.isLoaded()) {
              interstitial.show();
              interstitial.setAdListener(new AdControllerPanel.CAdListener() {
                  @Override
                  public void onAdClosed() {
                      createRebmovFullScreen();
                      usingTrimmer();
                  }
              });
          }else {
              usingTrimmer();
          }
          return;
      }

        if (interstitial.isLoaded()) {

            interstitial.show();
            interstitial.setAdListener(new AdControllerPanel.CAdListener() {
                @Override
                public void onAdClosed() {
                    createRebmovFullScreen();
                    usingFFmpeg();
                }
            });
        }else {
            usingFFmpeg();
        }
    }
}
