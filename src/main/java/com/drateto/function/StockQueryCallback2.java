/*
 * Handles the detail page's one-off quote query. Both onStart and onResult clear quoteRequested,
 * set resumed and cancel the host callback. A zero count and size mean success. In that case the
 * first QUERY record is merged into the stored item, a UI task shows it, the quote listener is
 * registered if needed, and push updates are subscribed for the item. Otherwise message 4 carries
 * the server key to the UI handler. Message 6 is always sent at the end.
 */
package com.drateto.function;

import android.os.Bundle;
import android.os.Message;

import app.net.ConnectionManager;
import app.net.PacketHeader;
import app.net.ResultListener;
import app.skin.util.ConfigLoader;
import app.skin.util.StockItemUtils;
import app.stock.StockPushManager;

import com.drateto.telegram.parser.ParserTelegram;
import com.drateto.telegram.parser.TelegramParser;
import com.drateto.variable.object.STKItem;

class StockQueryCallback2 implements ResultListener {
    final StockDetailFragment page;

    StockQueryCallback2(StockDetailFragment fragment) {
        this.page = fragment;
    }

    @Override
    public void onStart() {
        this.page.quoteRequested = false;
        this.page.resumed = true;
        this.page.callback.onCancel();
    }

    @Override
    public void onResult(PacketHeader packet) {
        // Once the view is destroyed nothing is touched, including the flags and the callback.
        if (this.page.viewDestroyed) return;
        this.page.quoteRequested = false;
        this.page.resumed = true;
        if (packet.count == 0 && packet.size == 0) {
            // The packet bytes are copied before parsing; only the first parsed record is used.
            STKItem update = (STKItem) TelegramParser.parse(ParserTelegram.ParserType.QUERY, ConfigLoader.copyBytes(packet.data)).records.get(0);
            StockDetailFragment page = this.page;
            STKItem stock = (STKItem) page.stkItems.get(page.itemTable.getInt(update.itemId));
            StockItemUtils.copyItem(stock, update);
            StockDetailFragment page2 = this.page;
            page2.stkItems.set(page2.itemTable.getInt(stock.itemId), stock);
            Bundle bundle = new Bundle();
            bundle.putBoolean("IsStockDetailFrame", true);
            this.page.activity.runOnUiThread(new StockItemUpdateTask(this, stock));
            // The check keeps the same listener from being added twice across repeated queries.
            if (!ConnectionManager.getInstance().hasDataListener(this.page.quoteListener)) {
                ConnectionManager.getInstance().addDataListener(this.page.quoteListener);
            }
            StockPushManager manager = StockPushManager.getInstance();
            // Push for this item is requested only after a good query result, so pushes then merge
            // into the item just stored.
            manager.pushStockCsv(manager.resolveSymbolType(stock.itemId, false), stock.itemId);
        } else {
            Message msg = new Message();
            msg.what = 4;
            msg.obj = packet.key;
            this.page.uiHandler.sendMessage(msg);
        }
        // These two steps run after both the success and the error branch.
        this.page.callback.onCancel();
        this.page.uiHandler.sendEmptyMessageDelayed(6, 0L);
    }
}
