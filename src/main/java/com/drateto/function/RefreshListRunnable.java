/*
 * Clears the refresh time label, by setting an empty string, on the XListView of the owner's
 * current tab.
 */
package com.drateto.function;

import com.drateto.widget.XListView;

class RefreshListRunnable implements Runnable {

    final ExchangeCallback owner;

    RefreshListRunnable(ExchangeCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ((XListView) owner.owner.listViews.get(owner.owner.currentTab)).setRefreshTime("");
    }
}
