/*
 * Runnable whose run calls onCancel on the callback held by its owner ItemClickHandler's fragment.
 */
package com.drateto.function;

class DismissLoadingRunnable
        implements Runnable {
    final ItemClickHandler owner;

    DismissLoadingRunnable(ItemClickHandler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.fragment.callback.onCancel();
    }
}
