// Stand-in for ffmpeg4android's com.netcompss.loader.LoadJNI: hands the command line on to the
// machine's /usr/bin/ffmpeg instead of the library's native ffmpeg.
package com.netcompss.loader;

import android.content.Context;

import com.netcompss.ffmpeg4android.CommandValidationException;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Runs one ffmpeg command line and waits for it. ffmpeg's output goes to vk.log in the work
 * folder, which ends with a "Transcoding Status: ..." line that GeneralUtils.getReturnCodeFromLog
 * reads.
 */
public class LoadJNI {

    public static final String FFMPEG = "/usr/bin/ffmpeg";

    private Process process;
    private boolean stopped = false;

    public void run(String[] args, String workFolder, Context context) throws CommandValidationException {
        if (args == null || args.length < 2 || !"ffmpeg".equals(args[0])) {
            throw new CommandValidationException("Not an ffmpeg command: " + Arrays.toString(args));
        }
        List<String> command = new ArrayList<String>(Arrays.asList(args));
        command.set(0, FFMPEG);
        File log = new File(workFolder, "vk.log");
        String status;
        try {
            synchronized (this) {
                process = new ProcessBuilder(command)
                        .redirectErrorStream(true)
                        .redirectOutput(log)
                        .redirectInput(ProcessBuilder.Redirect.from(new File("/dev/null")))
                        .start();
            }
            int exitCode = process.waitFor();
            status = stopped ? "Stopped" : exitCode == 0 ? "Finished OK" : "Failed";
        } catch (IOException e) {
            status = "Failed";
        } catch (InterruptedException e) {
            process.destroy();
            status = "Stopped";
        }
        try {
            FileWriter writer = new FileWriter(log, true);
            writer.write("\nTranscoding Status: " + status + "\n");
            writer.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops the running command; run then ends with "Transcoding Status: Stopped".
     */
    public synchronized void fExit(Context context) {
        stopped = true;
        if (process != null) {
            process.destroy();
        }
    }
}
