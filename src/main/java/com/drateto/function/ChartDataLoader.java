/*
 * Loads chart price data for the owning panel's stock and time frame, and copies pushed quote
 * updates into that stock item. refresh starts a cycle: it resets the panel's series, mode and
 * request id, then sendRequest issues a query and stores the returned id on the panel. onResult
 * accepts only replies carrying that id and stores them into the series. It then posts a handler
 * message: 100003 for the first reply after a refresh, 100004 after that, and 100001 with error
 * text on failure. onDestroy unregisters the loader from ConnectionManager and makes late
 * callbacks return early.
 */
package com.drateto.function;

import android.widget.TextView;

import app.net.ConnectionManager;
import app.net.DataSender;
import app.net.PacketHeader;
import app.net.ResultListener;
import app.stock.StockPushManager;
import app.login.util.RequestUrlBuilder;
import app.skin.util.StockItemUtils;

import com.drateto.chart.data.PriceSeries;
import com.drateto.telegram.parser.ParseResult;
import com.drateto.telegram.parser.ParserTelegram;
import com.drateto.telegram.parser.TelegramParser;
import com.drateto.variable.object.STKItem;

class ChartDataLoader implements ResultListener, DataSender
{
    final ChartFrequencyPanel owner;
    /**
     * Set when a push update for the current stock item arrives; refresh and sendRequest clear it.
     */
    boolean received;
    private boolean cancelled;
    /**
     * This is 0 until the first accepted reply after refresh, then 1, and it chooses between
     * message 100003 and 100004.
     */
    private int pushState;

    public ChartDataLoader(final ChartFrequencyPanel owner) {
        this.cancelled = false;
        this.pushState = 0;
        this.owner = owner;
        this.received = false;
        // Registering routes pushed data into send(key, itemCode, data); onDestroy removes the
        // registration.
        if (!ConnectionManager.getInstance().hasDataListener(this)) {
            ConnectionManager.getInstance().addDataListener(this);
        }
    }

    public void onDestroy() {
        this.cancelled = true;
        ConnectionManager.getInstance().removeDataListener(this);
    }

    public void refresh() {
        // While the panel is locked the label is left as it is, but the reload and the new request
        // still happen.
        if (!owner.locked) {
            ((TextView) this.owner.rootLayout.findViewById(ViewIds.btn_frequency)).setText(this.owner.timeFrame.label);
        }
        this.owner.reloadChart();
        this.pushState = 0;
        this.received = false;
        this.owner.displayMode = 0;
        // No request id matches until sendRequest sets the new one, so a late reply to the
        // previous request cannot fill the new series.
        this.owner.requestId = -1;
        this.owner.priceSeries = new PriceSeries(this.owner.timeFrame.frequency, owner.stockItem.itemId, 2);
        this.sendRequest("", this.owner.timeFrame, "1000");
    }

    @Override
    public void onResult(final PacketHeader header) {
        // onCancel runs before the cancelled check, so the owner's callback is told about every
        // reply, even after onDestroy.
        this.owner.callback.onCancel();
        if (this.cancelled) {
            return;
        }
        // A nonzero count or size is reported as an error that shows both numbers, and the packet
        // data is not stored.
        if (header.count != 0 || header.size != 0) {
            this.owner.handler.sendMessage(this.owner.handler.obtainMessage(100001, String.format("gatewayCode=%s\npeterCode=%s", Integer.valueOf(header.count), Integer.valueOf(header.size))));
        }
        else {
            try {
                final int code = header.code;
                int requestId = this.owner.requestId;
                // A reply to an earlier request (another item or time frame) is dropped.
                if (code != requestId) {
                    return;
                }
                if (this.owner.stockItem != null) {
                    ChartFrequencyPanel.storeResult(this.owner.stockItem.stockCode, this.owner.timeFrame, this.owner.priceSeries, header.data);
                    // Example: the first matching reply after refresh sets pushState to 1 and
                    // posts 100003; each later reply with the same id posts 100004.
                    if (this.pushState == 0) {
                        this.pushState = 1;
                        this.owner.handler.sendMessage(this.owner.handler.obtainMessage(100003, this.owner.priceSeries));
                    }
                    else {
                        this.owner.handler.sendMessage(this.owner.handler.obtainMessage(100004, this.owner.priceSeries));
                    }
                }
                else {
                    this.owner.handler.sendMessage(this.owner.handler.obtainMessage(100001, "TechniqueDiagram=mItemData==null"));
                }
            }
            catch (Exception e) {
                e.printStackTrace();
                this.owner.handler.sendMessage(this.owner.handler.obtainMessage(100001, this.owner.properties.getProperty("GET_DATA_ERROR")));
            }
        }
    }

    @Override
    public void onStart() {
        this.owner.callback.onCancel();
        // The timeout text is posted only when no price series exists yet.
        if (this.owner.priceSeries == null) {
            this.owner.handler.sendMessage(this.owner.handler.obtainMessage(100001, this.owner.properties.getProperty("ERROR_PUBLISH_TIMEOUT")));
        }
    }

    @Override
    public void send(final String s, final String s2) {
    }

    @Override
    public void send(final String key, final String itemCode, final byte[] data) {
        if (this.cancelled) {
            return;
        }
        // Pushes for other items are dropped, and only the first parsed record is copied into the
        // owner's stock item.
        if (this.owner.stockItem != null && this.owner.stockItem.itemId.equals(itemCode)) {
            final ParseResult ret = TelegramParser.parse(ParserTelegram.ParserType.PUSH, data);
            StockItemUtils.copyItem(this.owner.stockItem, (STKItem)ret.records.get(0));
            // For market type "06", limitDown is divided by 1000 with integer division, e.g.
            // "125500" becomes "125"; a non-numeric value throws NumberFormatException.
            if (this.owner.stockItem.marketType != null && this.owner.stockItem.marketType.equals("06")) {
                this.owner.stockItem.limitDown = String.valueOf(Long.parseLong(this.owner.stockItem.limitDown) / 1000L);
            }
            this.received = true;
        }
    }

    void sendRequest(final String label, final TimeFrameSelector selector, final String size) {
        this.received = false;
        final String url = RequestUrlBuilder.getInstance().buildGetChart(this.owner.stockItem.itemId, String.valueOf(this.owner.stockItem.marketType) + this.owner.stockItem.stockCode, selector.periodName, selector.revertFlag, label, size);
        // queryStocks returns the id that onResult compares with header.code.
        this.owner.requestId = StockPushManager.getInstance().queryStocks(StockPushManager.getInstance().resolveSymbolType(this.owner.stockItem.itemId, true), url, this);
    }
}
