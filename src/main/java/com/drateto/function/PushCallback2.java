/*
 * Receives pushed quote packets for CrossRateFragment. The three-argument send parses the packet,
 * replaces the matching row in stkItems and signals uiHandler, and the two-argument send does
 * nothing.
 */
package com.drateto.function;

import android.os.Message;

import app.net.DataSender;
import app.skin.util.ConfigLoader;

import com.drateto.telegram.parser.ParserTelegram;
import com.drateto.telegram.parser.TelegramParser;
import com.drateto.variable.object.STKItem;

class PushCallback2 implements DataSender {
    final CrossRateFragment owner;

    PushCallback2(CrossRateFragment owner) {
        this.owner = owner;
    }

    @Override
    public void send(String key, String tag) {
    }

    @Override
    public void send(String key, String tag, byte[] cast) {
        // A push whose tag has no entry in positionBundle or no entry in nameBundle is dropped.
        if (this.owner.positionBundle.containsKey(tag) && this.owner.nameBundle.containsKey(tag)) {
            // The bytes are copied and parsed as a PUSH telegram, and only the first record is
            // used.
            STKItem item = (STKItem) TelegramParser.parse(ParserTelegram.ParserType.PUSH, ConfigLoader.copyBytes(cast)).records.get(0);
            int index = this.owner.positionBundle.getInt(tag);
            // The item's amount field receives the tag's name from nameBundle before the row is
            // replaced.
            item.amount = this.owner.nameBundle.getString(tag);
            this.owner.stkItems.set(index, item);
            // The message uses what=1 and carries the replaced row's index in arg1.
            Message upMsg = Message.obtain();
            upMsg.arg1 = index;
            upMsg.what = 1;
            this.owner.uiHandler.sendMessage(upMsg);
        }
    }
}
