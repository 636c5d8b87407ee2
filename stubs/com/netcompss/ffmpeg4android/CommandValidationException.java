// Stand-in for ffmpeg4android's com.netcompss.ffmpeg4android.CommandValidationException.
package com.netcompss.ffmpeg4android;

/**
 * Thrown by LoadJNI.run for a command line that is not an ffmpeg command.
 */
public class CommandValidationException extends Exception {

    public CommandValidationException(String message) {
        super(message);
    }
}
