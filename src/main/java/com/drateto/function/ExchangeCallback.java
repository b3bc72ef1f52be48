/*
 * Receives the reply to a PersonalMessageFragment request. onResult clears the loading flag,
 * cancels the fragment's callback and posts a scroll to the UI thread. It then ignores stale
 * replies: a reply with zero count and size has its data decoded to text and sent to
 * messageHandler as message 1, and any other reply shows its key as a toast. onStart is handled as
 * a timeout: it clears the loading flag, toasts the timeout message, cancels the callback and
 * posts a list refresh.
 */
package com.drateto.function;

import android.app.Activity;

import app.net.PacketHeader;
import app.net.ResultListener;
import app.skin.util.ConfigLoader;
import app.skin.util.ToastUtil;

class ExchangeCallback implements ResultListener {

    final PersonalMessageFragment owner;

    ExchangeCallback(PersonalMessageFragment outer) {
        this.owner = outer;
    }

    @Override
    public void onResult(PacketHeader packet) {
        owner.loading = false;
        owner.callback.onCancel();

        owner.activity.runOnUiThread(new ListScrollRunnable(this));

        // A reply whose code is below the current queryId belongs to an older query; for example,
        // with queryId 5 a reply with code 4 is dropped, while a code of 5 or more is processed.
        if (packet.code < owner.queryId) {
            return;
        }

        if (packet.count == 0 && packet.size == 0) {
            byte[] data = ConfigLoader.copyBytes(packet.data);
            String text = ConfigLoader.decodeString(data);
            owner.messageHandler.obtainMessage(1, text).sendToTarget();
        } else {
            Activity activity = owner.activity;
            String message = packet.key;
            ToastUtil.showToast(activity, message);
        }
    }

    @Override
    public void onStart() {
        owner.loading = false;

        Activity activity = owner.activity;
        String message = owner.properties.getProperty("WITH_SERVER_EXCHANGE_DATA_TIMEOUT");
        ToastUtil.showToast(activity, message);

        owner.callback.onCancel();

        owner.activity.runOnUiThread(new RefreshListRunnable(this));
    }
}
