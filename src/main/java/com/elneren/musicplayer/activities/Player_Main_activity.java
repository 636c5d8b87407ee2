/*
 * Plays one track at a time from a list passed in the launching intent, and lets the user step
 * through it, shuffle, loop and download the current track. onCreate reads the list and start
 * index, starts playback through startMusic, and wires each button. Several buttons first show a
 * full-screen ad when one is loaded and run their action in the ad's close callback; otherwise
 * they run it at once. allMusics and currentPosition are the state every handler reads, and
 * mDownloadProgress blocks track changes while a DownloadFileFromURL task runs. The single player
 * instance is rebuilt on each track change, paused in onPause and destroyed in onDestroy.
 */
package com.elneren.musicplayer.activities;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.elneren.musicplayer.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Random;

public class Player_Main_activity extends Music_BaseActivity {

    /**
     * Replaced in onCreate by the "alldata" extra. Every handler indexes it with currentPosition,
     * and each entry's isDownloaded flag decides which download icon is shown.
     */
    ArrayList<Mp3_VideoObj> allMusics = new ArrayList<Mp3_VideoObj>();
    /**
     * Index into allMusics of the playing track. Next stops at size-1 and previous stops at 0, so
     * it stays in range as long as the "pos" extra is valid.
     */
    int currentPosition = 0;
    /**
     * Set in onPreExecute and cleared in onPostExecute or onCancelled of DownloadFileFromURL.
     * While it is true, next, previous, shuffle, ringtone and downloaded-list taps only show a
     * toast, which keeps currentPosition on the track being downloaded.
     */
    boolean mDownloadProgress = false;
    /**
     * A SeekBar used only to show download percent, 0 to 100, fed by onProgressUpdate.
     */
    SeekBar mDownloadProgressBar;
    /**
     * Handle for cancelling the running download task. The download button's cancel path calls it
     * without a null check, so it must be set whenever mDownloadProgress is true.
     */
    DownloadFileFromURL mDownloadManager = null;
    ImageView splash;
    /**
     * Stays null until the first file_download call, and onDestroy unregisters it only when it has
     * been set.
     */
    BroadcastReceiver downloadReceiver = null;

    /**
     * Asks before leaving while a download runs. The positive "Cancel" button only closes the
     * dialog; the negative "Back" button cancels the task if there is one, then leaves through
     * exitScreens.
     */
    private void DownloadProgressLosts() {

        AlertDialog.Builder b = new AlertDialog.Builder(Player_Main_activity.this);
        b.setTitle("Warning!!!");
        b.setMessage("Download Progress will be lost....");
        b.setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        b.setNegativeButton("Back", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (mDownloadManager != null) {
                    mDownloadManager.cancel(true);
                }
                dialog.dismiss();
                exitScreens();
            }
        });
        b.create().show();

    }

    /**
     * Finishes the activity after a loaded full-screen ad has been shown and closed; with no ad
     * loaded it finishes at once.
     */
    private void exitScreens() {
        if (adControllerPanel.isLoaded()) {
            adControllerPanel.show();
            adControllerPanel.LoadFullScreenAddClass(Player_Main_activity.this);
            adControllerPanel.setAdListener(new Mp3Controller_activity.CAdListener() {
                @Override
                public void onAdClosed() {
                    finish();
                }
            });
        } else {
            finish();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.player_screen);

        mDownloadProgressBar = (SeekBar) findViewById(R.id.dwn_progress);

        // The ringtone button only shows a loaded ad, and its close callback does nothing.
        findViewById(R.id.ringtonebtn).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        if (mDownloadProgress == true) {
                            Toast.makeText(Player_Main_activity.this,
                                    "Download On Progress, Please Wait",
                                    Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (adControllerPanel.isLoaded()) {
                            adControllerPanel.show();
                            adControllerPanel.LoadFullScreenAddClass(Player_Main_activity.this);
                            adControllerPanel.setAdListener(new Mp3Controller_activity.CAdListener() {
                                @Override
                                public void onAdClosed() {

                                }
                            });
                        }
                    }
                });

        // The banner is placed into the addview container when the screen is built.
        adControllerPanel.LoadBanner(this,(LinearLayout) findViewById(R.id.addview));

        // A failure to start the shake animation is caught and logged, so the screen still opens.
        try {
            findViewById(R.id.gift_ad).startAnimation(AnimationUtils.loadAnimation(this, R.anim.shaake_anim));
        } catch (Exception e){
            e.printStackTrace();
        }
        // The gift button shows an ad if one is loaded, and otherwise tells the user none is
        // available.
        findViewById(R.id.gift_ad).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (adControllerPanel.isLoaded()) {
                    adControllerPanel.show();
                    adControllerPanel.LoadFullScreenAddClass(Player_Main_activity.this);
                    adControllerPanel.setAdListener(new Mp3Controller_activity.CAdListener() {
                        @Override
                        public void onAdClosed() {

                        }
                    });
                } else {

                    Toast.makeText(getApplicationContext(), "Not Available", Toast.LENGTH_SHORT).show();

                }

            }
        });

        // The list and index come from the launching intent, and startMusic needs both before it
        // can index allMusics.
        currentPosition = getIntent().getIntExtra("pos", 0);
        allMusics = (ArrayList<Mp3_VideoObj>) getIntent().getSerializableExtra(
                "alldata");
        startMusic();

        // A "dwn" launch plays files that are already downloaded, so the first track is marked
        // downloaded and the progress bar is hidden. startMusic applies the same rule to each
        // later track.
        if (getIntent().getBooleanExtra("dwn", false)) {
            ((ImageView) findViewById(R.id.download_misc))
                    .setImageResource(R.drawable.discover_menu);
            mDownloadProgressBar.setVisibility(View.INVISIBLE);
            allMusics.get(currentPosition).isDownloaded = true;
        }

        findViewById(R.id.download_misc).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        clickAnimation(v);
                        // A tap during a download cancels it; onCancelled then deletes the partial
                        // files and restores the download icon.
                        if (mDownloadProgress) {
                            mDownloadManager.cancel(true);
                            Toast.makeText(
                                    Player_Main_activity.this,
                                    "Downloading Canceled", Toast.LENGTH_SHORT)
                                    .show();
                            return;
                        }

                        // A track already saved, or already queued from this screen, is not queued
                        // again.
                        if (allMusics.get(currentPosition).isDownloaded) {
                            Toast.makeText(Player_Main_activity.this,
                                    "File Already Downloaded",
                                    Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // With an ad loaded, the download starts only when the ad closes; without
                        // one, it starts at once.
                        if (adControllerPanel.isLoaded()) {
                            adControllerPanel.show();
                            adControllerPanel.LoadFullScreenAddClass(Player_Main_activity.this);
                            adControllerPanel.setAdListener(new Mp3Controller_activity.CAdListener() {
                                @Override
                                public void onAdClosed() {

                                    file_download();
                                    Toast.makeText(
                                            Player_Main_activity.this,
                                            "Downloading started...",
                                            Toast.LENGTH_SHORT).show();
                                }
                            });
                        } else {
                            Toast.makeText(Player_Main_activity.this,
                                    "Downloading started...",
                                    Toast.LENGTH_SHORT).show();
                            file_download();
                        }

                        // The track is marked downloaded right after the tap, before any ad closes
                        // or the system download finishes, so a second tap reports it as already
                        // downloaded.
                        allMusics.get(currentPosition).isDownloaded = true;
                        ((ImageView) findViewById(R.id.download_misc))
                                .setImageResource(R.drawable.discover_menu);

                    }
                });
        findViewById(R.id.back_list).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        onBackPressed();
                    }
                });
        // For next with an ad shown, the move happens in onAdClosed. The bound check there keeps
        // the last track current rather than wrapping, and the click animation plays at once
        // either way.
        findViewById(R.id.next).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mDownloadProgress == true) {
                    Toast.makeText(Player_Main_activity.this,
                            "Download On Progress, Please Wait",
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                if (adControllerPanel.isLoaded()) {
                    adControllerPanel.show();
                    adControllerPanel.LoadFullScreenAddClass(Player_Main_activity.this);
                    adControllerPanel.setAdListener(new Mp3Controller_activity.CAdListener() {
                        @Override
                        public void onAdClosed() {
                            if ((currentPosition + 1) < allMusics.size()) {
                                currentPosition++;
                                startMusic();
                            }
                        }
                    });
                } else if ((currentPosition + 1) < allMusics.size()) {
                    currentPosition++;
                    startMusic();
                }
                clickAnimation(v);
            }
        });
        // Previous mirrors next and stops at index 0.
        findViewById(R.id.previous).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (mDownloadProgress == true) {
                            Toast.makeText(Player_Main_activity.this,
                                    "Download On Progress, Please Wait",
                                    Toast.LENGTH_SHORT).show();
                            return;
                        }

                        if (adControllerPanel.isLoaded()) {
                            adControllerPanel.show();
                            adControllerPanel.LoadFullScreenAddClass(Player_Main_activity.this);
                            adControllerPanel.setAdListener(new Mp3Controller_activity.CAdListener() {
                                @Override
                                public void onAdClosed() {
                                    if (currentPosition != 0) {
                                        currentPosition--;
                                        startMusic();
                                    }
                                }
                            });
                        } else if (currentPosition != 0) {
                            currentPosition--;
                            startMusic();
                        }
                        clickAnimation(v);
                    }
                });
        // The downloaded-list button leaves this screen through showDownload, after an ad if one
        // is loaded.
        findViewById(R.id.downloaded_btn).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (mDownloadProgress == true) {
                            Toast.makeText(Player_Main_activity.this,
                                    "Download On Progress, Please Wait",
                                    Toast.LENGTH_SHORT).show();
                            return;
                        }

                        if (adControllerPanel.isLoaded()) {
                            adControllerPanel.show();
                            adControllerPanel.LoadFullScreenAddClass(Player_Main_activity.this);
                            adControllerPanel.setAdListener(new Mp3Controller_activity.CAdListener() {
                                @Override
                                public void onAdClosed() {

                                    showDownload();
                                }
                            });
                        } else {
                            showDownload();
                        }

                        clickAnimation(v);
                    }
                });
        // Unlike next and previous, shuffle shows no ad and plays no click animation.
        findViewById(R.id.shuffle).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mDownloadProgress == true) {
                    Toast.makeText(Player_Main_activity.this,
                            "Download On Progress, Please Wait",
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                // Jumps to another track of the list at random; a single track just restarts.
                if (allMusics.size() > 1) {
                    // nextInt gives r in 0..size-2, so the offset 1+r runs from 1 to size-1 and is
                    // never 0. With 5 tracks and current 3, r from 0 to 3 gives 4, 0, 1 and 2.
                    currentPosition = (currentPosition + 1 + new Random().nextInt(allMusics.size() - 1)) % allMusics.size();
                }
                startMusic();
            }
        });
        findViewById(R.id.repeat).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Without a player there is nothing to loop, so the setting is left unchanged.
                if (MideaPlayerCustom.getInstance() == null) {
                    return;
                }
                // The flag lives on the activity so startMusic can apply it to every new player.
                playbackRepeatOnOff = !playbackRepeatOnOff;
                ((ImageView) findViewById(R.id.repeat))
                        .setImageResource(playbackRepeatOnOff ? R.drawable.repeat_on_pressed
                                : R.drawable.repeat);
                // The listener is attached to the media of the player that exists at tap time.
                // Looping follows each tap: once it is on, the track never completes, so the
                // listener alone could not turn it off.
                MideaPlayerCustom.getInstance().getMedia().setLooping(playbackRepeatOnOff);
                MideaPlayerCustom.getInstance().getMedia()
                        .setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

                            @Override
                            public void onCompletion(MediaPlayer player) {
                                MideaPlayerCustom.getInstance().getMedia()
                                        .setLooping(playbackRepeatOnOff);
                                // With repeat off, finishing the track destroys the player instead
                                // of leaving it idle.
                                if (playbackRepeatOnOff) {
                                    MideaPlayerCustom.getInstance().getMedia()
                                            .start();
                                } else {
                                    MideaPlayerCustom.getInstance().destroyObj();
                                }
                            }
                        });
                clickAnimation(v);
            }
        });
    }

    private DownloadManager dm;
    private long enqueue;

    /**
     * Queues the current track with the system DownloadManager, which fetches it apart from this
     * activity. The file lands in the public "/mpdFree" directory as "<name>.mp3", while the
     * existing-file check in startMusic looks under Util.PATH_TO_SAVE.
     */
    public void file_download() {
        // Creates Util.PATH_TO_SAVE, with any missing parents, before the download is queued.
        File file = new File(Util.PATH_TO_SAVE);
        if (!file.exists()) {
            file.mkdirs();
        }
        // One receiver is registered on the first call and unregistered in onDestroy; its
        // onReceive does nothing.
        if (downloadReceiver == null) {
            downloadReceiver = new DownloadReceiver();
            registerReceiver(downloadReceiver,
                    new IntentFilter("android.intent.action.DOWNLOAD_COMPLETE"));
        }

        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(allMusics.get(currentPosition)
                .getLinkMp4()));
        // Mobile data or Wi-Fi is allowed, but not roaming. The track name serves as the
        // notification description and the file name.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE
                | DownloadManager.Request.NETWORK_WIFI)
                .setAllowedOverRoaming(false)
                .setTitle("Downloading")
                .setDescription(allMusics.get(currentPosition).getName())
                .setDestinationInExternalPublicDir("/mpdFree",
                        allMusics.get(currentPosition).getName() + ".mp3");

        // The id returned by enqueue is not kept, so this activity cannot query or cancel this
        // download later.
        manager.enqueue(request);

    }

    /**
     * Plays allMusics[currentPosition], so currentPosition must be a valid index. The download
     * icon, text and progress are reset first, and any existing player is destroyed before the new
     * one is built, so only one track plays. The track is then re-marked as downloaded if
     * "<name>.mp3" already exists under Util.PATH_TO_SAVE, or if the list is the downloaded files
     * ("dwn").
     */
    private void startMusic() {
        // The download views are reset to the not-downloaded state first, and the check at the end
        // flips them back for a track that is already saved.
        mDownloadProgressBar.setProgress(0);
        ((ImageView) findViewById(R.id.download_misc))
                .setImageResource(R.drawable.discover_icon);
        ((TextView) findViewById(R.id.txt_progress)).setText("");
        if (MideaPlayerCustom.getInstance() != null) {
            MideaPlayerCustom.getInstance().destroyObj();
        }
        findViewById(R.id.download_misc).setVisibility(View.VISIBLE);
        // The new player gets this track's link and the views it drives: the seek bar, the
        // play/pause button, and the current and total time labels.
        MideaPlayerCustom.getInstance(this,
                (SeekBar) findViewById(R.id.seeking),
                (ImageView) findViewById(R.id.play_pause),
                allMusics.get(currentPosition).getLinkMp4(),
                (TextView) findViewById(R.id.current_time),
                (TextView) findViewById(R.id.total_time));
        // The new player keeps the repeat setting shown on the button.
        MideaPlayerCustom.getInstance().getMedia().setLooping(playbackRepeatOnOff);
        ((TextView) findViewById(R.id.track_name)).setText(allMusics
                .get(currentPosition).getName());
        ((TextView) findViewById(R.id.artist_name)).setText(allMusics
                .get(currentPosition).getDescription());

        // Only the exact "<name>.mp3" path counts here; the "arc_"-prefixed file that
        // DownloadFileFromURL checks is not looked at.
        File file = new File(Util.PATH_TO_SAVE + File.separator
                + allMusics.get(currentPosition).getName() + ".mp3");
        if (file.exists() || getIntent().getBooleanExtra("dwn", false)) {
            allMusics.get(currentPosition).isDownloaded = true;
            ((ImageView) findViewById(R.id.download_misc))
                    .setImageResource(R.drawable.discover_menu);
            mDownloadProgressBar.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Streams a URL to Util.PATH_TO_SAVE/<name>.mp3 on a background thread and publishes percent
     * progress to the text label and the progress bar. execute expects the URL first and then the
     * track name.
     */
    class DownloadFileFromURL extends AsyncTask<String, String, String> {
        /**
         * Marks the download as running and shows the connecting status
         */
        @Override
        protected void onPreExecute() {
            mDownloadProgress = true;
            ((TextView) findViewById(R.id.txt_progress))
                    .setText("Connecting to the server....");
            super.onPreExecute();
        }

        /**
         * Downloading file in background thread
         */
        @Override
        protected String doInBackground(String... f_url) {
            int count;
            // f_url[0] is the source URL, and f_url[1] is the track name used for the file.
            String path = Util.PATH_TO_SAVE + File.separator + f_url[1]
                    + ".mp3";
            try {
                URL url = new URL(f_url[0]);
                URLConnection conection = url.openConnection();
                conection.connect();
                // getting file length
                int lenghtOfFile = conection.getContentLength();

                // input stream to read file - with 8k buffer
                InputStream input = new BufferedInputStream(url.openStream(),
                        8192);

                // Output stream to write file
                OutputStream output = new FileOutputStream(path);

                byte data[] = new byte[1024];

                long total = 0;

                while ((count = input.read(data)) != -1) {
                    // Percent is total*100/length: for a 2,000,000-byte file, 500,000 bytes read
                    // gives 25. A zero length makes this division throw, which falls into the
                    // catch.
                    total += count;
                    // publishing the progress....
                    // After this onProgressUpdate will be called
                    publishProgress("" + (int) ((total * 100) / lenghtOfFile));

                    // writing data to file
                    output.write(data, 0, count);
                }

                // flushing output
                output.flush();

                // closing streams
                output.close();
                input.close();

            } catch (Exception e) {
            	// Any failure cancels the task, so onCancelled runs instead of onPostExecute and
            	// removes the partial file; the path is still returned.
            	cancel(true);
            }
            changeAlbumName(path);
            return path;
        }

        /**
         * Updating progress bar
         */
        @Override
        protected void onProgressUpdate(String... progress) {
            // setting progress percentage
            ((TextView) findViewById(R.id.txt_progress)).setText("Downloaded : "
                    + progress[0] + "%");
            // progress[0] is built in doInBackground from an int, so parseInt receives a decimal
            // integer.
            mDownloadProgressBar.setProgress(Integer.parseInt(progress[0]));
        }

        /**
         * After completing background task updates the download status
         **/

        @Override
        protected void onPostExecute(String filePath) {
            File file;
            // Clearing these first re-enables the track buttons and drops the task handle.
            mDownloadProgress = false;
            mDownloadManager = null;
            
            if (isCancelled()) {
                return;
            }
            // The streamed file is deleted, and the track is marked downloaded only if an
            // "arc_"-prefixed copy of it exists.
            file = new File(filePath);
            file.delete();

            ((TextView) findViewById(R.id.txt_progress))
                    .setText("Download Completed");

            file = new File(Util.PATH_TO_SAVE + File.separator + "arc_"
                    + allMusics.get(currentPosition).getName() + ".mp3");

            if (file.exists()) {
                allMusics.get(currentPosition).isDownloaded = true;
                ((ImageView) findViewById(R.id.download_misc))
                        .setImageResource(R.drawable.discover_menu);
                mDownloadProgressBar.setVisibility(View.INVISIBLE);
            }
            super.onPostExecute(filePath);
        }

        @Override
        protected void onCancelled() {

            File file;
            // Runs on a cancel from the download button, the exit dialog or a failed transfer. It
            // removes both the streamed file and the "arc_" file for the current track, which the
            // busy check has kept unchanged.
            super.onCancelled();
            mDownloadProgress = false;

            file = new File(Util.PATH_TO_SAVE + File.separator
                    + allMusics.get(currentPosition).getName() + ".mp3");
            if (file.exists()) {
                file.delete();
            }

            ((TextView) findViewById(R.id.txt_progress)).setText("");
            file = new File(Util.PATH_TO_SAVE + File.separator + "arc_"
                    + allMusics.get(currentPosition).getName() + ".mp3");

            if (file.exists()) {
                file.delete();
            }
            // Marking the track not downloaded again lets the download button queue it once more.
            allMusics.get(currentPosition).isDownloaded = false;
            ((ImageView) findViewById(R.id.download_misc))
                    .setImageResource(R.drawable.discover_icon);
            mDownloadProgressBar.setProgress(0);

        }

    }

    private void changeAlbumName(String filePath) {
    }

    public class DownloadReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Download completion needs no handling here
        }
    }

    /**
     * Finishes this screen before opening the downloaded list, so onDestroy stops playback and
     * this player is not left on the back stack.
     */
    public void showDownload() {
        finish();
        startActivity(new Intent(getApplicationContext(),
                Files_Downloaded.class));
    }

    /**
     * Resolves a content Uri to a file path through the "_data" column, and returns null for a
     * null cursor. The cursor is closed even when getColumnIndexOrThrow throws because the column
     * is missing.
     */
    public String getPath(Uri uri) {
        String[] projection = { "_data" };
        Cursor cursor = getContentResolver()
                .query(uri, projection, null, null, null);
        if (cursor == null) {
            return null;
        }
        String s;
        try {
            int column_index = cursor
                    .getColumnIndexOrThrow("_data");
            cursor.moveToFirst();
            s = cursor.getString(column_index);
        } finally {
            cursor.close();
        }
        return s;
    }

    /**
     * Destroys the shared player and unregisters the download receiver, which file_download
     * registers at most once.
     */
    @Override
    protected void onDestroy() {
        if (MideaPlayerCustom.getInstance() != null) {
            MideaPlayerCustom.getInstance().destroyObj();
        }
        if (downloadReceiver != null) {
            unregisterReceiver(downloadReceiver);
        }
        super.onDestroy();
    }

    /**
     * Pausing rather than destroying keeps the loaded track, and playback stops whenever this
     * screen leaves the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (MideaPlayerCustom.getInstance() != null) {
            MideaPlayerCustom.getInstance().pause();
        }
    }

    /**
     * Starts false, so each new player screen begins without looping. startMusic and the repeat
     * button both read it.
     */
    boolean playbackRepeatOnOff = false;

    /**
     * Plays the tap effect unless the "anim_off" setting is true. The setting defaults to false,
     * so animations stay on until they are turned off.
     */
    private void clickAnimation(View v) {
        if (Mp3_PMSharedPrefUtil
                .getBooleanSetting(this, "anim_off", false)) {
            return;
        }
        v.startAnimation(AnimationUtils.loadAnimation(this,
                R.anim.custom_click_effect));
    }
}
