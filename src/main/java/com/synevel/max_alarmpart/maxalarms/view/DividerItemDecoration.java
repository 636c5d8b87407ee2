/*
 * Adds a one-dp divider between RecyclerView rows. getItemOffsets leaves a divider-high gap above
 * every item except adapter position 0, and onDraw paints the divider drawable just below each
 * visible child, inside the list's horizontal padding.
 */
package com.synevel.max_alarmpart.maxalarms.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.elneren.musicplayer.R;
import com.synevel.max_alarmpart.maxalarms.util.ViewUtils;

public final class DividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Computed once when the class loads and truncated to whole pixels; at density 2.625 this
     * gives 2 px.
     */
    private static final int DIVIDER_HEIGHT = (int) ViewUtils.dpToPx(1);
    private Drawable mDivider;

    public DividerItemDecoration(Context context){
        this(context, null);
    }

    public DividerItemDecoration(Context context, Drawable divider){
        // With no drawable given, the app's R.drawable.divider is used.
        mDivider = (divider == null) ? ContextCompat.getDrawable(context, R.drawable.divider) : divider;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);


        int pos = parent.getChildAdapterPosition(view);

        // The first item gets no gap, so no blank strip appears above the list.
        if (pos == 0) return;


        outRect.top = DIVIDER_HEIGHT;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);


        int left = parent.getPaddingLeft();
        // The divider spans the list width minus its left and right padding.
        int right = parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();


        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);


            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();


            // The divider starts after the child's bottom margin, which places it in the gap
            // reserved above the next item.
            int top = child.getBottom() + params.bottomMargin;
            int bottom = top + DIVIDER_HEIGHT;


            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }
}
