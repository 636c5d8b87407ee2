/*
 * Keeps one PanelSlideListener, set by setPanelSlideListener, where a later call replaces the
 * earlier one. The interface names five panel events: sliding, with the panel and its slide
 * offset, and reaching the collapsed, expanded, anchored or hidden state.
 */
package com.elneren.musicplayer.slidinguppanel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A layout whose panel slides up over its content; its listener hears the panel move.
 */
public class SlidingUpPanelLayout extends FrameLayout {

    private PanelSlideListener mPanelSlideListener;

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPanelSlideListener(PanelSlideListener listener) {
        mPanelSlideListener = listener;
    }

    public interface PanelSlideListener {
        void onPanelSlide(View panel, float slideOffset);

        void onPanelCollapsed(View panel);

        void onPanelExpanded(View panel);

        void onPanelAnchored(View panel);

        void onPanelHidden(View panel);
    }
}
