// Stand-in for the chibde audio visualizer library: the captured waveform drawn as one line
// across the view.
package com.chibde.visualizer;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

public class LineVisualizer extends BaseVisualizer {

    public LineVisualizer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStrokeWidth(int strokeWidth) {
        paint.setStrokeWidth(strokeWidth);
        invalidate();
    }

    @Override
    protected void draw(Canvas canvas, int width, int height) {
        float middle = height / 2f;
        float step = (float) width / Math.max(1, bytes.length - 1);
        for (int i = 1; i < bytes.length; i++)
            canvas.drawLine((i - 1) * step, middle - middle * sample(i - 1),
                    i * step, middle - middle * sample(i), paint);
    }
}
