package set.video.trimmer.util;

import java.io.File;

/**
 * The file-name helpers under the name the converter uses: getFileExt, getFileSize and
 * getFileSizeInFormat are com.mp3.videoconverter.Util's.
 */
public class Utils extends com.mp3.videoconverter.Util {

	/**
	 * The last path segment without its extension, so "/x/clip.mp3" gives "clip".
	 */
	public static String getFileName(String path) {
		String name = new File(path).getName();
		int dot = name.lastIndexOf(".");
		return dot > 0 ? name.substring(0, dot) : name;
	}
}
