/*
 * Handles the result of the delete request. Each outcome first calls callback.onCancel() to end
 * the pending state, then either leaves edit mode and reloads the current tab or shows a toast.
 */
package com.drateto.function;

import app.net.PacketHeader;
import app.net.ResultListener;
import app.skin.util.ToastUtil;

/**
 * Reply to deleting the selected messages: on success leaves edit mode and asks for the list
 * again; otherwise shows result.key.
 */
class QueryResponseCallback2 implements ResultListener {
    final PersonalMessageFragment owner;

    QueryResponseCallback2(PersonalMessageFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(PacketHeader result) {
        this.owner.callback.onCancel();
        // Success needs both size and count to be zero; any other pair shows result.key instead.
        if (result.size == 0 && result.count == 0) {
            this.owner.messageHandler.sendEmptyMessage(3);
            // The reload is posted to the UI thread, and it uses whatever currentTab holds when it
            // runs.
            this.owner.activity.runOnUiThread(new RefreshRunnable());
            return;
        }
        ToastUtil.showToast(this.owner.activity, result.key);
    }

    @Override
    public void onStart() {
        // onStart shows the timeout text and cancels, the same as a failed exchange.
        ToastUtil.showToast(this.owner.activity, this.owner.properties.getProperty("WITH_SERVER_EXCHANGE_DATA_TIMEOUT"));
        this.owner.callback.onCancel();
    }

    private class RefreshRunnable implements Runnable {
        @Override
        public void run() {
            owner.selectTab(owner.currentTab);
        }
    }
}
