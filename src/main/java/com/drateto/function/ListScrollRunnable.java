/*
 * Clears the refresh-time text of the XListView at the current tab index, reached through the
 * callback's own owner.
 */
package com.drateto.function;

import com.drateto.widget.XListView;

class ListScrollRunnable implements Runnable {
    final ExchangeCallback owner;

    ListScrollRunnable(ExchangeCallback exchangeCallback) {
        this.owner = exchangeCallback;
    }

    @Override
    public void run() {
        ((XListView) owner.owner.listViews.get(owner.owner.currentTab)).setRefreshTime("");
    }
}
