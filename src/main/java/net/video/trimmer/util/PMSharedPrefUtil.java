package net.video.trimmer.util;

/**
 * The editor's name for the same settings helper, so a folder chosen in one module is the folder
 * of the other.
 */
public class PMSharedPrefUtil extends set.video.trimmer.util.PMSharedPrefUtil {
}
