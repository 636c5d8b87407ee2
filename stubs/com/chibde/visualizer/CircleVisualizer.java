// Stand-in for the chibde audio visualizer library: the captured waveform drawn as a closed line
// around a circle in the middle of the view.
package com.chibde.visualizer;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

public class CircleVisualizer extends BaseVisualizer {
    private float radiusMultiplier = 1;

    public CircleVisualizer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Scales the circle, whose base radius is a fifth of the view's smaller side. */
    public void setRadiusMultiplier(float radiusMultiplier) {
        this.radiusMultiplier = radiusMultiplier;
        invalidate();
    }

    public void setStrokeWidth(int strokeWidth) {
        paint.setStrokeWidth(strokeWidth);
        invalidate();
    }

    @Override
    protected void draw(Canvas canvas, int width, int height) {
        float radius = Math.min(width, height) / 5f * radiusMultiplier;
        float cx = width / 2f, cy = height / 2f;
        int n = bytes.length;
        for (int i = 0; i < n; i++) {
            int j = (i + 1) % n;
            float r1 = radius * (1 + sample(i) / 4), r2 = radius * (1 + sample(j) / 4);
            double a1 = 2 * Math.PI * i / n, a2 = 2 * Math.PI * j / n;
            canvas.drawLine(cx + r1 * (float) Math.cos(a1), cy + r1 * (float) Math.sin(a1),
                    cx + r2 * (float) Math.cos(a2), cy + r2 * (float) Math.sin(a2), paint);
        }
    }
}
