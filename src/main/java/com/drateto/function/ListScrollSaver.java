package com.drateto.function;

import android.view.View;
import android.widget.AbsListView;

/**
 * Listener for recording scroll position.
 * (Only record scroll position, does not save view.)
 */
class ListScrollSaver implements AbsListView.OnScrollListener {
    /**
     * Source of this listener.
     */
    final QuotesExchangeEditFragment context;

    /**
     * Constructor.
     *
     * @param context source of this listener
     */
    ListScrollSaver(QuotesExchangeEditFragment context) {
        this.context = context;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // ignore scroll event
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // save current scroll state
        View v = view.getChildAt(0);
        // An empty list has no child 0, so the last saved position is kept.
        if (v != null) {
            // First position plus the pixel offset of the top child restores the exact spot.
            context.scrollPosition = view.getFirstVisiblePosition();
            context.scrollOffset = v.getTop();
        }
    }
}
