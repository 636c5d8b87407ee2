// Stand-in for the lantouzi WheelView picker: a horizontal row of text items; drag or tap picks one.
package com.lantouzi.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends View {
    private static final int SELECTED_COLOR = 0xFFB24242;

    private List<String> mItems = new ArrayList<>();
    private int mSelectedPosition;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mItemWidth;
    private final float mTextSize;
    private final int mTouchSlop;
    private float mDownX;
    private int mDownPosition;
    private boolean mDragged;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mItemWidth = 56 * density;
        mTextSize = 18 * density;
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** Shows these items; the selection stays where it was, kept inside the list. */
    public void setItems(List<String> items) {
        mItems = items;
        select(mSelectedPosition);
    }

    public List<String> getItems() {
        return mItems;
    }

    public int getSelectedPosition() {
        return mSelectedPosition;
    }

    private void select(int position) {
        mSelectedPosition = Math.max(0, Math.min(position, mItems.size() - 1));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (mTextSize * 3) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerX = getWidth() / 2f;
        float baseline = getHeight() / 2f + mTextSize / 3;
        for (int i = 0; i < mItems.size(); i++) {
            float x = centerX + (i - mSelectedPosition) * mItemWidth;
            if (x < -mItemWidth || x > getWidth() + mItemWidth) {
                continue;
            }
            boolean selected = i == mSelectedPosition;
            mPaint.setColor(selected ? SELECTED_COLOR : Color.GRAY);
            mPaint.setFakeBoldText(selected);
            mPaint.setTextSize(selected ? mTextSize * 1.4f : mTextSize);
            canvas.drawText(mItems.get(i), x, baseline, mPaint);
        }
        mPaint.setColor(SELECTED_COLOR);
        canvas.drawRect(centerX - mItemWidth / 2, getHeight() - 4, centerX + mItemWidth / 2,
                getHeight(), mPaint);
    }

    /** A drag moves the selection one item per item width; a tap selects the item under it. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A drag moves the selection without fling or animation, and no listener is told of the
        // change, unlike the library's WheelView, which flings with a scroller and reports through
        // its OnWheelItemSelectedListener.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownPosition = mSelectedPosition;
                mDragged = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - mDownX;
                if (Math.abs(dx) > mTouchSlop) {
                    mDragged = true;
                }
                if (mDragged) {
                    select(mDownPosition - Math.round(dx / mItemWidth));
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!mDragged) {
                    select(mSelectedPosition
                            + Math.round((event.getX() - getWidth() / 2f) / mItemWidth));
                    performClick();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
