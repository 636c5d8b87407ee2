/*
 * Callbacks reporting a media job's start, its output path, or an error.
 */
package com.cybelix.screencapture;

public interface onImageRenderingNotify {
	void OnStart();
	void OnComplete(String outputPath);	
	void OnError(String strError);
	
}
