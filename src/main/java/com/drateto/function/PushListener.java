/*
 * Receives pushed data for RtDiagramFragment; only the byte payload form of send does anything.
 */
package com.drateto.function;

import app.net.DataSender;
import app.skin.util.StockItemUtils;

import com.drateto.telegram.parser.ParserTelegram;
import com.drateto.telegram.parser.TelegramParser;
import com.drateto.variable.object.STKItem;

class PushListener implements DataSender {

    final RtDiagramFragment owner;

    PushListener(RtDiagramFragment outer) {
        this.owner = outer;
    }

    @Override
    public void send(String key, String data) {
    }

    @Override
    public void send(String key, String code, byte[] payload) {
        STKItem stkItem = this.owner.stkItem;
        // Acts only when the push's code matches the current stkItem's itemId. It parses the
        // payload as a PUSH telegram, copies its first record into the existing stkItem and marks
        // the chart as loaded. An empty record list would throw.
        if (code.equals(stkItem.itemId)) {
            STKItem item = (STKItem) TelegramParser.parse(ParserTelegram.ParserType.PUSH, payload).records.get(0);
            StockItemUtils.copyItem(this.owner.stkItem, item);
            this.owner.chartLoaded = true;
        }
    }
}
