/*
 * Fetches one stock's quote, and for type 3 widgets a chart bitmap, for the quote handler, keeping
 * both in a lazily built StockItem. Handler what 1 calls requestRefresh, what 11 calls refreshNow,
 * and what 2 or 12 call refreshChart; quote requests are tagged 1 and charts 2. A quote result
 * posts a chart fetch or a redraw, and a chart result posts a redraw. Failures post redraws plus,
 * for non-queued quotes, a delayed what 1. Fetches skipped while the screen is off are counted and
 * replayed once through what 11.
 */
package com.drateto.appwidget;

import android.graphics.Bitmap;

import app.finance.model.QueryCriteria;

import org.json.JSONObject;

class StockQuoteRefreshAction implements RequestCallback {
    protected QueryCriteria widgetInfo;
    protected int appWidgetId;
    protected int appWidgetType;
    protected StockItem data;
    final StkQuoteUpdater updater;
    private boolean screenOn;
    private int missedRefreshes;

    public StockQuoteRefreshAction(StkQuoteUpdater updater, int appWidgetId, int appWidgetType,
            QueryCriteria widgetInfo) {
        this.updater = updater;
        this.screenOn = true;
        this.missedRefreshes = 0;
        this.appWidgetId = appWidgetId;
        this.appWidgetType = appWidgetType;
        this.widgetInfo = widgetInfo;
    }

    public int getAppWidgetId() {
        return appWidgetId;
    }

    public StockItem getData() {
        return data;
    }

    public int getAppWidgetType() {
        return appWidgetType;
    }

    /**
     * Creates data once; if setup throws, data returns to null and false tells callers to send
     * nothing.
     */
    private boolean initData() {
        try {
            if (data == null) {
                data = new StockItem();
                data.setThemeAndWidgetId(widgetInfo.getPageNo(), widgetInfo.getTotal());
            }
            return true;
        } catch (Exception e) {
            data = null;
            return false;
        }
    }

    /**
     * Sends a queued quote request whenever data initializes, ignoring wait time and screen state.
     */
    public boolean refreshNow() {
        if (!initData())
            return false;
        requestQuote(true);
        return true;
    }

    /**
     * True while data exists and its wait is zero or less; QuoteUpdateHandler then re-posts what 1
     * after a redraw.
     */
    public boolean isWaiting() {
        return data != null && data.getWaitMillis() <= 0;
    }

    public boolean requestRefresh() {
        if (!initData())
            return false;
        // Fetches when data needs loading or its wait has run out; with a positive wait and
        // nothing to load it returns false and schedules nothing.
        if (data.isNeedsLoad() || data.getWaitMillis() <= 0) {
            // isNeedsLoad takes precedence over WidgetSettings.enabled and the screen state.
            if (data.isNeedsLoad()) {
                requestQuote(false);
                return true;
            } else {
                // Expired wait only: enabled settings defer by refreshRate, an on screen fetches
                // now, and an off screen counts a miss and re-posts.
                if (WidgetSettings.enabled) {
                    updater.handler.sendMessageDelayed(
                            updater.handler.obtainMessage(1,
                                    Integer.valueOf(appWidgetId)), WidgetSettings.refreshRate);
                } else if (screenOn) {
                    requestQuote(false);
                    return true;
                } else {
                    missedRefreshes += 1;
                    updater.handler.sendMessageDelayed(
                            updater.handler.obtainMessage(1,
                                    Integer.valueOf(appWidgetId)), WidgetSettings.refreshRate);
                }
            }
        }
        return false;
    }

    public void release() {
        if (data != null) {
            data.resetWait();
        }
    }

    /**
     * A screen-on with misses posts a single what 11 and clears the count.
     */
    public void setScreenOn(boolean screenOn) {
        if (screenOn && missedRefreshes > 0) {
            updater.handler.sendMessage(updater.handler.obtainMessage(11,
                    Integer.valueOf(appWidgetId)));
            missedRefreshes = 0;
        }
        this.screenOn = screenOn;
    }

    /**
     * The fetch outcome arrives later through onResult; the return only reports that a request was
     * submitted.
     */
    public boolean refreshChart(boolean useQueue) {
        requestChart(useQueue);
        return true;
    }

    protected void requestQuote(boolean useQueue) {

        // Quote request for the end-date value under the keyword, tagged 1 so onResult treats its
        // answer as quote JSON.
        String url = UrlBuilder.buildBatchQuoteUrl(updater, widgetInfo.getKeyword(),
                new String[] { widgetInfo.getEndDate() }, StockItem.FIELDS_FULL);
        RequestQueue queue = RequestQueue.getInstance();
        RequestTask task = new RequestTask(queue);
        task.setCallback(this);
        task.setRequest(url, 1, useQueue);
        queue.submit(task);
    }

    protected void requestChart(boolean useQueue) {
        // Chart size comes from StkChartProvider as width then height; page number 1 maps to 0 and
        // any other page to 1 in the URL call.
        final int[] size = StkChartProvider.getChartSize(updater);
        final int width = size[0];
        final int height = size[1];
        String url = UrlBuilder.buildWidgetUrl(updater, widgetInfo.getKeyword(),
                widgetInfo.getEndDate(), width, height, null,
                widgetInfo.getPageNo() == 1 ? 0 : 1, 0);
        RequestQueue queue = RequestQueue.getInstance();
        RequestTask task = new RequestTask(queue);
        task.setCallback(this);
        // Tagged 2 so onResult expects a Bitmap.
        task.setRequest(url, 2, useQueue);
        queue.submit(task);
    }

    @Override
    public void onResult(int resultType, boolean useQueue, Object result) {
        // Nothing is posted once the updater is stopped, including failure retries.
        if (updater.stopped)
            return;
        if (resultType == 1) {
            try {
                // 報價回來刷新畫面
                if (result instanceof JSONObject) {
                    // 解析資料
                    data.updateFromJson((JSONObject) result);
                    // A positive wait is saved right away; if load then fails, the wait is logged
                    // and stored with saveRefreshTime.
                    if (data.getWaitMillis() > 0) {
                        ColorDialogHelper.saveState(updater, appWidgetId, appWidgetType);
                    }
                    if (!data.load(updater)) {
                        // 記錄下次更新時間
                        ColorDialogHelper.log("StockQuoteUpdater SLEEP " + data.getWaitMinutes()
                                + " minutes appWidgetId=" + appWidgetId + " appWidgetType="
                                + appWidgetType + " tradeTimeInfo=[" + data.getDescription() + "]");
                        ColorDialogHelper.saveRefreshTime(updater, appWidgetId, appWidgetType,
                                data.getWaitMillis());
                    }
                    // Type 3 fetches a chart first when isShowPrice and isExpired both hold and
                    // otherwise redraws; type 2 always redraws. The queued codes 12 and 13 add no
                    // periodic fetch.
                    if (appWidgetType == 3) {
                        if (data.isShowPrice() && data.isExpired()) {
                            // 要抓圖表
                            updater.handler
                                    .sendMessage(updater.handler.obtainMessage(
                                            useQueue ? 12 : 2,
                                            Integer.valueOf(appWidgetId)));
                        } else {
                            // 更新畫面
                            updater.handler
                                    .sendMessage(updater.handler.obtainMessage(
                                            useQueue ? 13 : 3,
                                            Integer.valueOf(appWidgetId)));
                        }
                    }
                    else if (appWidgetType == 2) {
                        // 更新畫面

                        updater.handler.sendMessage(updater.handler.obtainMessage(
                                useQueue ? 13 : 3,
                                Integer.valueOf(appWidgetId)));

                    }
                    // Returning here skips the failure path; non-JSON results and exceptions fall
                    // through to sendRefreshMessage.
                    return;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            sendRefreshMessage(resultType, useQueue);
        } else if (resultType == 2) {
            try {
                // 圖表回來刷新畫面
                if (result instanceof Bitmap) {
                    // Stores the chart and posts a redraw; a redraw via what 3 may in turn re-post
                    // what 1.
                    data.setChartBitmap((Bitmap) result);
                    updater.handler.sendMessage(updater.handler.obtainMessage(
                            useQueue ? 13 : 3,
                            Integer.valueOf(appWidgetId)));
                    return;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            sendRefreshMessage(resultType, useQueue);
        }
    }

    @Override
    public void onError(int resultType, boolean useQueue, Object error) {
        // setPending(true) is set before the same retry path used for bad results.
        if (data != null)
            data.setPending(true);
        sendRefreshMessage(resultType, useQueue);
    }

    @Override
    public void onTimeout(int resultType, boolean useQueue, String url, long timeout) {
        ColorDialogHelper.log("StockQuoteUpdater RefreshAction.onRefreshTimeout appWidgetId="
                + appWidgetId + " appWidgetType=" + appWidgetType + " command=" + url);
        if (data != null)
            data.setPending(true);
        sendRefreshMessage(resultType, useQueue);
    }

    private void sendRefreshMessage(int resultType, boolean useQueue) {
        if (updater.stopped)
            return;
        // Failed quote: immediate what 4 redraw, and only non-queued requests re-post what 1 after
        // refreshRate.
        if (resultType == 1) {
            updater.handler.sendMessage(updater.handler.obtainMessage(4,
                    Integer.valueOf(appWidgetId)));
            if (!useQueue) {
                updater.handler.sendMessageDelayed(
                        updater.handler.obtainMessage(1, Integer.valueOf(appWidgetId)),
                        WidgetSettings.refreshRate);
            }
        } else if (resultType == 2) {
            // Failed chart: redraw through 3 or 13 by queueing, so a non-queued cycle continues
            // via what 3.
            updater.handler
                    .sendMessage(updater.handler.obtainMessage(
                            useQueue ? 13 : 3,
                            Integer.valueOf(appWidgetId)));
        }
    }
}
