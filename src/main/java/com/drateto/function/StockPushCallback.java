/*
 * Receives pushed stock data for the detail page. The two-argument send does nothing. The
 * three-argument send only acts when the page has an item list and its currently shown item has
 * the pushed itemId. It parses the push telegram, merges the first record into the stored item
 * found through itemTable and writes it back. If that item is on screen, it passes the update to
 * the UI handler as message 5.
 */
package com.drateto.function;

import android.os.Message;

import app.net.DataSender;
import app.skin.util.StockItemUtils;

import com.drateto.telegram.parser.ParserTelegram;
import com.drateto.telegram.parser.TelegramParser;
import com.drateto.variable.object.STKItem;

class StockPushCallback implements DataSender {
    final StockDetailFragment page;

    StockPushCallback(StockDetailFragment fragment) {
        this.page = fragment;
    }

    @Override
    public void send(String url, String itemId) {
    }

    @Override
    public void send(String url, String itemId, byte[] data) {
        StockDetailFragment page = this.page;
        // Pushes for items other than the one at itemPosition are dropped, as are pushes arriving
        // before stkItems exists.
        if (page.stkItems != null && ((STKItem) page.stkItems.get(page.itemPosition)).itemId.equals(itemId)) {
            StockDetailFragment page2 = this.page;
            STKItem stock = (STKItem) page2.stkItems.get(page2.itemTable.getInt(itemId));
            STKItem update = (STKItem) TelegramParser.parse(ParserTelegram.ParserType.PUSH, data).records.get(0);
            // The stored object is updated in place from the parsed record, then set back at its
            // index.
            StockItemUtils.copyItem(stock, update);
            StockDetailFragment page3 = this.page;
            page3.stkItems.set(page3.itemTable.getInt(itemId), stock);
            StockDetailFragment page4 = this.page;
            // getInt with -1 gives a value that never matches a valid position when itemId is
            // missing from itemTable.
            if (page4.itemTable.getInt(itemId, -1) == page4.itemPosition) {
                Message msg = new Message();
                msg.what = 5;
                msg.obj = update;
                page4.uiHandler.sendMessage(msg);
            }
        }
    }
}
