/*
 * When run, calls onCancel on the callback reached through the ModeToggleListener's owner field.
 */
package com.drateto.function;

class ReloadRunnable implements Runnable {

    ReloadRunnable(final ModeToggleListener modeToggleListener) {
        this.owner = modeToggleListener;
    }

    private final ModeToggleListener owner;

    @Override
    public void run() {
        owner.owner.callback.onCancel();
    }
}
