package com.elneren.musicplayer.musicutils;

import android.os.Build;

public class Max_Utils {

    /**
     * True from Android 6.0 on, where dangerous permissions are asked for at run time.
     */
    public static boolean isMarshmallow() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
}
