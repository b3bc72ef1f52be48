/*
 * Receives pushed data for the alert screen. The two-argument send does nothing. The
 * three-argument send acts only when itemId matches the screen's current item: it parses a copy of
 * the payload as a PUSH telegram and posts the first record to the fragment's handler as message
 * 8.
 */
package com.drateto.function;

import android.os.Message;

import app.net.DataSender;
import app.skin.util.ConfigLoader;
import com.drateto.telegram.parser.ParserTelegram;
import com.drateto.telegram.parser.TelegramParser;
import com.drateto.variable.object.STKItem;

class PushMessageListener2 implements DataSender {
    final AlertNotificationFragment owner;

    PushMessageListener2(AlertNotificationFragment owner) {
        this.owner = owner;
    }

    @Override
    public void send(String name, String itemId) {
    }

    @Override
    public void send(String name, String itemId,
                     byte[] payload) {
        if (itemId.equals(owner.stkItem.itemId)) {
            // Only the first record is read, so the payload is expected to hold at least one.
            STKItem item = TelegramParser.parse(
                    ParserTelegram.ParserType.PUSH, ConfigLoader.copyBytes(payload)).records
                    .get(0);
            Message msg = new Message();
            msg.what = 8;
            msg.obj = item;
            owner.handler.sendMessage(msg);
        }
    }
}
