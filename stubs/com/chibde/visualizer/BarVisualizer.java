// Stand-in for the chibde audio visualizer library: vertical bars rising from the bottom, one per
// slice of the captured waveform.
package com.chibde.visualizer;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

public class BarVisualizer extends BaseVisualizer {
    private int density = 50;

    public BarVisualizer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The number of bars. */
    public void setDensity(float density) {
        this.density = Math.max(1, (int) density);
        invalidate();
    }

    @Override
    protected void draw(Canvas canvas, int width, int height) {
        float barWidth = (float) width / density;
        for (int i = 0; i < density; i++) {
            float top = height * (1 - Math.abs(sample(i * bytes.length / density)));
            canvas.drawRect(i * barWidth + 1, top, (i + 1) * barWidth - 1, height, paint);
        }
    }
}
