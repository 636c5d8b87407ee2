// Stand-in for the chibde audio visualizer library: a middle line with bars reaching up and down
// from it, one per slice of the captured waveform.
package com.chibde.visualizer;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

public class LineBarVisualizer extends BaseVisualizer {
    private int density = 50;

    public LineBarVisualizer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The number of bars. */
    public void setDensity(float density) {
        this.density = Math.max(1, (int) density);
        invalidate();
    }

    @Override
    protected void draw(Canvas canvas, int width, int height) {
        float middle = height / 2f;
        float barWidth = (float) width / density;
        canvas.drawRect(0, middle - 1, width, middle + 1, paint);
        for (int i = 0; i < density; i++) {
            float half = middle * Math.abs(sample(i * bytes.length / density));
            canvas.drawRect(i * barWidth + 1, middle - half, (i + 1) * barWidth - 1, middle + half, paint);
        }
    }
}
