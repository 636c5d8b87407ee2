/*
 * Plays a list of video files passed in the intent, lets the user mark a span with a range bar,
 * and saves that span as a new file. onCreate reads the list and start index, wires the volume bar
 * and call listener, then startVideoPlayer loads the current file. Once the file is prepared,
 * onVideoPrepare builds the range bar from the duration and starts a 300 ms loop that moves the
 * progress bar and time labels. The fields min and max, in milliseconds, are shared by the range
 * bar, the save paths and the callbacks. Saving cuts the span with ffmpeg or the trimming service
 * in cutter mode, or otherwise hands it to ScreenCaptureLibrary with an .mp3 name and a chosen
 * sample rate; OnComplete then replays the cut file or opens Mp3Activity.
 */
package com.quavivik.musiceditor.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.quavivik.util.Util;
import com.quavivik.view.RangeSeekBar;
import com.quavivik.view.VerticalSeekBar;
import com.cybelix.screencapture.ScreenCaptureLibrary;
import com.elneren.musicplayer.R;

import java.io.File;
import java.util.ArrayList;

import net.video.trimmer.model.RenderingModelClass;
import net.video.trimmer.util.PMSharedPrefUtil;
import net.video.trimmer.util.TimeUtils;

public class VideoPlayerActivity extends BaseActivity implements RenderingModelClass.onImageRenderingNotify {
    public static final String presentClassName = "VideoPlayerActivity";
    SeekBar mSeekBar;
    /**
     * min and max are the selected span in milliseconds: each prepare resets them to 0 and the
     * full duration, and the range bar moves them afterwards.
     */
    int videoDuration = 0, min = 0, max = 0;
    /**
     * Replaced by the "vFileList" extra in onCreate; in cutter mode, after a cut completes, it
     * holds only the output file.
     */
    ArrayList<String> allVideo = new ArrayList<String>();
    /**
     * Index into allVideo; the previous and next buttons change it, and setNextForward disables
     * them at either end so it stays in range.
     */
    int currentFileIndex = 0;
    /**
     * Set from the "vCutter" extra; it hides the navigation buttons and makes the save button cut
     * the span instead of asking for a name and quality.
     */
    boolean isVideoCutter = false;
    /**
     * Runs on the thread that constructs the activity. The message's "text" entry is the output
     * file passed to OnComplete. The loading dialog and the trimming service are closed first.
     */
    protected Handler completionHander = new Handler() {
        @Override
        public void handleMessage(Message msg)
        {
            Log.i("VideoView", "Recieved message");
            removeDialog(LOADING_DIALOG);
            stopService(videoTrimmingServiceIntent());
            OnComplete(msg.getData().getString("text"));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(R.layout.video_layout);
        findViewById(R.id.imageView_cut).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createPlayerQuality();
            }
        });

        Util.editInfoDialog(this);
        ((ImageView) findViewById(R.id.imageView_cut)).setImageResource(R.drawable.save);
        VerticalSeekBar seekBar = (VerticalSeekBar) findViewById(R.id.vertical_Seekbar_volume);
        final AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // The bar's range matches the music stream's maximum index, so each progress step is one
        // volume step; flag 0 sets the volume without showing the system volume UI.
        seekBar.setMax(audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
        seekBar.setProgress(audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);

            }
        });
        isVideoCutter = getIntent().getBooleanExtra("vCutter", false);
        if (isVideoCutter) {
            findViewById(R.id.btnBackward).setVisibility(View.INVISIBLE);
            findViewById(R.id.btnForward).setVisibility(View.INVISIBLE);
            findViewById(R.id.imageView_pre).setVisibility(View.INVISIBLE);
            findViewById(R.id.imageView_next).setVisibility(View.INVISIBLE);
        }
        // The caller must supply "vFileList"; if the extra is missing this is null and
        // startVideoPlayer fails on allVideo.get.
        allVideo = (ArrayList<String>) getIntent().getSerializableExtra("vFileList");
        // Despite the key, this extra is the index of the file to play first, defaulting to 0.
        currentFileIndex = getIntent().getIntExtra("vFileName", 0);
        mVideoPlayer = (VideoView) findViewById(R.id.videoView_player);
        // No built-in controller; the activity's own buttons and bars drive playback.
        mVideoPlayer.setMediaController(null);
        // The call listener pauses playback on a call; onDestroy unregisters it with LISTEN_NONE.
        if (telephonyManager != null)
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        startVideoPlayer();
    }

    private void startVideoPlayer() {
        // Cleared for each new file so an earlier failure does not carry over.
        isErrorInMideaPlayer = false;
        // Runs first so the navigation buttons match the new index before the file loads.
        setNextForward();
        ((TextView) findViewById(R.id.textView_frame)).setText("Preparing...");
        String fileToPlay = allVideo.get(currentFileIndex);
        ((TextView) findViewById(R.id.textView_title_music)).setText(new File(fileToPlay).getName());
        mVideoPlayer.setVideoPath(fileToPlay);
        mVideoPlayer.requestFocus();
        // VideoView defers start until the file is prepared, so playback begins about when
        // onPrepared runs.
        mVideoPlayer.start();
        // Returning true marks the error as handled, so the player shows no default error dialog
        // and does not call the completion listener.
        mVideoPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                isErrorInMideaPlayer = true;
                ((TextView) findViewById(R.id.textView_frame)).setText("Can't Play This File");
                return true;
            }
        });
        mVideoPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {
                onVideoPrepare();
            }
        });
        // Empty on purpose as far as this code goes: at the end of a file playback just stops and
        // nothing advances.
        mVideoPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
            }
        });

    }

    private void setNextForward() {
        // With 3 files, index 2 disables next and index 0 disables previous; with a single file
        // both are disabled.
        if (currentFileIndex >= allVideo.size() - 1) {
            findViewById(R.id.imageView_next).setEnabled(false);
        } else {
            findViewById(R.id.imageView_next).setEnabled(true);
        }
        if (currentFileIndex <= 0) {
            findViewById(R.id.imageView_pre).setEnabled(false);
        } else
            findViewById(R.id.imageView_pre).setEnabled(true);
    }

    private void onVideoPrepare() {
        // The span is reset to the whole clip for every file, so a new file never keeps the
        // previous file's bounds.
        max = mVideoPlayer.getDuration();
        min = 0;
        SetUpSlider();
        ((TextView) findViewById(R.id.textView_frame)).setText("duration: " + TimeUtils.toFormattedTime(max - min));
        // The loop reads mSeekBar, which is assigned on the next line; that is in time because the
        // first tick runs 300 ms later.
        updateProgress();
        mSeekBar = (SeekBar) findViewById(R.id.music_seekbar);
        mSeekBar.setEnabled(true);
        // These listeners are set again on every prepare, replacing the previous ones.
        findViewById(R.id.imageView_play).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playPause(false);
            }
        });
        findViewById(R.id.imageView_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No bounds check here; it relies on setNextForward having disabled the button at
                // the last index.
                currentFileIndex++;
                startVideoPlayer();
            }
        });
        findViewById(R.id.imageView_pre).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentFileIndex--;
                startVideoPlayer();
            }
        });
        if (mSeekBar != null)
            mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    if (mVideoPlayer != null) {
                        // This is int arithmetic:
                        // duration times percent, then divided by 100. For example, 90000 ms at
                        // progress 37 gives 33300 ms. The product stays in int range only while
                        // the duration is below about 21,474,836 ms.
                        int currentPosition = mVideoPlayer.getDuration() * seekBar.getProgress() / 100;
                        mVideoPlayer.seekTo(currentPosition);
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

    /**
     * Refreshes the play button, then schedules mRunnable 300 ms later; mRunnable calls back here,
     * so the loop runs until removeCallbacks in a pause, a call or onDestroy.
     */
    private void updateProgress() {
        if (handler == null)
            handler = new Handler();
        updateMediaButton();
        handler.postDelayed(mRunnable, 300);
    }

    /**
     * Created lazily on first use, on the UI thread, so the runnable can touch views.
     */
    Handler handler = null;
    Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            // The duration check avoids dividing by zero before the file is ready; 12000 ms of a
            // 48000 ms clip gives progress 25.
            if (mVideoPlayer.getDuration() > 0)
                mSeekBar.setProgress(100 * mVideoPlayer.getCurrentPosition() / mVideoPlayer.getDuration());
            updateMediaData();
            updateProgress();

        }
    };

    /**
     * With ispause true it only pauses and stops the loop; with false it toggles between playing
     * and paused.
     */
    public void playPause(boolean ispause) {
        if (ispause) {
            if (mVideoPlayer != null) {
                if (handler != null)
                    handler.removeCallbacks(mRunnable);
                mVideoPlayer.pause();
                updateMediaButton();
            }
            return;
        }
        if (mVideoPlayer != null) {
            if (mVideoPlayer.isPlaying()) {
                if (handler != null)
                    handler.removeCallbacks(mRunnable);
                mVideoPlayer.pause();
            } else {
                // The loop is restarted before start, and the button is refreshed again after
                // start, so the pause icon shows once playback runs.
                updateProgress();
                mVideoPlayer.start();
            }
            updateMediaButton();
        }
    }

    private void updateMediaData() {
        ((TextView) findViewById(R.id.textView_start)).setText(TimeUtils.toFormattedTime(mVideoPlayer.getCurrentPosition()));
        ((TextView) findViewById(R.id.textView_end)).setText(TimeUtils.toFormattedTime(mVideoPlayer.getDuration()));
    }

    private void updateMediaButton() {
        if (mVideoPlayer.isPlaying()) {
            ((ImageView) findViewById(R.id.imageView_play)).setImageResource(R.drawable.btn_pause);
        } else
            ((ImageView) findViewById(R.id.imageView_play)).setImageResource(R.drawable.btn_play);
    }

    PhoneStateListener phoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            switch (state) {
                // Nothing happens when the call ends; playback is not resumed.
                case TelephonyManager.CALL_STATE_IDLE:

                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    // falls through: an active call pauses playback like a ringing one
                case TelephonyManager.CALL_STATE_RINGING:
                    // Pauses only if playing, and stops the loop so the labels stop updating
                    // during the call.
                    if (mVideoPlayer.isPlaying()) {
                        if (handler != null)
                            handler.removeCallbacks(mRunnable);
                        mVideoPlayer.pause();
                        updateMediaButton();
                    }
                    break;
                default:
                    break;
            }
            super.onCallStateChanged(state, incomingNumber);
        }
    };

    private void SetUpSlider() {
        LinearLayout layout_MainMenu = (LinearLayout) findViewById(R.id.layout_seekbar);
        layout_MainMenu.removeAllViews();
        // A fresh bar is built for each file with bounds 0 to the duration; removeAllViews above
        // keeps only one bar in the layout.
        RangeSeekBar<Integer> seekBar = new RangeSeekBar<Integer>(min, max, this);
        seekBar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener<Integer>() {
            @Override
            public void onRangeSeekBarValuesChanged(RangeSeekBar<?> rangeSeekbar, Integer minValue, Integer maxValue) {
                ((TextView) findViewById(R.id.textView_frame)).setText("duration: " + TimeUtils.toFormattedTime(maxValue - minValue));
                // Only the thumb that moved is applied and the player seeks to it to show that
                // frame: dragging the left thumb to 5000 on a 50000 ms clip sets min 5000 and
                // progress 100*5000/50000 = 10.
                if (min != minValue) {
                    min = minValue;
                    mVideoPlayer.seekTo(min);
                    mSeekBar.setProgress(100 * mVideoPlayer.getCurrentPosition() / mVideoPlayer.getDuration());
                    updateMediaData();
                }
                if (max != maxValue) {
                    max = maxValue;
                    mVideoPlayer.seekTo(max);
                    mSeekBar.setProgress(100 * mVideoPlayer.getCurrentPosition() / mVideoPlayer.getDuration());
                    updateMediaData();
                }
            }
        });
        layout_MainMenu.addView(seekBar);
    }

    @Override
    protected void onDestroy() {
        // The loop is stopped before playback is released so no tick reads the stopped player.
        if (handler != null)
            handler.removeCallbacks(mRunnable);
        if (mVideoPlayer != null)
            mVideoPlayer.stopPlayback();
        if (telephonyManager != null)
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        super.onDestroy();
    }

    @Override
    public void OnError(String mFileName) {
        // The failed file name is not shown; the user sees only a generic toast.
        Toast.makeText(this, "Error", Toast.LENGTH_LONG).show();
    }

    @Override
    public void OnStart() {

    }

    @Override
    public void OnComplete(final String mFileName) {
        // In cutter mode the output becomes the only entry in the list and plays at once;
        // otherwise the file is handed to Mp3Activity under "auFileName".
        if (isVideoCutter) {
            allVideo.clear();
            allVideo.add(mFileName);
            currentFileIndex = 0;
            updateMedia(mFileName);
            startVideoPlayer();
            return;
        }
        startActivity(new Intent(getApplicationContext(), Mp3Activity.class).putExtra("auFileName", mFileName));
    }

    private void usingFFmpeg() {
        AlertDialog.Builder alert = showMessage("File Name", "Folder: " + PMSharedPrefUtil.getSetting(this, "folder", PMSharedPrefUtil.DEFAULT_PATH));
        final EditText input = new EditText(this);
        // The default name is the current time in milliseconds, so it usually differs from earlier
        // outputs.
        input.setText("" + System.currentTimeMillis());
        alert.setView(input);
        alert.setPositiveButton("Create", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
                String destinationFileName = PMSharedPrefUtil.getSetting(VideoPlayerActivity.this, "folder", PMSharedPrefUtil.DEFAULT_PATH) + "/" + input.getText().toString() + "." + Util.getFileExt(allVideo.get(currentFileIndex));
                // The dialog is already dismissed, so after this toast the user has to press save
                // again to choose another name.
                if (new File(destinationFileName).exists()) {
                    Toast.makeText(VideoPlayerActivity.this, "File name already exists.Please insert another file name.", Toast.LENGTH_SHORT).show();
                    return;
                }
                // This activity is passed to the constructor and implements the notify callbacks,
                // so OnStart, OnError and OnComplete here receive the result.
                RenderingModelClass mrenderingModelClass = new RenderingModelClass(VideoPlayerActivity.this, VideoPlayerActivity.this, "");
                String fileExtn = Util.getFileExt(allVideo.get(currentFileIndex));
                String yourFilePath = mrenderingModelClass.getFolderToSave() + input.getText().toString() + "." + fileExtn;
                mrenderingModelClass.setmDestinationFilePath(yourFilePath);
                // -y lets ffmpeg overwrite the target. The span chosen on the range bar is cut
                // (start and length in whole seconds) and re-encoded as mpeg4 at 150k, with
                // 2-channel audio at 22050 Hz.
                String[] cmd = new String[]{"ffmpeg", "-y", "-i", allVideo.get(currentFileIndex), "-ss", Util.convertTime(min / 1000), "-t", Util.convertTime((max - min) / 1000), "-strict", "experimental", "-vcodec", "mpeg4", "-b", "150k", "-ab", "48000", "-ac", "2", "-ar", "22050", yourFilePath};
                mrenderingModelClass.executeCommands(cmd);
            }
        });

        alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });
        alert.create().show();
    }

    private void usingtrimmer() {
        // No name is asked for: the output gets a timestamp name with the source's extension in
        // the configured folder.
        String destinationFileName = PMSharedPrefUtil.getSetting(VideoPlayerActivity.this, "folder", PMSharedPrefUtil.DEFAULT_PATH) + "/" + System.currentTimeMillis() + "." + Util.getFileExt(allVideo.get(currentFileIndex));
        // The bounds go in milliseconds; completionHander later closes the loading dialog and the
        // service and calls OnComplete.
        trimmVideo(allVideo.get(currentFileIndex), destinationFileName, min, max, completionHander);
    }

    private void createPlayerQuality() {
        if (isVideoCutter) {
            // Nothing is saved unless the span is narrower than the whole clip: a range of 0 to
            // 60000 on a 60000 ms clip does nothing. Playback is paused so the picture holds still
            // while the dialog is open.
            if ((max - min) != mVideoPlayer.getDuration()) {
                playPause(true);
                confirmDialog();
            }
            return;
        }
        // Outside cutter mode the user names the output first, and the quality dialog follows.
        AlertDialog.Builder alert = showMessage("File Name", "Folder: " + PMSharedPrefUtil.getSetting(this, "folder", PMSharedPrefUtil.DEFAULT_PATH));
        final EditText input = new EditText(this);
        input.setText("" + System.currentTimeMillis());
        alert.setView(input);
        alert.setPositiveButton("Create", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
                QualityDialog(input.getText().toString());
            }
        });

        alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });
        alert.create().show();
    }

    private void QualityDialog(final String name) {
        final CharSequence[] items = {"High", "Normal", "Low", "Very Low"};
        final AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.popup_theme));
        builder.setTitle("Quality");
        // Matches items by position, so the chosen row picks the sample rate: "Low" at index 2
        // gives 11025.
        final int[] itemsQua = new int[]{44100, 22050, 11025, 8000};
        builder.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, final int item) {
                playPause(true);
                // When an ad is loaded, the conversion starts only after it closes; otherwise it
                // starts at once. Both paths pass the span as start and length in seconds, the
                // length in milliseconds and the chosen rate.
                if (interstitial.isLoaded()) {
                    interstitial.show();
                    interstitial.setAdListener(new AdControllerPanel.CAdListener() {
                        @Override
                        public void onAdClosed() {
                            createRebmovFullScreen();
                            playPause(true);
                            new ScreenCaptureLibrary(VideoPlayerActivity.this, allVideo.get(currentFileIndex), Util.getDurationString(min / 1000, (max - min) / 1000), name + ".mp3", ScreenCaptureLibrary.TYPE_REMOVE_VIDEO, (max - min), VideoPlayerActivity.this, itemsQua[item]);
                            dialog.cancel();
                        }
                    });
                } else {
                    playPause(true);
                    new ScreenCaptureLibrary(VideoPlayerActivity.this, allVideo.get(currentFileIndex), Util.getDurationString(min / 1000, (max - min) / 1000), name + ".mp3", ScreenCaptureLibrary.TYPE_REMOVE_VIDEO, (max - min), VideoPlayerActivity.this, itemsQua[item]);
                    dialog.cancel();
                }
            }
        }).show();
    }

    public void confirmDialog() {
        // Defaults to true, so ffmpeg is used unless the intent sets "ffmpeg" to false.
        boolean isFFMpeg = getIntent().getBooleanExtra("ffmpeg", true);
        if (!isFFMpeg)
            usingtrimmer();
        else
            usingFFmpeg();
    }
}
