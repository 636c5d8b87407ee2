package net.video.trimmer.util;

import com.quavivik.util.Util;

public class TimeUtils {

	/**
	 * Formats a time in milliseconds as hh:mm:ss, whole seconds. For example, 75500 gives
	 * "00:01:15".
	 */
	public static String toFormattedTime(int ms) {
		return Util.convertTime(ms / 1000);
	}
}
