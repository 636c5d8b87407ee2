package net.video.trimmer.model;

import android.app.Activity;

/**
 * The editor's name for com.mp3.videoconverter.RenderingModelClass, which runs the ffmpeg
 * commands and hands the destination file to the listener.
 */
public class RenderingModelClass extends com.mp3.videoconverter.RenderingModelClass {

	/**
	 * The listener of a rendering: the same three callbacks as the screen-capture library's, so
	 * one implementation serves both.
	 */
	public interface onImageRenderingNotify extends com.cybelix.screencapture.onImageRenderingNotify {
	}

	public RenderingModelClass(Activity activity, onImageRenderingNotify listener, String destinationFilePath) {
		super(activity, listener, destinationFilePath);
	}
}
