/*
 * Delayed task posted by DropdownItemClickListener2, which calls the CrossRateFragment callback's
 * onCancel when it runs.
 */
package com.drateto.function;

class ListRefreshTask implements Runnable {
    final DropdownItemClickListener2 owner;

    ListRefreshTask(DropdownItemClickListener2 owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.owner.callback.onCancel();
    }
}
