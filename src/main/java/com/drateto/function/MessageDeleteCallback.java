/*
 * Handles the server result of a message delete for PersonalMessageFragment. It dismisses the
 * pending callback and drops results that are older than the current query. It then either reports
 * full deletion and posts message 1 to the fragment's handler, or shows the text the server
 * returned.
 */
package com.drateto.function;

import app.net.PacketHeader;
import app.net.ResultListener;
import app.skin.util.ToastUtil;

class MessageDeleteCallback implements ResultListener {
    final PersonalMessageFragment owner;

    MessageDeleteCallback(PersonalMessageFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(PacketHeader result) {
        // The cancel runs before the stale check, so even a dropped result ends the wait.
        this.owner.callback.onCancel();
        // A result whose code is below the current queryId belongs to an older request and is
        // ignored.
        if (result.code < this.owner.queryId) {
            return;
        }
        if (result.size == 0 && result.count == 0) {
            ToastUtil.showToast(this.owner.activity, "所有訊息已刪除。");
            this.owner.messageHandler.obtainMessage(1, "").sendToTarget();
            return;
        }
        ToastUtil.showToast(this.owner.activity, result.key);
    }

    @Override
    public void onStart() {
        ToastUtil.showToast(this.owner.activity, this.owner.properties.getProperty("WITH_SERVER_EXCHANGE_DATA_TIMEOUT"));
        this.owner.callback.onCancel();
    }
}
