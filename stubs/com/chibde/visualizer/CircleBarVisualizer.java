// Stand-in for the chibde audio visualizer library: bars standing out of a circle in the middle of
// the view, one per slice of the captured waveform.
package com.chibde.visualizer;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

public class CircleBarVisualizer extends BaseVisualizer {
    private static final int BARS = 120;

    public CircleBarVisualizer(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(4);
    }

    @Override
    protected void draw(Canvas canvas, int width, int height) {
        float radius = Math.min(width, height) / 4f;
        float cx = width / 2f, cy = height / 2f;
        for (int i = 0; i < BARS; i++) {
            float length = radius * Math.abs(sample(i * bytes.length / BARS));
            double angle = 2 * Math.PI * i / BARS;
            float cos = (float) Math.cos(angle), sin = (float) Math.sin(angle);
            canvas.drawLine(cx + radius * cos, cy + radius * sin,
                    cx + (radius + length) * cos, cy + (radius + length) * sin, paint);
        }
    }
}
