/*
 * Plays a chosen video and converts it to another format by running an ffmpeg-style command
 * through RenderingModelClass, which reports back through the onImageRenderingNotify callbacks.
 * onCreate takes the source path from the "vfname" extra or the intent's data URI, then init(path)
 * sets the title and format button, starts the shared CustomMideaPlayer and wires the buttons. A
 * phone-state listener pauses playback while a call rings or is off-hook, and onDestroy
 * unregisters it and tears the player down. On completion an interstitial is shown if one is
 * loaded, then a dialog describes the saved file and offers Play; on error a dialog closes the
 * activity.
 */
package com.mp3.videoconverter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.webkit.MimeTypeMap;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.google.android.gms.ads.AdListener;
import com.elneren.musicplayer.R;
import com.alberen.engin.onImageRenderingNotify;

import java.io.File;

import mehdi.sakout.fancybuttons.FancyButton;

import set.video.trimmer.util.Utils;

public class VideoConverterActivity extends BaseActivity implements onImageRenderingNotify {
    /**
     * Set to the source extension each time the format dialog opens, and to the entry picked in
     * it; Reset writes it back to the format button.
     */
    String strName;
    /**
     * Taken from imgEquilizer's background in onCreate and handed to the player, so it has to be
     * set before init(path) runs.
     */
    private AnimationDrawable mFrameAnimation;
    private ImageView imgEquilizer;
    int videoDuration = 0;


    TelephonyManager telephonyManager = null;
    /**
     * Pauses the shared player when a call rings or goes off-hook. The idle state does nothing, so
     * playback is not resumed after the call ends.
     */
    PhoneStateListener phoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            switch (state) {
                case TelephonyManager.CALL_STATE_RINGING:
                    // phone ringing...
                    if (CustomMideaPlayer.getInstance() != null) {
                        // The instance is checked for null first because no player exists until
                        // startVideoPlayer has run.
                        if (CustomMideaPlayer.getInstance().getMedia().isPlaying()) {
                            CustomMideaPlayer.getInstance().pause();
                        }
                    }
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    // one call exists that is dialing, active, or on hold
                    if (CustomMideaPlayer.getInstance() != null) {
                        if (CustomMideaPlayer.getInstance().getMedia().isPlaying()) {
                            CustomMideaPlayer.getInstance().pause();
                        }
                    }
                    break;
                case TelephonyManager.CALL_STATE_IDLE:
                    break;
            }
            super.onCallStateChanged(state, incomingNumber);
        }
    };

    @Override
    protected void onDestroy() {
        // telephonyManager is only assigned when a path was found, so it stays null when onCreate
        // finishes early; LISTEN_NONE stops call callbacks reaching this destroyed activity.
        if(telephonyManager != null)
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        // Tears down the shared player created in startVideoPlayer.
        if (CustomMideaPlayer.getInstance() != null)
            CustomMideaPlayer.getInstance().destroyObj();
        super.onDestroy();
    }

    /**
     * Not the BaseActivity layout overload init(int). Both buttons are disabled first and turned
     * back on by startVideoPlayer once the player exists; the click listeners below all read the
     * same source path.
     */
    private void init(final String path) {
        actionBar.setTitle(Utils.getFileName(path));
        setFormat(Utils.getFileExt(path));
        findViewById(R.id.convert_type).setEnabled(false);
        findViewById(R.id.convert).setEnabled(false);
        startVideoPlayer(path);
        findViewById(R.id.convert_type).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opening the format picker also pauses playback so the dialog is not covered by
                // sound.
                showFormats(Utils.getFileExt(path));
                if (CustomMideaPlayer.getInstance() != null) {
                    CustomMideaPlayer.getInstance().pause();
                }
            }
        });
        // The info button shakes to draw attention; tapping it shows the interstitial when one is
        // loaded, otherwise a short "Not Available" toast.
        findViewById(com.chibde.R.id.info).startAnimation(AnimationUtils.loadAnimation(this, R.anim.shaake_anim));
        findViewById(com.chibde.R.id.info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (interstitial.isLoaded()) {
                    interstitial.show();
                    interstitial.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {

                        }
                    });
                } else {
                    Toast.makeText(getApplicationContext(), "Not Available", Toast.LENGTH_SHORT).show();
                }
            }
        });

        findViewById(R.id.convert).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CustomMideaPlayer.getInstance() != null) {
                    CustomMideaPlayer.getInstance().getMedia().getDuration();
                }
                // The output path is folder + getFileName(path) + "." + type. In the command, "-y"
                // overwrites an existing file, "-ar 44100" resamples audio to 44100 Hz, "-ac 2"
                // makes it stereo, "-ab 256k" sets a 256 kbit/s audio bitrate and "-f type" forces
                // the container named on the button.
                RenderingModelClass changer = new RenderingModelClass(VideoConverterActivity.this, VideoConverterActivity.this, "");
                // The format comes from the button text that setFormat filled, trimmed so stray
                // spaces end up in neither the extension nor the -f argument.
                String type = ((FancyButton) findViewById(R.id.convert_type)).getText().toString().trim();
                String saveName = changer.getFolderToSave() + Utils.getFileName(path) + "." + type;
                // The changer is given the destination before the command starts.
                changer.setmDestinationFilePath(saveName);
                String command[] = {"ffmpeg", "-y", "-i", path, "-ar", "44100", "-ac", "2", "-ab", "256k", "-f", type, saveName};
                changer.executeCommands(command);
                // Playback is paused once the conversion has been launched.
                if (CustomMideaPlayer.getInstance() != null) {
                    CustomMideaPlayer.getInstance().pause();
                }
            }
        });
    }

    /**
     * Reads the DATA column of the first row. When the resolver returns no cursor, the URI's own
     * path is used instead; with no row or no DATA column there is no path (null).
     */
    private String getRealPathFromURI(Uri contentUri) {
        Cursor cursor = getContentResolver().query(contentUri, null, null, null, null);
        String result;
        if (cursor == null) {
            result = contentUri.getPath();
        } else {
            int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
            // A cursor with no rows makes moveToFirst false, giving null, which onCreate treats
            // like a missing path and finishes.
            result = cursor.moveToFirst() && idx != -1 ? cursor.getString(idx) : null;
            cursor.close();
        }
        return result;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout overload from BaseActivity; it has to run before any findViewById below.
        init(R.layout.video_converter_layout);
        imgEquilizer = (ImageView) findViewById(R.id.imageView_equilizer);
        imgEquilizer.setBackgroundResource(R.drawable.simple_animation);
        // The cast relies on simple_animation being a frame animation; the drawable must exist
        // before init(path) passes it to the player.
        mFrameAnimation = (AnimationDrawable) imgEquilizer.getBackground();
        // The "vfname" extra wins. Otherwise the path is resolved from the intent's data URI, and
        // with no path from either the activity finishes.
        String path = getIntent().getStringExtra("vfname");
        if ((path == null || path.length() == 0) && getIntent().getData() != null)
            path = getRealPathFromURI(getIntent().getData());
        if (path != null && path.length() != 0) {
            init(path);

            //listen phone state
            telephonyManager = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);

            // Guarded because getSystemService can return null where no telephony service exists.
            if (telephonyManager != null)
                telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        } else {
            finish();
        }
    }

    private void setFormat(String format) {
        ((FancyButton) findViewById(R.id.convert_type)).setText(format);
    }

    /**
     * Any earlier player is destroyed first so only one instance stays bound to the seek bar and
     * play button; getInstance with arguments builds the new one for this path.
     */
    private void startVideoPlayer(String path) {
        if (CustomMideaPlayer.getInstance() != null) {
            CustomMideaPlayer.getInstance().destroyObj();
        }
        // video player
        CustomMideaPlayer.getInstance(VideoConverterActivity.this, ((SeekBar) findViewById(R.id.seekbar_player)), (ImageView) findViewById(R.id.imgeview_play), path, mFrameAnimation);
        findViewById(R.id.convert_type).setEnabled(true);
        findViewById(R.id.convert).setEnabled(true);
    }

    private void showFormats(String currentName) {
        strName = currentName;
        AlertDialog.Builder builderSingle = new AlertDialog.Builder(this);
        builderSingle.setIcon(R.drawable.icon_archive);
        builderSingle.setTitle("Select :-");
        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, android.R.layout.select_dialog_singlechoice);
        // Entries are skipped by substring match, so with a current extension of "mp4" the "mp4"
        // entry is dropped, and any entry containing that text would be dropped too.
        String arr[] = getResources().getStringArray(R.array.convert_list);
        for (String s : arr)
            if (!s.contains(currentName))
                arrayAdapter.add(s);
        builderSingle.setPositiveButton("Reset", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                setFormat(strName);
                dialog.dismiss();
            }
        });
        // Tapping an entry stores it in strName and shows it on the format button, which the
        // convert click later reads.
        builderSingle.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                strName = arrayAdapter.getItem(which);
                setFormat(strName);
            }
        });
        builderSingle.show();
    }

    @Override
    public void OnStart() {
    }

    @Override
    public void OnComplete(final String fileName) {
        // With an interstitial loaded, the result dialog waits until the ad closes and
        // createRebmovFullScreen runs first; otherwise the dialog shows at once.
        if (interstitial.isLoaded()) {
            interstitial.show();
            interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    createRebmovFullScreen();
                    showUpdateDialog(fileName);
                }
            });
        } else {
            showUpdateDialog(fileName);
        }

    }

    private void showUpdateDialog(final String path) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setTitle(Utils.getFileName(path));
        try {
            // A failed thumbnail is only logged, so the dialog still appears without an icon.
            Bitmap thumbBmp = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Video.Thumbnails.MINI_KIND);
            alertDialogBuilder.setIcon(new BitmapDrawable(thumbBmp));
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // The message lists full path, name, extension and formatted size of the converted file.
        String txt = "File saved into : " + path + "\n";
        txt += "File Name : " + Utils.getFileName(path) + "\n";
        txt += "File Ext : " + Utils.getFileExt(path) + "\n";
        txt += "File Size : " + Utils.getFileSizeInFormat(Utils.getFileSize(path));

        alertDialogBuilder.setMessage(txt);
        alertDialogBuilder.setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialogBuilder.setNeutralButton("Play", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    // If the extension maps to no known MIME type, the intent keeps the raw path
                    // parsed as a URI with the generic video type.
                    String mimeType = "video/*";
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.parse(path), mimeType);
                    File localFile = new File(path);
                    MimeTypeMap mime = MimeTypeMap.getSingleton();
                    String extension = MimeTypeMap.getFileExtensionFromUrl(localFile.getAbsolutePath());
                    String extMimeType = mime.getMimeTypeFromExtension(extension);
                    if (extMimeType != null) {
                        // A file: URI may not leave the app (API 24 on); the FileProvider grants
                        // it.
                        intent.setDataAndType(FileProvider.getUriForFile(VideoConverterActivity.this, getPackageName() + ".fileprovider", localFile), extMimeType);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }
                    startActivity(intent);
                } catch (Exception localException) {
                    // Failures such as no app handling the intent, or a path outside the
                    // provider's roots, are shown as a toast instead of crashing.
                    Toast.makeText(VideoConverterActivity.this, localException.getMessage(), Toast.LENGTH_SHORT).show();
                }
                dialog.dismiss();
            }
        });

        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    @Override
    public void OnError(String txt) {
        // The callback's text is ignored; every error shows the same message.
        Error();
    }

    private void Error() {
        AlertDialog.Builder helpBuilder = new AlertDialog.Builder(this);
        helpBuilder.setTitle("Error");
        helpBuilder.setMessage("Error : " + "Sorry, File format is not supported for this file or device");
        helpBuilder.setNeutralButton("Ok", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Closing the error dialog also finishes the activity, since no conversion can
                // continue.
                finish();
            }
        });
        AlertDialog helpDialog = helpBuilder.create();
        helpDialog.show();

    }
}
