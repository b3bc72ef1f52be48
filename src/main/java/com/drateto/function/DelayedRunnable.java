/*
 * When run, calls onCancel on the callback of the ToggleFlagClick's owning fragment.
 */
package com.drateto.function;

class DelayedRunnable implements Runnable {
    final ToggleFlagClick owner;

    DelayedRunnable(ToggleFlagClick owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.owner.callback.onCancel();
    }
}
