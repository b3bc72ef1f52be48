/*
 * Stops the pull-to-refresh animation on the XListView of the current tab. It reaches the list
 * through the owner's owner.
 */
package com.drateto.function;

import com.drateto.widget.XListView;

class ListRefreshRunnable implements Runnable {
    final ExchangeCallback2 owner;

    ListRefreshRunnable(ExchangeCallback2 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ((XListView) this.owner.owner.listViews.get(this.owner.owner.currentTab)).stopRefresh();
    }
}
