package com.quavivik.util;

/**
 * The editor's Util names the formatter here; it is set.video.trimmer.util.FileSizeFormatter.
 */
public class FileSizeFormatter extends set.video.trimmer.util.FileSizeFormatter {
}
