package com.drateto.function;

class RefreshTask implements Runnable {
    final RateResponseListener owner;

    RefreshTask(RateResponseListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // owner.owner.callback is read at run time, not at construction.
        owner.owner.callback.refresh();
    }
}
