package com.drateto.function;

import android.os.Message;

import app.net.DataSender;
import app.skin.util.ConfigLoader;
import com.drateto.telegram.parser.ParserTelegram;
import com.drateto.telegram.parser.TelegramParser;
import com.drateto.variable.object.STKItem;

/**
 * Receives pushed quote data and forwards updates for the shown item to uiHandler.
 */
class PushMessageListener2 implements DataSender {
    final AlertNotificationFragment l;

    PushMessageListener2(AlertNotificationFragment paramL) {
        l = paramL;
    }

    @Override
    public void send(String paramString1, String paramString2) {
    }

    @Override
    public void send(String paramString1, String paramString2,
                     byte[] paramArrayOfByte) {
        // Only pushes for stkItem.itemId are handled. The bytes are copied, parsed, and the first
        // item is sent as message 8.
        if (paramString2.equals(l.stkItem.itemId)) {
            STKItem localSTKItem = (STKItem) TelegramParser.parse(
                    ParserTelegram.ParserType.PUSH, ConfigLoader.copyBytes(paramArrayOfByte)).records
                    .get(0);
            Message localMessage = new Message();
            localMessage.what = 8;
            localMessage.obj = localSTKItem;
            l.handler.sendMessage(localMessage);
        }
    }
}
