package com.drateto.function;

class RefreshTask implements Runnable {
    final RateResponseListener owner;

    RefreshTask(RateResponseListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Hides the progress shown for the refresh; owner.owner.callback is read at run time.
        owner.owner.callback.onCancel();
    }
}
