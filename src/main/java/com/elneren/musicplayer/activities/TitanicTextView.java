package com.elneren.musicplayer.activities;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Text that fills with its colour like a rising wave: below the level {@link #setMaskY(float)}
 * sets, the text shows in full colour, above it faded. Titanic drives the level.
 */
public class TitanicTextView extends TextView {

    // 1 = empty, 0 = full; the part of the height that stays faded.
    private float maskY = 1f;
    private boolean sinking;

    public TitanicTextView(Context context) {
        super(context);
    }

    public TitanicTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TitanicTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public float getMaskY() {
        return maskY;
    }

    public void setMaskY(float maskY) {
        this.maskY = maskY;
        invalidate();
    }

    public void setSinking(boolean sinking) {
        this.sinking = sinking;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (sinking && getHeight() > 0) {
            int color = getCurrentTextColor();
            int faded = (color & 0x00FFFFFF) | 0x40000000;
            float level = getHeight() * maskY;
            getPaint().setShader(new LinearGradient(0, level - 1, 0, level,
                    faded, color, Shader.TileMode.CLAMP));
        } else {
            getPaint().setShader(null);
        }
        super.onDraw(canvas);
    }
}
