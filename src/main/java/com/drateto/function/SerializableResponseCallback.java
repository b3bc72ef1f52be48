/*
 * Handles the alert query reply for QuotePriceFragment. A good reply is parsed into a bundle, and
 * the entry for the current item's id is sent as message 0 to the fragment's handler. A failed
 * reply toasts the header key. The progress callback is cancelled on start and after each result.
 */
package com.drateto.function;

import android.os.Message;

import app.net.PacketHeader;
import app.net.ResultListener;
import app.skin.util.ConfigLoader;
import app.skin.util.ToastUtil;

import com.drateto.function.notify.AppUtils;
import com.drateto.telegram.parser.TelegramParser;

class SerializableResponseCallback implements ResultListener {
    final QuotePriceFragment outer;

    SerializableResponseCallback(QuotePriceFragment quotePriceFragment) {
        this.outer = quotePriceFragment;
    }

    @Override
    public void onStart() {
        this.outer.callback.onCancel();
    }

    @Override
    public void onResult(PacketHeader packetHeader) {
        if (packetHeader.count == 0 && packetHeader.size == 0) {
            Message message = new Message();
            message.what = 0;
            // The entry is null when the bundle has no key for this id, and message 0 then hides
            // the alert icon.
            message.obj = TelegramParser.parseBundleFromString(AppUtils.bytesToString(ConfigLoader.copyBytes(packetHeader.data))).getSerializable(this.outer.currentItem.itemId);
            this.outer.handler.sendMessage(message);
        } else {
            ToastUtil.showToast(this.outer.activity, packetHeader.key);
        }
        this.outer.callback.onCancel();
    }
}
