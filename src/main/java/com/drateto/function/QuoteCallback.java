/*
 * Receives the result of a quote query for PersonalMessageDetailFragment. A header with count and
 * size both 0 counts as success: the payload is parsed as a QUERY telegram and the first record is
 * posted to the owner's handler as what=1. Any other header shows its key as a toast and cancels
 * through the owner's callback; onStart does the same with the server-timeout message.
 */
package com.drateto.function;

import app.net.PacketHeader;
import app.net.ResultListener;
import app.skin.util.ConfigLoader;
import app.skin.util.ToastUtil;

import com.drateto.telegram.parser.ParserTelegram;
import com.drateto.telegram.parser.TelegramParser;
import com.drateto.variable.object.STKItem;

import java.util.ArrayList;

class QuoteCallback implements ResultListener {
    final PersonalMessageDetailFragment owner;

    QuoteCallback(PersonalMessageDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(PacketHeader receivedBytes)
    {
        if ((receivedBytes.count == 0) && (receivedBytes.size == 0))
        {
            ParserTelegram.ParserType tmpType = ParserTelegram.ParserType.QUERY;
            ArrayList stkItemArrayList = TelegramParser.parse(tmpType,
                    ConfigLoader.copyBytes(receivedBytes.data)).records;
            STKItem quote = null;

            if (stkItemArrayList != null && !stkItemArrayList.isEmpty())
            {
                // Only the first parsed item is passed on. If the list is null or empty, what=1 is still
                // sent, with a null obj.
                quote = (STKItem) stkItemArrayList.get(0);
            }

            // sendToTarget queues the message on the owner's handler, so the parsed quote is
            // handled on that handler's thread, not in this callback.
            this.owner.handler
                    .obtainMessage(1, quote)
                    .sendToTarget();
        }
        else 
        {
            ToastUtil.showToast(owner.activity, receivedBytes.key);
            this.owner.callback.onCancel();
        }
    }

    @Override
    public void onStart() {
        ToastUtil.showToast(
                owner.activity, owner.properties.getProperty("WITH_SERVER_EXCHANGE_DATA_TIMEOUT"));
        this.owner.callback.onCancel();
    }
}
