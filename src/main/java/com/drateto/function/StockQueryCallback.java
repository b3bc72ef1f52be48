/*
 * Handles replies to a stock query for an AlertNotificationFragment. onResult posts message 1, or
 * message 5 carrying the first parsed STKItem, to the page's handler. Both onResult and onStart
 * then push the page's stkItem symbol through StockPushManager and call page.queryAlertList.
 */
package com.drateto.function;

import android.os.Message;

import java.util.ArrayList;

import app.net.PacketHeader;
import app.net.ResultListener;
import app.stock.StockPushManager;
import app.skin.util.ConfigLoader;

import com.drateto.telegram.parser.ParserTelegram;
import com.drateto.telegram.parser.TelegramParser;
import com.drateto.variable.object.STKItem;

class StockQueryCallback implements ResultListener {
    final AlertNotificationFragment page;

    StockQueryCallback(AlertNotificationFragment page) {
        this.page = page;
    }

    @Override
    public void onResult(PacketHeader header) {
        // A nonzero count or size, or a reply with no records, sends message 1. Otherwise the
        // first parsed item is sent as message 5.
        if(header.count != 0 || header.size != 0) {
            page.handler.sendEmptyMessage(1);
        } else {
            // Only the first parsed record is forwarded below; any further records are not used.
            ArrayList<STKItem> records = TelegramParser.parse(ParserTelegram.ParserType.QUERY, ConfigLoader.copyBytes(header.data)).records;
            if (records.isEmpty()) {
                page.handler.sendEmptyMessage(1);
            } else {
                Message msg = new Message();
                msg.what = 5;
                msg.obj = records.get(0);
                page.handler.sendMessage(msg);
            }
        }

        // Runs after either branch, so the push and the alert-list query happen whether or not the
        // reply held records.
        StockPushManager stockPushManager = StockPushManager.getInstance();
        stockPushManager.pushStockCsv(stockPushManager.resolveSymbolType(page.stkItem.itemId, false), page.stkItem.itemId);

        page.queryAlertList();
    }

    @Override
    public void onStart() {
        // The same push and query as at the end of onResult, done at start as well.
        StockPushManager stockPushManager = StockPushManager.getInstance();
        stockPushManager.pushStockCsv(stockPushManager.resolveSymbolType(page.stkItem.itemId, false), page.stkItem.itemId);

        page.queryAlertList();
    }
}
