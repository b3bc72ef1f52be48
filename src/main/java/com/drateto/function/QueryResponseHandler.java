/*
 * Handles the reply to the exchange-list query. onStart shows the timeout text and cancels the
 * fragment's callback. onResult also cancels it. When the header's count and size are both zero,
 * it parses the data, stores the totals and page count, and rebuilds the itemId-to-row map. It
 * then seeds the stored list ids if none exist, saves the records, refreshes alert flags in
 * hornBundle and sends messages 0, 1 and 2 to uiHandler. Any other header shows its key as a
 * toast.
 */
package com.drateto.function;

import app.net.PacketHeader;
import app.net.ResultListener;
import app.skin.util.ConfigLoader;
import app.skin.util.ToastUtil;
import java.util.Arrays;
import com.drateto.function.notify.AlertSettings;
import com.drateto.function.notify.StockListStore;
import com.drateto.telegram.parser.ParseResult;
import com.drateto.telegram.parser.ParserTelegram;
import com.drateto.telegram.parser.TelegramParser;
import com.drateto.variable.object.AppSettings;
import com.drateto.variable.object.STKItem;

class QueryResponseHandler implements ResultListener {

    final QuotesExchangeFragment owner;

    QueryResponseHandler(QuotesExchangeFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onStart() {
        ToastUtil.showToast(owner.activity, owner.properties
                .getProperty("WITH_SERVER_EXCHANGE_DATA_TIMEOUT"));
        owner.callback.onCancel();
    }

    @Override
    public void onResult(PacketHeader userInfo) {
        owner.callback.onCancel();
        if (userInfo.count == 0 && userInfo.size == 0) {
            ParseResult result = TelegramParser
                    .parse(ParserTelegram.ParserType.QUERY,
                            ConfigLoader.copyBytes(userInfo.data));
            owner.indexW = result.status;
            owner.itemCount = result.total;
            // indexY is indexW divided by listCount, rounded up: 45 and 20 give ceil(2.25) = 3. A
            // listCount of 0 makes the cast yield Integer.MAX_VALUE, or 0 when indexW is also 0.
            owner.indexY = (int) Math.ceil((double) owner.indexW
                    / (double) owner.listCount);

            // With no records, the lists, maps and stored ids keep their old contents, but the
            // three UI messages are still sent.
            if (owner.itemCount > 0) {
                for (STKItem item : result.records) {
                    // soundDataList is appended to, not replaced, so records from earlier replies
                    // stay in it and are passed to wavePlayer too.
                    owner.soundDataList.add(item);
                }
                owner.wavePlayer.setItems(owner.soundDataList);
                owner.listCa = result.records;
                String[] temp = new String[owner.listCa.size()];
                // mPosition is rebuilt from scratch to map only this reply's itemIds to their
                // rows; PushQuoteListener ignores pushes for ids missing from it.
                owner.mPosition.clear();

                // extraLabels is sized on first use. Later replies reuse it, growing it when
                // they carry more records.
                if (owner.extraLabels == null) {
                    owner.extraLabels = new String[owner.listCa.size()];
                } else if (owner.extraLabels.length < owner.listCa.size()) {
                    owner.extraLabels = Arrays.copyOf(owner.extraLabels, owner.listCa.size());
                }

                owner.tempBuilder = new StringBuilder();
                // tempBuilder becomes every itemId followed by a comma, e.g. "USD,JPY,".
                for (int n = 0; n < owner.listCa.size(); n++) {
                    owner.tempBuilder.append(owner.listCa.get(n).itemId)
                            .append(",");
                }
                // A list is saved only when none is stored yet. tempBuilder forms section 1 and
                // sections 2 to 5 stay empty, e.g. "1:USD,JPY,@2:@3:@4:@5:@".
                if (StockListStore.loadListIds(
                        owner.activity, AppSettings.prodId,
                        AppSettings.uniqueId) == null) {

                    String orgStr = "1:" + owner.tempBuilder.toString()
                            + "@2:@3:@4:@5:@";
                    if (orgStr != null) {
                        StockListStore.saveListDetails(owner.activity,
                                AppSettings.prodId, AppSettings.uniqueId,
                                orgStr);
                    }
                }

                for (int i = 0; i < owner.listCa.size(); i++) {
                    temp[i] = owner.listCa.get(i).itemId;
                    owner.mPosition.putInt(owner.listCa.get(i).itemId, i);

                    // extraLabels is refilled only while needsRefresh is set, and the flag is
                    // cleared right after the loop, so later replies leave the labels as they
                    // were.
                    if (owner.needsRefresh) {
                        owner.extraLabels[i] = owner.listCa.get(i).itemId;
                    }
                }

                owner.needsRefresh = false;

                StockListStore.saveStockItems(owner.activity, result.records);

                // exchangeCode plus a comma is appended only when indexOf finds no occurrence, so
                // repeated replies add it once.
                if (owner.accumulatedLog.indexOf(owner.exchangeCode) == -1) {
                    owner.appendAccumulatedLog(owner.exchangeCode + ",");
                }

                // hornBundle is rebuilt from this reply alone: a code gets true when its alert is
                // enabled for pageType, and codes without an alert are absent rather than false.
                owner.hornBundle.clear();
                for (String code : temp) {
                    if (AlertSettings.isEnabled(owner.activity,
                            owner.pageType, code)) {
                        owner.hornBundle.putBoolean(code, true);
                    }
                }
            }

            owner.uiHandler.sendEmptyMessage(0);
            owner.uiHandler.sendEmptyMessage(1);
            owner.uiHandler.sendEmptyMessage(2);
        } else {
            ToastUtil.showToast(owner.activity, userInfo.key);
            owner.callback.onCancel();
        }
    }
}
