// Stand-in for ffmpeg4android's com.netcompss.ffmpeg4android.ProgressCalculator: reads the
// progress from the vk.log that the LoadJNI stand-in writes.
package com.netcompss.ffmpeg4android;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The percentage of the input that ffmpeg has written so far, from the log's "Duration:" and its
 * last "time=". A log that ends with a status line is at 100.
 */
public class ProgressCalculator {

    private static final Pattern DURATION = Pattern.compile("Duration: (\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");
    private static final Pattern TIME = Pattern.compile("time=(\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");

    private final String vkLogPath;
    private double durationSeconds = 0;

    public ProgressCalculator(String vkLogPath) {
        this.vkLogPath = vkLogPath;
    }

    public int calcProgress() {
        String log = GeneralUtils.readLog(vkLogPath);
        if (log.contains("Transcoding Status:")) {
            return 100;
        }
        if (durationSeconds == 0) {
            Matcher duration = DURATION.matcher(log);
            if (duration.find()) {
                durationSeconds = seconds(duration);
            }
        }
        Matcher time = TIME.matcher(log);
        double done = 0;
        while (time.find()) {
            done = seconds(time);
        }
        if (durationSeconds <= 0) {
            return 0;
        }
        return (int) Math.max(0, Math.min(99, done * 100 / durationSeconds));
    }

    public void initCalcParamsForNextInter() {
        durationSeconds = 0;
    }

    private static double seconds(Matcher m) {
        return Integer.parseInt(m.group(1)) * 3600 + Integer.parseInt(m.group(2)) * 60 + Double.parseDouble(m.group(3));
    }
}
