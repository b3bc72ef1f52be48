/*
 * Folds pushed quote packets into the exchange list's rows. A packet is used only when its itemId
 * is present in both mPosition and mName. Its first parsed record takes the display name from
 * mName and is copied into the matching itemSet entry. Message 1 carrying the row index is then
 * sent to uiHandler. In iceMode, a changed changeAmount on an alert-enabled item also marks the
 * copy kept in spareBundle as new and hands it to wavePlayer. The two-argument send does nothing.
 */
package com.drateto.function;

import android.os.Message;

import app.net.DataSender;
import app.skin.util.ConfigLoader;
import app.skin.util.StockItemUtils;
import com.drateto.function.notify.AlertSettings;
import com.drateto.telegram.parser.ParserTelegram;
import com.drateto.telegram.parser.TelegramParser;
import com.drateto.variable.object.STKItem;

import java.util.ArrayList;

class PushQuoteListener implements DataSender {

    final QuotesExchangeFragment owner;

    PushQuoteListener(QuotesExchangeFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void send(String name, String itemId, byte[] payload) {
        if (owner.mPosition.containsKey(itemId)
                && owner.mName.containsKey(itemId)) {
            // The payload goes through copyBytes before parsing, and only the first parsed record
            // is read.
            ArrayList<STKItem> data = TelegramParser
                    .parse(ParserTelegram.ParserType.PUSH,
                            ConfigLoader.copyBytes(payload))
                    .records;
            boolean hasAlert = false;
            STKItem dataItem = data.get(0);
            int position = owner.mPosition.getInt(itemId);

            // amount is overwritten with the display name from mName; StockDetailAdapter likewise
            // shows amount as an item's label.
            dataItem.amount = owner.mName.getString(itemId);

            if (owner.iceMode) {
                // The comparison uses the copy stored in spareBundle under tabNames[position], the
                // name-to-item map built by StockListHandler's message 5. An equal changeAmount
                // leaves hasAlert false, so wavePlayer is not touched.
                if (AlertSettings.isEnabled(owner.activity,
                        owner.pageType,
                        ((STKItem) owner.spareBundle.getParcelable(owner.tabNames[position])).itemId)
                        && !dataItem.changeAmount
                        .equals(((STKItem) owner.spareBundle
                                .getParcelable(
                                owner.tabNames[position])).changeAmount)) {
                    hasAlert = true;
                    ((STKItem) owner.spareBundle.getParcelable(owner.tabNames[position])).isNew = true;
                }
            }

            if (hasAlert) {
                owner.wavePlayer.setItemAt(position,
                        (STKItem) owner.spareBundle
                                .getParcelable(owner.tabNames[position]));
            }

            // The row to update is found through itemPositionBundle by itemId (itemSet order) and
            // filled from the pushed record by copyItem. It is then stored back at the index taken
            // from mPosition.
            STKItem target = owner.itemSet.get(owner.itemPositionBundle
                    .getInt(dataItem.itemId));
            StockItemUtils.copyItem(target, dataItem);
            owner.itemSet.set(position, target);

            Message msg = Message.obtain();
            // arg1 carries the row index that the what-1 handling uses to refresh that single row.
            msg.arg1 = position;
            msg.what = 1;
            owner.uiHandler.sendMessage(msg);

        }
    }

    @Override
    public void send(String name, String message) {

    }
}
