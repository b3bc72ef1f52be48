/*
 * Handler callback driving a polling loop for one stock's NC data. A message sends a new query
 * only when data is loaded, no query is in flight and the chart is loaded. The first query has
 * empty filter fields; later ones pass the joined tags, market, count and the last known id plus
 * one. The reply goes to QueryResponseCallback4, which clears the in-flight flag. A negative
 * request id shows a toast and cancels, and while data is loaded message 0 is posted to the UI
 * handler five seconds later.
 */
package com.drateto.function;

import android.os.Message;

import app.skin.util.ToastUtil;
import app.stock.StockPushManager;
import app.login.util.RequestUrlBuilder;

class QueryPollHandler implements android.os.Handler.Callback {

    final RtDiagramFragment owner;

    QueryPollHandler(RtDiagramFragment owner) {
        this.owner = owner;
    }

    public boolean handleMessage(Message msg) {
        if (owner.ncLoaded && !owner.ncRequested && owner.chartLoaded) {
            // Both flags are set before building the query so a second message cannot send a
            // duplicate request; clearing chartLoaded holds further polls until it is true again.
            owner.ncRequested = true;
            owner.chartLoaded = false;
            String queryCmd = "";

            if (owner.ncData == null) {
                queryCmd = RequestUrlBuilder.getInstance().buildGetNcEx(
                        false,
                        owner.stkItem.itemId,
                        owner.stkItem.marketType,
                        "", "", "", "");
            } else if (owner.ncData.tags.size() > 0 && owner.ncData.ids.size() > 0) {
                StringBuilder tagBuilder = new StringBuilder();
                for (int i = 0; i < owner.ncData.tags.size(); i++) {
                    tagBuilder.append(owner.ncData.tags.get(i));
                }

                queryCmd = RequestUrlBuilder.getInstance().buildGetNcEx(
                        false,
                        owner.stkItem.itemId,
                        owner.stkItem.marketType,
                        String.valueOf(tagBuilder),
                        owner.ncData.market,
                        String.valueOf(owner.ncData.count),
                        String.valueOf(owner.ncData.ids.get(owner.ncData.ids.size() - 1) + 1));
            }

            // When data exists but its tags or ids are empty, queryCmd stays empty and nothing is
            // sent.
            if (!queryCmd.equals("")) {
                StockPushManager manager = StockPushManager.getInstance();
                owner.ncRequestId = manager.queryStocks(
                        manager.resolveSymbolType(owner.stkItem.itemId, true), queryCmd, new QueryResponseCallback4(this));
            }
        }

        // A negative id is turned into a message string for the toast; composite views tell the
        // task handler with message 6, others cancel through the callback.
        if (owner.ncRequestId < 0) {
            ToastUtil.showToast(owner.activity,
                    owner.getLocalizedString(owner.ncRequestId));
            if (owner.composite) {
                owner.taskHandler.sendEmptyMessage(6);
            } else {
                owner.callback.onCancel();
            }
        }

        if (owner.ncLoaded) {
            owner.uiHandler.sendEmptyMessageDelayed(0, 5000L);
        }

        return true;
    }
}
