/*
 * Handles the server's reply to the cross-rate query and copies the parsed records into the owning
 * CrossRateFragment. On success it parses the packet and stores the paging values and the records.
 * It also maps each item id to its row position, then sends UI messages 3, 7 and 4 in that order.
 * An error reply or a timeout shows a toast and cancels the pending callback.
 */
package com.drateto.function;

import app.net.PacketHeader;
import app.net.ResultListener;
import app.skin.util.ConfigLoader;
import app.skin.util.ToastUtil;

import com.drateto.telegram.parser.ParseResult;
import com.drateto.telegram.parser.ParserTelegram;
import com.drateto.telegram.parser.TelegramParser;
import com.drateto.variable.object.STKItem;

class QueryResponseCallback implements ResultListener {
    final CrossRateFragment owner;

    QueryResponseCallback(CrossRateFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(PacketHeader reply) {
        // The pending callback is cancelled before the reply is inspected, so it ends on success
        // and on failure alike.
        this.owner.callback.onCancel();

        // A reply counts as successful only when both count and size are 0.
        if ((reply.count == 0) && (reply.size == 0)) {
            ParseResult result = TelegramParser.parse(ParserTelegram.ParserType.QUERY, ConfigLoader.copyBytes(reply.data));
            this.owner.scrollOffset = result.status;
            this.owner.rowCount = result.total;
            // The page number is rounded up. For example, scrollOffset 45 with listCount 20 gives
            // ceil(2.25) = 3.
            this.owner.selectedIndex = ((int) Math.ceil((double) this.owner.scrollOffset / (double) this.owner.listCount));
            if (this.owner.rowCount > 0) {
                this.owner.pendingItems = result.records;
                String[] itemIds = new String[this.owner.pendingItems.size()];
                this.owner.positionBundle.clear();
                // The array is created only when it is null, so its length comes from the first
                // reply that has rows.
                if (this.owner.rateLabels == null) {
                    this.owner.rateLabels = new String[this.owner.pendingItems.size()];
                }
                for (int i = 0; i < this.owner.pendingItems.size(); i++) {
                    itemIds[i] = ((STKItem) this.owner.pendingItems.get(i)).itemId;
                    this.owner.positionBundle.putInt(((STKItem) this.owner.pendingItems.get(i)).itemId, i);
                    // Labels are filled from item ids only on the first load, so later replies
                    // leave the labels as they are.
                    if (this.owner.firstLoad) {
                        this.owner.rateLabels[i] = ((STKItem) this.owner.pendingItems.get(i)).itemId;
                    }
                }

                this.owner.firstLoad = false;

                // The push key is appended to the log text only when it is not already there,
                // which keeps the log free of duplicate keys.
                if (this.owner.logText.indexOf(this.owner.pushKey) == -1) {
                    this.owner.appendLogText(this.owner.pushKey + ",");
                }
            }

            this.owner.uiHandler.sendEmptyMessage(3);
            this.owner.uiHandler.sendEmptyMessage(7);
            this.owner.uiHandler.sendEmptyMessage(4);
        } else {
            // An error reply shows its key as the toast text.
            ToastUtil.showToast(this.owner.activity, reply.key);
            this.owner.callback.onCancel();
        }
    }

    @Override
    public void onStart() {
        // This callback shows the server timeout message from the owner's properties and cancels
        // the pending callback.
        ToastUtil.showToast(this.owner.activity, this.owner.properties.getProperty("WITH_SERVER_EXCHANGE_DATA_TIMEOUT"));
        this.owner.callback.onCancel();
    }
}
