package set.video.trimmer.util;

import java.text.DecimalFormat;

/**
 * Formats a file length in bytes for display, e.g. 1536 gives "1.5 KB".
 */
public class FileSizeFormatter {

	private static final String[] UNITS = { "KB", "MB", "GB", "TB" };

	public static String formatFileSize(long size) {
		if (size < 1024) {
			return size + " B";
		}
		double value = size;
		int unit = -1;
		while (value >= 1024 && unit < UNITS.length - 1) {
			value /= 1024;
			unit++;
		}
		return new DecimalFormat("#,##0.#").format(value) + " " + UNITS[unit];
	}
}
