package set.video.trimmer.util;

import android.os.Environment;

import com.elneren.musicplayer.activities.Mp3Pref;

/**
 * The converter's and the editor's settings helper: it reads and writes the app's one settings
 * store through Mp3Pref. DEFAULT_PATH is the output folder used until the user chooses another
 * (setting "folder"); callers append the separator.
 */
public class PMSharedPrefUtil extends Mp3Pref {

	public static final String DEFAULT_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/MaxMusic";
}
