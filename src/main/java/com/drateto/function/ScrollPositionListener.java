/*
 * Records where the sort list rests whenever its scroll state changes: the first visible position
 * and the top offset of the first child view.
 */
package com.drateto.function;

import android.view.View;
import android.widget.AbsListView;

class ScrollPositionListener implements AbsListView.OnScrollListener {

    final ExchangeRateSortFragment owner;

    ScrollPositionListener(ExchangeRateSortFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        View v = view.getChildAt(0);
        // With no child views, as in an empty list, nothing is written and the previously saved
        // position and offset remain.
        if (v != null) {
            owner.scrollPosition = view.getFirstVisiblePosition();
            owner.scrollOffset = v.getTop();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // unused
    }
}
