package com.drateto.function;

import java.util.ArrayList;

import app.net.ConnectionManager;
import app.net.PacketHeader;
import app.net.ResultListener;
import app.skin.util.ConfigLoader;
import app.skin.util.StockItemUtils;
import app.skin.util.ToastUtil;
import app.stock.StockPushManager;
import com.drateto.telegram.parser.ParserTelegram;
import com.drateto.telegram.parser.TelegramParser;
import com.drateto.variable.object.STKItem;

/**
 * Handles the quote query reply for the chart screen and copies the parsed item into the shared
 * stkItem.
 */
class QuoteQueryCallback2 implements ResultListener {
    final RtDiagramFragment of;

    QuoteQueryCallback2(RtDiagramFragment ofVar) {
        of = ofVar;
    }

    @Override
    public void onResult(PacketHeader parame) {
        STKItem localSTKItem = null;
        // This runs for every reply, success or error: message 6 in composite mode, otherwise
        // callback.onCancel().
        if (of.composite) {
            of.taskHandler.sendEmptyMessage(6);
        } else {
            of.callback.onCancel();
        }
        // Only a reply with count and size both zero is parsed. Any other reply shows parame.key
        // as a toast.
        if (parame.count == 0 && parame.size == 0) {
            byte[] arrayOfByte = ConfigLoader.copyBytes(parame.data);
            ArrayList<STKItem> records = TelegramParser.parse(ParserTelegram.ParserType.QUERY, arrayOfByte).records;
            // A reply with no records leaves the item as it is.
            if (records.isEmpty()) return;
            localSTKItem = records.get(0);
            StockItemUtils.copyItem(of.stkItem, localSTKItem);
            // Push and data listener are set up only while loadedData is still null. The
            // hasDataListener check keeps the listener from being added twice.
            if (of.stkItem.loadedData == null) {
                // In composite mode no CSV push is requested here.
                if (!of.composite) {
                    StockPushManager localStockPushManager = StockPushManager
                            .getInstance();
                    localStockPushManager.pushStockCsv(
                            localStockPushManager.resolveSymbolType(
                                    of.stkItem.itemId, false),
                            of.stkItem.itemId);
                }
                if (!ConnectionManager.getInstance().hasDataListener(
                        of.dataTaskCallback))
                    ConnectionManager.getInstance().addDataListener(
                            of.dataTaskCallback);
                of.refreshHeader();
            }
        } else {
            ToastUtil.showToast(of.activity, parame.key);
        }
    }

    @Override
    public void onStart() {
        if (of.composite) {
            of.taskHandler.sendEmptyMessage(6);
        } else
            of.callback.onCancel();
    }
}
