/*
 * Maps the touch's share of the strip's height to the matching adapter position and scrolls the
 * attached RecyclerView there. Other actions, and the cases with no list, no adapter or zero
 * height, fall to View's default handling.
 */
package com.elneren.musicplayer.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A strip beside a list: touching or dragging along it scrolls the list to the same share of its
 * length.
 */
public class FastScroller extends View {

    private RecyclerView recyclerView;

    public FastScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (recyclerView == null || recyclerView.getAdapter() == null || getHeight() == 0)
            return super.onTouchEvent(event);
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            int count = recyclerView.getAdapter().getItemCount();
            // Clamped to 0..1 because a drag may leave the strip; for example, y 150 on a
            // 300-pixel strip with 41 items gives 0.5, which is position 20.
            float share = Math.max(0f, Math.min(1f, event.getY() / getHeight()));
            if (count > 0)
                recyclerView.scrollToPosition(Math.round(share * (count - 1)));
            return true;
        }
        return super.onTouchEvent(event);
    }
}
