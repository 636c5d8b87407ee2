/*
 * Tells a list adapter whether its list is scrolling. Each scroll callback and each touch or fling
 * state marks the adapter as scrolling, and the idle state hands the list view to the adapter's
 * scrollIdle.
 */
package com.weldatec.lazylist;

import android.widget.AbsListView;

public class ListAdapterScrollListener implements AbsListView.OnScrollListener {

    private final AbstactListAdapter adapter;

    public ListAdapterScrollListener(AbstactListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        // Runs on each change of the visible range, so the scrolling flag is set again on every
        // movement.
        adapter.setScrollStatus(true);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Only the idle state reaches scrollIdle; touch and fling both set the flag, and any other
        // state value is ignored.
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                adapter.scrollIdle(view);
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                adapter.setScrollStatus(true);
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                adapter.setScrollStatus(true);
                break;
        }
    }
}
