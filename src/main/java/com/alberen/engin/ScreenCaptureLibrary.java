/*
 * Runs ffmpeg jobs on media files and reports back through an onImageRenderingNotify callback. The
 * constructor works out the output folder and file name and starts an AsyncTask at once. That task
 * shows a progress dialog, then copies a bundled ffmpeg binary into the app's data folder and
 * marks it executable. It builds the ffmpeg arguments for the chosen type and runs the process,
 * turning the "time=" values in ffmpeg's output into progress. At the end it checks whether the
 * output file exists and reports OnComplete or an error code. The dialog, the file names and the
 * callback are fields shared between the object and its task.
 */
package com.alberen.engin;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.elneren.musicplayer.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import set.video.trimmer.util.PMSharedPrefUtil;
import set.video.trimmer.util.Utils;

public class ScreenCaptureLibrary {
    private final static String LOGTAG = "SCREEN_CAPTURE";

    /**
     * Read from settings in the constructor with "/" appended, so every output path is mPathFolder
     * + outPutFileName.
     */
    String mPathFolder = "";

    /**
     * These type codes choose the dialog message in onPreExecute and the ffmpeg command in
     * doInBackground.
     */
    public final static int TYPE_REMOVE_AUDIO = 0;

    public final static int TYPE_REMOVE_VIDEO = 1;

    public final static int TYPE_ADD_AUDIO = 2;
    public final static int TYPE_TRIM_VIDEO = 3;
    public final static int TYPE_CONVERT_VIDEO = 4;
    private String mFileNameInput;

    /**
     * Name inside mPathFolder; the constructor replaces it when a file with that name already
     * exists.
     */
    private String outPutFileName;

    int processType;

    AlertDialog alert;

    private onImageRenderingNotify mImageRenderingNotify = null;

    private Context mContext = null;

    /**
     * InfoString is stored as both mTrimmingTime and audioPath; the chosen type decides which one
     * is read. Building the object starts the job: writeLibInMemory calls processStart, and
     * AsyncTask.execute runs onPreExecute, and so OnStart, before the constructor returns. It must
     * therefore be called on the main thread.
     */
    public ScreenCaptureLibrary(Context context, String path, String InfoString, String fileName, int type, int duration, onImageRenderingNotify imgRenderingNotify, int sampleRate) {
        super();
        processType = type;
        mPathFolder = PMSharedPrefUtil.getSetting(context, "folder", PMSharedPrefUtil.DEFAULT_PATH) + "" +
                "/";
        mKHForAudio = sampleRate;
        Log.w(LOGTAG, "" + InfoString);
        mImageRenderingNotify = imgRenderingNotify;
        outPutFileName = fileName;
        mContext = context;
        mTotalDuration = duration;
        mTrimmingTime = InfoString;
        audioPath = InfoString;
        mFileNameInput = path;
        File file = new File(mPathFolder + fileName);
        if (file.exists()) {
            // The new name is the base name plus "_" plus the current time in milliseconds plus
            // the extension, so an existing file is never overwritten.
            outPutFileName = Utils.getFileName(fileName) + "_" + System.currentTimeMillis() + "." + Utils.getFileExt(fileName);
        }
        // mkdirs leaves an existing folder alone; it runs after the name check, which only looks
        // at the file.
        new File(mPathFolder).mkdirs();

        writeLibInMemory(type);
    }

    /**
     * The parameter is the process type, progress values are seconds as strings, and the result is
     * the output path, or null when no file was produced.
     */
    private class ProcessExecution extends AsyncTask<Integer, String, String> {
        // Set once "1000" is reported, so onPostExecute reports nothing more.
        private boolean mErrorReported = false;

        /**
         * Both the Cancel button and the cancel listener cancel the task, even though the dialog
         * itself cannot be dismissed by touch or Back.
         */
        public void alertShow() {
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setIcon(R.drawable.icon_archive);
            builder.setTitle("Audio Extracting");
            builder.setCancelable(false);
            builder.setMessage("Please wait");
            ProgressBar progressBar = new ProgressBar(mContext);
            builder.setView(progressBar);
            builder.setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    cancel(true);
                    dialog.dismiss();
                }
            });

            builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    cancel(true);
                }
            });
            alert = builder.create();
            alert.show();
        }

        /**
         * Merges stderr into stdout, because ffmpeg writes its progress to stderr. Reading every
         * line also stops the process from stalling on a full pipe.
         */
        private void ffmpegCommandRun(String[] paramArgs) {
            Process ffmpegProcess = null;
            try {
                ProcessBuilder ffmpegProcessBuilder = new ProcessBuilder(paramArgs);
                ffmpegProcessBuilder.redirectErrorStream(true);
                ffmpegProcess = ffmpegProcessBuilder.start();
                BufferedReader reader = new BufferedReader(new InputStreamReader(ffmpegProcess.getInputStream()));
                Log.v(LOGTAG, "***Starting FFMPEG***");
                String lineFromFfmpeg = null;
                while ((lineFromFfmpeg = reader.readLine()) != null) {
                    // After a cancel, the loop reports "1002" and stops reading; the finally block
                    // then destroys the process.
                    if (!isCancelled()) {
                        // Progress lines look like "frame=... size=... time=<[hh:mm:]seconds> ..."
                        if (lineFromFfmpeg.contains("time=") && lineFromFfmpeg.contains("size=")) {
                            try {
                                // The text after "time=" up to the space, e.g. "00:01:02.50", in
                                // seconds: 62.5.
                                float seconds = 0;
                                for (String part : lineFromFfmpeg.split("time=")[1].split(" ")[0].trim().split(":"))
                                    seconds = seconds * 60 + Float.parseFloat(part);
                                // Sent to onProgressUpdate, which runs on the main thread.
                                publishProgress("" + seconds);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        continue;
                    } else {
                        if (mImageRenderingNotify != null) {
                            mImageRenderingNotify.OnError("1002");
                        }
                        break;
                    }
                }
                // A run that ffmpeg ends with an error leaves no output, so it is not reported as
                // a result.
                if (!isCancelled() && ffmpegProcess.waitFor() != 0) {
                    new File(mPathFolder + outPutFileName).delete();
                }
                Log.v(LOGTAG, "***Ending FFMPEG***");
            } catch (Exception e) {
                e.printStackTrace();
                mErrorReported = true;
                if (mImageRenderingNotify != null) {
                    mImageRenderingNotify.OnError("1000");
                }
            } finally {
                if (ffmpegProcess != null) {
                    ffmpegProcess.destroy();
                }
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (mImageRenderingNotify != null) {
                mImageRenderingNotify.OnStart();
            }
            mProgressDialog = new ProgressDialog(mContext);
            switch (processType) {
                case ScreenCaptureLibrary.TYPE_REMOVE_VIDEO:
                    mProgressDialog.setMessage("Audio Extracting");
                    break;
                case ScreenCaptureLibrary.TYPE_TRIM_VIDEO:
                    mProgressDialog.setMessage("Item is trimming, Please wait.");
                    break;
                default:
                    mProgressDialog.setMessage("Video is Converting into " + Utils.getFileExt(outPutFileName) + ", Please Wait...");
                    break;
            }

            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            mProgressDialog.setCancelable(false);
            mProgressDialog.setCanceledOnTouchOutside(false);
            // The maximum is mTotalDuration/1000 while progress arrives in seconds; for example,
            // 90000 gives a maximum of 90, and a time of 45.3 shows as 45.
            mProgressDialog.setMax(mTotalDuration / 1000);
            mProgressDialog.setButton(ProgressDialog.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                    cancel(true);
                }
            });
            mProgressDialog.show();
        }

        @Override
        protected void onProgressUpdate(String... progress) {
            try {
                int updateProgress = (int) Float.parseFloat(progress[0]);
                // Values at or above the unscaled mTotalDuration are skipped.
                if (updateProgress < mTotalDuration) {
                    mProgressDialog.setProgress(updateProgress);
                }

            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        @Override
        protected String doInBackground(Integer... params) {
            // Copy the bundled ffmpeg binary into the app's data folder and make it executable
            try {
                // The binary is copied again on every run; a failed copy is only logged, and the
                // run goes on.
                InputStream inputStream = mContext.getAssets().open("ffmpeg");
                FileMover fileMover = new FileMover(inputStream, getlib());
                fileMover.moveIt();
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                // chmod 755 lets ProcessBuilder execute the copied file; waitFor makes sure the
                // mode is set before ffmpeg starts.
                String commandChmod = "/system/bin/chmod";
                String name = getlib();
                String fixPermissions = "755";
                String[] command = {commandChmod, fixPermissions, name};
                ProcessBuilder processBuilder = new ProcessBuilder(command);
                Process process = processBuilder.start();

                try {
                    process.waitFor();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                process.destroy();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // An unknown type runs no command, so the result depends only on whether the output
            // file happens to exist.
            switch (params[0]) {
                case TYPE_REMOVE_AUDIO:
                    ffmpegCommandRun(removeAudio());
                    break;
                case TYPE_ADD_AUDIO:
                    ffmpegCommandRun(addAudio());
                    break;
                case TYPE_TRIM_VIDEO:
                    ffmpegCommandRun(trimMedia());
                    break;
                case TYPE_REMOVE_VIDEO:
                    ffmpegCommandRun(removeVideo());
                    break;
                case TYPE_CONVERT_VIDEO:
                    ffmpegCommandRun(convertVidio());
                    break;
            }
            // Success is judged by the output file existing; ffmpegCommandRun removes the output
            // of a run that failed.
            File file = new File(mPathFolder + outPutFileName);
            if (file.exists()) {
                return mPathFolder + outPutFileName;
            } else {
                return null;
            }
        }

        @Override
        protected void onPostExecute(String filePath) {
            super.onPostExecute(filePath);
            mProgressDialog.dismiss();
            if (mErrorReported)
                return;

            // A null path means no output file was produced, and this is reported as "1001".
            if (filePath == null) {
                if (mImageRenderingNotify != null) {
                    mImageRenderingNotify.OnError("1001");
                }
            } else {
                if (mImageRenderingNotify != null) {
                    mImageRenderingNotify.OnComplete(filePath);
                }
                Toast.makeText(mContext, "Video saved into :" + filePath, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Each call starts a new task; every task shares this object's fields, including
     * mProgressDialog and outPutFileName.
     */
    public void processStart(int processType) {
        new ProcessExecution().execute(processType);
    }

    private void writeLibInMemory(int processType) {
        processStart(processType);

    }

    /**
     * A fixed path in the app's private data folder; the copy, the chmod and the first element of
     * every command all use it.
     */
    private String getlib() {
        return "/data/data/" + mContext.getPackageName() + "/ffmpeg";
    }

    /**
     * Puts the video from mFileNameInput together with the audio from audioPath without
     * re-encoding either; -shortest stops at the end of the shorter stream.
     */
    private String[] addAudio() {
        String[] complexCommand = {getlib(), "-i", mFileNameInput, "-i", audioPath, "-vcodec", "copy", "-acodec", "copy", "-shortest", mPathFolder + outPutFileName};
        return complexCommand;
    }

    private String[] addLayer() {
        String[] complexCommand = {getlib(), "-i", mFileNameInput, "-i", "/mnt/sdcard/im.jpg", "-filter_complex", "[1:v] fade=out:st=30:d=1:alpha=1 [ov]; [0:v][ov] overlay=10:10 [v]", "-map", "[v]", "-map", "0:a", "-c:v libx264 -c:a", "copy", "-shortest", mPathFolder + outPutFileName};
        return complexCommand;
    }
    private String[] conCateVideo() {
        String[] complexCommand = {getlib(), "-i", "concat:" + mFileNameInput + "|" + mFileNameInput, "-vcodec", "copy", mPathFolder + "/" + outPutFileName};

        return complexCommand;

    }

    // mTrimmingTime holds "<start>/<duration>"
    private String[] trimMedia() {
        // For example, "10/5" gives -ss 10 -t 5, a five-second piece that starts at second 10. A
        // value with no "/" throws ArrayIndexOutOfBoundsException in doInBackground before ffmpeg
        // starts.
        String[] complexCommand = {getlib(), "-i", mFileNameInput, "-ss", mTrimmingTime.split("/")[0],
                "-t", mTrimmingTime.split("/")[1], "-vcodec", "copy", "-acodec", "copy", "-async", "1", mPathFolder + outPutFileName};
        return complexCommand;
    }

    private String[] removeVideo() {
        // Takes the same start/duration range, drops the video with -vn, and writes the audio at
        // mKHForAudio Hz in 2 channels. The output format is named by the extension of the output
        // file.
        String[] complexCommand = {getlib(), "-i", mFileNameInput, "-ss", mTrimmingTime.split("/")[0],
                "-t", mTrimmingTime.split("/")[1], "-async", "1", "-vcodec", "copy", "-vn", "-ar", mKHForAudio + "", "-ac", "2", "-ab", "" +
                "64" +
                "", "-f", Utils.getFileExt(outPutFileName), mPathFolder + outPutFileName};
        return complexCommand;
    }

    private String[] removeTrimmedVideo() {
        File file = new File(mPathFolder + outPutFileName);
        if (file.exists()) {
            String[] complexCommand = {getlib(), "-i", mPathFolder + outPutFileName, "-vcodec", "copy", "-vn", mPathFolder + "treoti.mp3"};
            return complexCommand;
        }
        return null;
    }

    private String[] removeAudio() {
        // Copies the video stream unchanged and drops all audio with -an.
        String[] complexCommand = {getlib(), "-i", mFileNameInput, "-vcodec", "copy", "-an", mPathFolder + outPutFileName};
        return complexCommand;
    }

    private String[] convertVidio() {
        // Copies the video stream and writes mono audio at 16000 Hz and 32000 bit/s; -strict -2
        // allows encoders that ffmpeg marks as experimental.
        String[] complexCommand = {getlib(), "-i", mFileNameInput, "-vcodec", "copy", "-strict", "-2", "-ac", "1", "-ar", "16000", "-r", "13", "-ab", "32000", mPathFolder + outPutFileName};
        return complexCommand;
    }

    /**
     * Deletes the direct children of a directory, then the path itself.
     *
     * @param directory path to delete
     */
    public void deleteTempRecursive(String directory) {
        File path = new File(directory);
        if (path.isDirectory()) {
            // Each child gets a millisecond suffix before it is deleted. A child folder that still
            // holds files is not removed, and then the parent is not removed either.
            for (File child : path.listFiles()) {
                File to = new File(child.getAbsolutePath() + System.currentTimeMillis());
                child.renameTo(to);
                to.delete();
            }
        }
        path.delete();

    }

    private ProgressDialog mProgressDialog;
    private String mTrimmingTime;
    /**
     * The total length; a value of 0 makes the dialog maximum 0.
     */
    private int mTotalDuration = 0;
    String audioPath;
    /**
     * The sample rate used for -ar in removeVideo; the constructor overwrites it with its
     * sampleRate argument.
     */
    int mKHForAudio = 22100;
}
