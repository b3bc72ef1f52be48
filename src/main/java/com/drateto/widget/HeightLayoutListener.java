/*
 * One-shot layout listener that records the header content's height once it has been laid out,
 * then unregisters itself so later layouts leave the value alone.
 */
package com.drateto.widget;

import android.view.ViewTreeObserver;

class HeightLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final XListView listView;

    HeightLayoutListener(XListView xlistview) {
        this.listView = xlistview;
    }

    @Override
    public void onGlobalLayout() {
        this.listView.headerHeight = this.listView.headerContent.getHeight();
        this.listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
    }
}
