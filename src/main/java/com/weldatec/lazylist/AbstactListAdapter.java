package com.weldatec.lazylist;

import android.widget.AbsListView;
import android.widget.BaseAdapter;

/**
 * A list adapter that leaves its slow row work (images and the like) undone while the list
 * scrolls. ListAdapterScrollListener marks the scrolling; when the list comes to rest, the rows
 * on screen are bound again with that work allowed.
 */
public abstract class AbstactListAdapter extends BaseAdapter {

    private boolean scrolling = false;

    public void setScrollStatus(boolean scrolling) {
        this.scrolling = scrolling;
    }

    /**
     * True while the list moves; getView should then skip its slow work.
     */
    public boolean isScrolling() {
        return scrolling;
    }

    /**
     * Ends the scrolling state and binds each visible row again in its own view.
     */
    public void scrollIdle(AbsListView view) {
        scrolling = false;
        int first = view.getFirstVisiblePosition();
        for (int i = 0; i < view.getChildCount(); i++) {
            getView(first + i, view.getChildAt(i), view);
        }
    }
}
