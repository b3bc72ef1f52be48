package com.drateto.function;

import com.drateto.widget.XListView;

class ListRefreshRunnable implements Runnable {
    final ExchangeCallback2 owner;

    ListRefreshRunnable(ExchangeCallback2 paramExchangeCallback2) {
        this.owner = paramExchangeCallback2;
    }

    @Override
    public void run() {
        ((XListView) this.owner.owner.listViews.get(this.owner.owner.currentTab)).stopRefresh();
    }
}
