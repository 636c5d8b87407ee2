// Stand-in for com.melnykov:floatingactionbutton, whose attachToRecyclerView takes the old support
// RecyclerView: a round button that hides while its list scrolls down and shows when it scrolls up.
package com.melnykov.fab;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.widget.ImageButton;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws an oval in the normal colour, or the pressed colour while pressed, inside a ripple, and
 * every colour setter rebuilds it. attachToRecyclerView makes the button invisible at once on
 * downward scrolls and visible on upward ones, with no animation.
 */
public class FloatingActionButton extends ImageButton {
    private int colorNormal = 0xFFFF4081;
    private int colorPressed = 0xFFC51162;
    private int colorRipple = 0xFFFFFFFF;

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        updateBackground();
    }

    public void setColorNormal(int color) {
        colorNormal = color;
        updateBackground();
    }

    public void setColorPressed(int color) {
        colorPressed = color;
        updateBackground();
    }

    public void setColorRipple(int color) {
        colorRipple = color;
        updateBackground();
    }

    public void attachToRecyclerView(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                if (dy > 0)
                    setVisibility(INVISIBLE);
                else if (dy < 0)
                    setVisibility(VISIBLE);
            }
        });
    }

    private void updateBackground() {
        StateListDrawable states = new StateListDrawable();
        states.addState(new int[]{android.R.attr.state_pressed}, circle(colorPressed));
        states.addState(new int[]{}, circle(colorNormal));
        setBackground(new RippleDrawable(ColorStateList.valueOf(colorRipple), states, null));
    }

    private static GradientDrawable circle(int color) {
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.OVAL);
        shape.setColor(color);
        return shape;
    }
}
