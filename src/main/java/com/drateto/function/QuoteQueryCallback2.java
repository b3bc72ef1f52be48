/*
 * Handles the reply to a quote query for RtDiagramFragment's item. It signals the fragment and
 * copies the first parsed record into owner.stkItem. While the item has no loadedData, it also
 * sets up live updates and redraws the header. It does not compare reply.code with a request id.
 */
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

class QuoteQueryCallback2 implements ResultListener {
    final RtDiagramFragment owner;

    QuoteQueryCallback2(RtDiagramFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(PacketHeader reply) {
        STKItem item = null;
        // This runs for every reply, success or error: message 6 in composite mode, otherwise
        // callback.onCancel().
        if (owner.composite) {
            owner.taskHandler.sendEmptyMessage(6);
        } else {
            owner.callback.onCancel();
        }
        // Only a reply with count and size both zero is parsed. Any other reply shows reply.key
        // as a toast.
        if (reply.count == 0 && reply.size == 0) {
            byte[] payload = ConfigLoader.copyBytes(reply.data);
            ArrayList<STKItem> records = TelegramParser.parse(ParserTelegram.ParserType.QUERY, payload).records;
            // A reply with no records leaves the item as it is.
            if (records.isEmpty()) return;
            item = records.get(0);
            StockItemUtils.copyItem(owner.stkItem, item);
            // This setup runs only while stkItem.loadedData is null; replies after that skip the
            // block.
            if (owner.stkItem.loadedData == null) {
                // Outside composite mode, the StockPushManager singleton is asked to push the
                // item, using the symbol type resolved for its id with false as the second
                // argument.
                if (!owner.composite) {
                    StockPushManager pushManager = StockPushManager
                            .getInstance();
                    pushManager.pushStockCsv(
                            pushManager.resolveSymbolType(
                                    owner.stkItem.itemId, false),
                            owner.stkItem.itemId);
                }
                // dataTaskCallback is added only if it is not already registered, so repeated
                // replies do not register it twice.
                if (!ConnectionManager.getInstance().hasDataListener(
                        owner.dataTaskCallback))
                    ConnectionManager.getInstance().addDataListener(
                            owner.dataTaskCallback);
                owner.refreshHeader();
            }
        } else {
            ToastUtil.showToast(owner.activity, reply.key);
        }
    }

    @Override
    public void onStart() {
        if (owner.composite) {
            owner.taskHandler.sendEmptyMessage(6);
        } else
            owner.callback.onCancel();
    }
}
