/*
 * Holds one StatusEvent and, when run, passes it to owner.owner.onTaskResult on whichever thread
 * executes this Runnable.
 */
package com.drateto.function;

import app.net.StatusEvent;

class DispatchTask implements Runnable {
    final UiThreadResponseListener owner;
    final StatusEvent result;

    DispatchTask(UiThreadResponseListener owner, StatusEvent result) {
        this.owner = owner;
        this.result = result;
    }


    @Override
    public void run() {
        owner.owner.onTaskResult(result);
    }
}
