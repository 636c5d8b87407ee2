// Stand-in for the chibde audio visualizer library: the base of its views, which read the
// waveform of an audio session through android.media.audiofx.Visualizer and redraw on each capture.
package com.chibde.visualizer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.media.audiofx.Visualizer;
import android.util.AttributeSet;
import android.view.View;

public abstract class BaseVisualizer extends View {
    /** The largest waveform the platform's visualizer effect captures. */
    private static final int CAPTURE_SIZE = 1024;

    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** The last waveform captured: unsigned 8-bit samples, 128 is silence. Null before the first. */
    protected byte[] bytes;
    private Visualizer visualizer;

    public BaseVisualizer(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(0xFF0000FF);
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    /**
     * Starts drawing the audio of the given session (0 is the whole output mix). Needs
     * RECORD_AUDIO, and MODIFY_AUDIO_SETTINGS for the output mix.
     */
    public void setPlayer(int audioSessionId) {
        release();
        visualizer = new Visualizer(audioSessionId);
        visualizer.setCaptureSize(CAPTURE_SIZE);
        visualizer.setDataCaptureListener(new Visualizer.OnDataCaptureListener() {
            @Override
            public void onWaveFormDataCapture(Visualizer v, byte[] waveform, int samplingRate) {
                bytes = waveform.clone();
                postInvalidate();
            }

            @Override
            public void onFftDataCapture(Visualizer v, byte[] fft, int samplingRate) {
            }
        }, Visualizer.getMaxCaptureRate() / 2, true, false);
        visualizer.setEnabled(true);
    }

    private void release() {
        if (visualizer != null) {
            visualizer.release();
            visualizer = null;
        }
    }

    /** The view is gone with its screen: the audio effect is given back. */
    @Override
    protected void onDetachedFromWindow() {
        release();
        super.onDetachedFromWindow();
    }

    /** Sample i of the last capture from -1 to 1. */
    protected float sample(int i) {
        return ((bytes[i] & 0xFF) - 128) / 128f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bytes != null && bytes.length > 0)
            draw(canvas, getWidth(), getHeight());
    }

    /** Draws the last capture, which holds at least one sample. */
    protected abstract void draw(Canvas canvas, int width, int height);
}
