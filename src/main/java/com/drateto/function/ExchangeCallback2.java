/*
 * Result listener for a server exchange started by PersonalMessageFragment. Both callbacks clear
 * the owner's loading flag, call callback.onCancel and post a list refresh to the UI thread.
 * onStart also shows the exchange-timeout text, and onResult either hands the decoded payload to
 * messageHandler or shows head.key as a toast.
 */
package com.drateto.function;

import app.net.PacketHeader;
import app.net.ResultListener;
import app.skin.util.ConfigLoader;
import app.skin.util.ToastUtil;

class ExchangeCallback2 implements ResultListener {
    final PersonalMessageFragment owner;

    ExchangeCallback2(PersonalMessageFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onStart() {
        this.owner.loading = false;
        ToastUtil.showToast(this.owner.activity, this.owner.properties.getProperty("WITH_SERVER_EXCHANGE_DATA_TIMEOUT"));
        this.owner.callback.onCancel();
        this.owner.activity.runOnUiThread(new ListRefreshRunnable(this));
    }

    @Override
    public void onResult(PacketHeader head) {
        this.owner.loading = false;
        this.owner.callback.onCancel();
        this.owner.activity.runOnUiThread(new ListRefresher(this));
        // A header with count and size both 0 takes the payload path: the copied data bytes are
        // decoded to a string and sent as message 2, so messageHandler handles them on its own
        // thread. Any other header shows head.key as the toast text.
        if (head.count == 0 && head.size == 0) {
            this.owner.messageHandler.obtainMessage(2, ConfigLoader.decodeString(ConfigLoader.copyBytes(head.data))).sendToTarget();
        } else {
            ToastUtil.showToast(this.owner.activity, head.key);
        }
    }
}
