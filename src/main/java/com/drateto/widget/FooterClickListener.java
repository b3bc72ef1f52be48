/*
 * Footer click handler for XListView: flags the list as loading more, switches the footer to its
 * loading state (2), then notifies the load-more listener if one is set.
 */
package com.drateto.widget;

import android.view.View;

class FooterClickListener implements View.OnClickListener {
    final XListView listView;

    FooterClickListener(XListView xlistview) {
        this.listView = xlistview;
    }

    @Override
    public void onClick(View view) {
        this.listView.loadingMore = true;
        this.listView.footerView.setState(2);
        if (listView.loadMoreListener != null) {
            listView.loadMoreListener.onRefresh();
        }
    }
}
