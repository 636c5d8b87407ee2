// Stand-in for com.glide.slider.library.SliderLayout (an image slider view): a plain FrameLayout.
package com.glide.slider.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A plain frame: the menu only binds it, so it holds no slides.
 */
public class SliderLayout extends FrameLayout {

    public SliderLayout(Context context) {
        super(context);
    }

    public SliderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
