// Stand-in for ffmpeg4android's com.netcompss.ffmpeg4android.GeneralUtils: the file and log
// helpers the app calls, over the vk.log that the LoadJNI stand-in writes.
package com.netcompss.ffmpeg4android;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class GeneralUtils {

    /** isLicenseValid's answer for a copy without a licence file. */
    public static final int LICENSE_NOT_FOUND = -1;

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * The app ships no licence file for the library, so there is none to copy.
     */
    public static void copyLicenseFromAssetsToSDIfNeeded(Activity activity, String folder) {
    }

    public static boolean createFolder(String folder) {
        return new File(folder).mkdirs();
    }

    /**
     * There is no licence here: the answer is that of an unlicensed copy.
     */
    public static int isLicenseValid(Context context, String folder) {
        return LICENSE_NOT_FOUND;
    }

    /**
     * Copies the file into the folder; a file that already lies there is left as it is.
     */
    public static boolean copyFileToFolder(String filePath, String folder) {
        File source = new File(filePath);
        File target = new File(folder, source.getName());
        try {
            if (!source.exists() || target.getCanonicalPath().equals(source.getCanonicalPath())) {
                return false;
            }
            copy(new FileInputStream(source), new FileOutputStream(target));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * The last "Transcoding Status: ..." line of the log, e.g. "Transcoding Status: Finished OK"
     * or "Transcoding Status: Failed".
     */
    public static String getReturnCodeFromLog(String vkLogPath) {
        String status = "Transcoding Status: Unknown";
        try {
            for (String line : Files.readAllLines(new File(vkLogPath).toPath(), StandardCharsets.ISO_8859_1)) {
                if (line.startsWith("Transcoding Status:")) {
                    status = line.trim();
                }
            }
        } catch (IOException e) {
            status = "Transcoding Status: Failed";
        }
        return status;
    }

    static String readLog(String vkLogPath) {
        try {
            return new String(Files.readAllBytes(new File(vkLogPath).toPath()), StandardCharsets.ISO_8859_1);
        } catch (IOException e) {
            return "";
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        try {
            byte[] buffer = new byte[8192];
            int length;
            while ((length = in.read(buffer)) > 0) {
                out.write(buffer, 0, length);
            }
        } finally {
            in.close();
            out.close();
        }
    }
}
