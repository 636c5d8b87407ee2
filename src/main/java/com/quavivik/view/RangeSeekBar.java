/*
 * Draws a gray track, a colored span and two circular thumbs, and maps touches to thumb positions.
 * Positions are kept as fractions 0..1 with normalizedMin ≤ normalizedMax. toScreen and
 * toNormalized convert them to and from x pixels, inset by the thumb radius at each end, and
 * toValue turns them into the caller's number type. onTouchEvent picks a thumb on press and moves
 * it through drag on each event. The listener hears only of a release.
 */
package com.quavivik.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bar with two thumbs that select a span [minValue, maxValue] inside [absoluteMin, absoluteMax].
 * A touch takes the nearer thumb and drags it; the thumbs cannot cross. When the thumb is let go
 * the listener gets the selected values.
 *
 * @param <T> the number type of the values, e.g. Integer for milliseconds
 */
public class RangeSeekBar<T extends Number> extends View {

    /**
     * Called with the selected span when the user lets go of a thumb.
     */
    public interface OnRangeSeekBarChangeListener<T> {
        void onRangeSeekBarValuesChanged(RangeSeekBar<?> bar, T minValue, T maxValue);
    }

    private static final int MIN_THUMB = 1;
    private static final int MAX_THUMB = 2;

    /**
     * Kept only for its runtime class, which toValue uses to choose the type of the result.
     */
    private final T absoluteMinValue;
    private final double absoluteMin;
    private final double absoluteMax;
    /** The thumb positions as fractions 0..1 of the bar. */
    private double normalizedMin = 0d;
    private double normalizedMax = 1d;
    /**
     * 0 means no thumb is held; otherwise it is MIN_THUMB or MAX_THUMB.
     */
    private int pressedThumb = 0;
    private final float thumbRadius;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnRangeSeekBarChangeListener<T> listener;

    public RangeSeekBar(T absoluteMinValue, T absoluteMaxValue, Context context) {
        super(context);
        this.absoluteMinValue = absoluteMinValue;
        absoluteMin = absoluteMinValue.doubleValue();
        absoluteMax = absoluteMaxValue.doubleValue();
        // 12 dp in pixels: at density 2 the radius is 24 px.
        thumbRadius = 12 * context.getResources().getDisplayMetrics().density;
        setFocusable(true);
    }

    public void setOnRangeSeekBarChangeListener(OnRangeSeekBarChangeListener<T> listener) {
        this.listener = listener;
    }

    public T getSelectedMinValue() {
        return toValue(normalizedMin);
    }

    public T getSelectedMaxValue() {
        return toValue(normalizedMax);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no width limit it falls back to 200 px; the height is the thumb diameter plus
        // padding, e.g. 48 px with no padding.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? 200 : MeasureSpec.getSize(widthMeasureSpec);
        int height = (int) (thumbRadius * 2 + getPaddingTop() + getPaddingBottom());
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centerY = getHeight() / 2f;
        paint.setStrokeWidth(thumbRadius / 3);
        paint.setColor(Color.LTGRAY);
        // The track is inset by the radius at both ends, so a thumb at 0 or 1 is drawn fully
        // inside the view.
        canvas.drawLine(thumbRadius, centerY, getWidth() - thumbRadius, centerY, paint);
        paint.setColor(Color.rgb(0, 137, 123));
        canvas.drawLine(toScreen(normalizedMin), centerY, toScreen(normalizedMax), centerY, paint);
        paint.setColor(pressedThumb == MIN_THUMB ? Color.rgb(0, 77, 64) : Color.rgb(0, 137, 123));
        canvas.drawCircle(toScreen(normalizedMin), centerY, thumbRadius, paint);
        paint.setColor(pressedThumb == MAX_THUMB ? Color.rgb(0, 77, 64) : Color.rgb(0, 137, 123));
        canvas.drawCircle(toScreen(normalizedMax), centerY, thumbRadius, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                float x = event.getX();
                // The nearer thumb is taken, and a tie goes to the min thumb because of the <=.
                pressedThumb = Math.abs(x - toScreen(normalizedMin)) <= Math.abs(x - toScreen(normalizedMax))
                        ? MIN_THUMB : MAX_THUMB;
                // Both thumbs at the far right: only the left one can move.
                if (normalizedMin == normalizedMax && normalizedMax == 1d) {
                    pressedThumb = MIN_THUMB;
                }
                setPressed(true);
                // Dragging already on press makes the thumb jump to the finger.
                drag(x);
                if (getParent() != null) {
                    // Stops a scrolling parent from taking over the gesture mid-drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves that arrive after a cancel, with no thumb held, are ignored.
                if (pressedThumb != 0) {
                    drag(event.getX());
                }
                break;
            case MotionEvent.ACTION_UP:
                if (pressedThumb != 0) {
                    drag(event.getX());
                    pressedThumb = 0;
                    setPressed(false);
                    if (listener != null) {
                        listener.onRangeSeekBarValuesChanged(this, getSelectedMinValue(), getSelectedMaxValue());
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancel lets go without telling the listener, and the thumbs stay where they
                // were last dragged.
                pressedThumb = 0;
                setPressed(false);
                break;
        }
        invalidate();
        return true;
    }

    private void drag(float x) {
        double value = toNormalized(x);
        if (pressedThumb == MIN_THUMB) {
            // Clamping against the other thumb keeps min ≤ max: a min thumb dragged past the max
            // thumb stops on it.
            normalizedMin = Math.min(value, normalizedMax);
        } else if (pressedThumb == MAX_THUMB) {
            normalizedMax = Math.max(value, normalizedMin);
        }
    }

    private float toScreen(double normalized) {
        // Example: width 248 and radius 24 give a usable 200 px, so 0.5 maps to 24 + 100 = 124.
        return (float) (thumbRadius + normalized * (getWidth() - 2 * thumbRadius));
    }

    private double toNormalized(float x) {
        float usable = getWidth() - 2 * thumbRadius;
        // Before layout, or when the view is narrower than one thumb, there is no usable width,
        // and returning 0 avoids dividing by zero or a negative.
        if (usable <= 0) {
            return 0d;
        }
        // Example with width 248 and radius 24: x = 124 gives (124 - 24) / 200 = 0.5, and an x
        // left of the track clamps to 0.
        return Math.min(1d, Math.max(0d, (x - thumbRadius) / usable));
    }

    /**
     * The value at a fraction of the bar, in the type of the bounds given to the constructor.
     */
    @SuppressWarnings("unchecked")
    private T toValue(double normalized) {
        // Linear interpolation: bounds 0 and 30000 with fraction 0.25 give 7500.
        double value = absoluteMin + normalized * (absoluteMax - absoluteMin);
        Number result;
        // Whole-number types are rounded with Math.round, so 7499.6 becomes 7500. Integer, and any
        // type not listed, goes to the int branch.
        if (absoluteMinValue instanceof Long) {
            result = Math.round(value);
        } else if (absoluteMinValue instanceof Double) {
            result = value;
        } else if (absoluteMinValue instanceof Float) {
            result = (float) value;
        } else if (absoluteMinValue instanceof Short) {
            result = (short) Math.round(value);
        } else if (absoluteMinValue instanceof Byte) {
            result = (byte) Math.round(value);
        } else {
            result = (int) Math.round(value);
        }
        return (T) result;
    }
}
