package com.alberen.engin;

/**
 * The same listener as com.cybelix.screencapture.onImageRenderingNotify, under this library's
 * name.
 */
public interface onImageRenderingNotify extends com.cybelix.screencapture.onImageRenderingNotify {
}
