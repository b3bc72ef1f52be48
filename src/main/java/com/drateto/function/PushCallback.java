/*
 * Applies pushed updates to the rows of an ExpensiveGoldFragment. A push is used only if its item
 * id is in both positionBundle, which QueryCallback fills with each record's index, and
 * nameBundle. The parsed record replaces the row at that index, and the handler gets message 1
 * with the index in arg1; pushes without data are ignored.
 */
package com.drateto.function;

import android.os.Message;

import app.net.DataSender;
import app.skin.util.ConfigLoader;

import com.drateto.telegram.parser.ParseResult;
import com.drateto.telegram.parser.ParserTelegram;
import com.drateto.telegram.parser.TelegramParser;
import com.drateto.variable.object.STKItem;

class PushCallback implements DataSender {

    final ExpensiveGoldFragment owner;

    PushCallback(final ExpensiveGoldFragment owner) {
        this.owner = owner;
    }
    @Override
    public void send(String arg0, String itemId) {}

    @Override
    public void send(String arg0, String itemId, byte[] result) {
        // Ids missing from either bundle are dropped, for example ids absent from the latest query
        // reply, which rebuilt positionBundle.
        if (owner.positionBundle.containsKey(itemId) && owner.nameBundle.containsKey(itemId)) {
            ParseResult parseResult = TelegramParser.parse(ParserTelegram.ParserType.PUSH, ConfigLoader.copyBytes(result));
            STKItem item = parseResult.records.get(0);

            int index = owner.positionBundle.getInt(itemId);
            // Only the first parsed record is used, and it takes the amount stored for its id in
            // nameBundle before replacing the row.
            item.amount = owner.nameBundle.getString(itemId);
            owner.stockItems.set(index, item);
            Message message = Message.obtain();
            message.arg1 = index;
            message.what = 1;
            owner.handler.sendMessage(message);
        }
    }
}
