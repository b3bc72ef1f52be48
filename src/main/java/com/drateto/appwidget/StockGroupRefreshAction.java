/*
 * Fetches and pages a stock group list for one type 0 or 1 widget and reports back through the
 * updater's handler. Handler messages call refreshNow for periodic fetches, refreshWithList for a
 * queued catch-up and requestRefresh for paging. Network callbacks post 2 or 12 on success, or a 4
 * redraw plus a delayed 1 on failure. Fetches skipped while the screen is off are counted and
 * replayed once through what 11.
 */
package com.drateto.appwidget;

import android.text.TextUtils;

import app.finance.model.QueryCriteria;
import com.drateto.appwidget.util.WidgetStockStore;

import java.util.List;

import org.json.JSONObject;

class StockGroupRefreshAction implements RequestCallback {
    final StkGroupUpdater updater;
    private boolean screenOn;
    private int missedRefreshes;
    private int appWidgetId;
    private int appWidgetType;
    private QueryCriteria widgetInfo;
    private StkQuoteData data;

    public StockGroupRefreshAction(StkGroupUpdater updater, int appWidgetId, int appWidgetType,
            QueryCriteria widgetInfo) {
        this.updater = updater;
        this.screenOn = true;
        this.missedRefreshes = 0;
        this.appWidgetId = appWidgetId;
        this.appWidgetType = appWidgetType;
        this.widgetInfo = widgetInfo;
    }

    /**
     * Builds data only once; if any setup call throws, data goes back to null and false is
     * returned, so the next call retries from scratch.
     */
    private boolean initialize() {
        try {
            if (data == null) {
                data = new StkQuoteData();
                data.setUrl(updater, widgetInfo.getEndDate());
                data.setSize(widgetInfo.getPageNo(), widgetInfo.getTotal());
                // Rows per page: 12 for type 0 and 4 for type 1.
                if (appWidgetType == 0) {
                    data.setPageSize(12);
                } else if (appWidgetType == 1) {
                    data.setPageSize(4);
                }
            }
            return true;
        } catch (Exception e) {
            data = null;
            return false;
        }
    }

    public StkQuoteData getData() {
        return data;
    }

    public int getAppWidgetId() {
        return appWidgetId;
    }

    public int getAppWidgetType() {
        return appWidgetType;
    }

    /**
     * Returns true only when a request was sent. Each false path either re-posts what 1 itself or
     * schedules nothing.
     */
    public boolean refreshNow() {
        if (!initialize())
            return false;
        String params = widgetInfo.getStartDate();
        WidgetStockStore dao = new WidgetStockStore(updater);
        List<String> codes = dao.getStockCodes(widgetInfo.getEndDate(), true);
        long oldMillis = data.getCacheMillis();
        // A changed code list is saved at once only if cached data already existed, that is,
        // oldMillis was positive.
        if (data.updateStockIds(codes) && oldMillis > 0) {
            ColorDialogHelper.saveState(updater, appWidgetId, appWidgetType);
        }
        boolean dataReady = false;
        if (data.isDirty()) {
            dataReady = true;
        } else if (data.getCacheMillis() <= 0) {
            codes.clear();
            dataReady = data.loadCache(updater, codes);
        }
        // For example, start date s and codes a and b give the params s,a,b.
        if (codes.size() > 0) {
            params += "," + TextUtils.join(",", codes);
        }
        if (dataReady) {
            // Dirty data is fetched regardless of settings or screen. Otherwise enabled settings
            // only re-post what 1, an on screen fetches, and an off screen counts a miss.
            if (data.isDirty()) {
                sendCommand(params, false);
                return true;
            } else if (WidgetSettings.enabled) {
                updater.handler.sendMessageDelayed(
                        updater.handler.obtainMessage(1, Integer.valueOf(appWidgetId)),
                        WidgetSettings.refreshRate);
            } else if (screenOn) {
                sendCommand(params, false);
                return true;
            } else {
                missedRefreshes += 1;
                updater.handler.sendMessageDelayed(
                        updater.handler.obtainMessage(1, Integer.valueOf(appWidgetId)),
                        WidgetSettings.refreshRate);
            }
        }
        return false;
    }

    /**
     * True when data exists with cache time at or below zero; the handler then re-posts what 1.
     */
    public boolean isWaiting() {
        return data != null && data.getCacheMillis() <= 0;
    }

    /**
     * Pages only when more than one page exists; a successful nextPage posts what 12, which
     * redraws without a new fetch.
     */
    public void requestRefresh() {
        if (data != null && data.getPageCount() > 1) {
            if (data.nextPage()) {
                updater.handler
                        .sendMessage(updater.handler.obtainMessage(12, Integer
                                .valueOf(appWidgetId)));
            }
        }
    }

    /**
     * Unlike refreshNow, skips cache and screen checks and always sends a queued request once data
     * exists.
     */
    public boolean refreshWithList() {
        if (data == null)
            return false;
        String params = widgetInfo.getStartDate();
        WidgetStockStore dao = new WidgetStockStore(updater);
        List<String> codes = dao.getStockCodes(widgetInfo.getEndDate(), true);
        long oldMillis = data.getCacheMillis();
        if (data.updateStockIds(codes) && oldMillis > 0) {
            ColorDialogHelper.saveState(updater, appWidgetId, appWidgetType);
        }
        if (codes.size() > 0) {
            params += "," + TextUtils.join(",", codes);
        }
        sendCommand(params, true);
        return true;
    }

    public void release() {
        if (data != null) {
            data.reset();
        }
    }

    /**
     * Turning the screen on with pending misses posts one what 11 and zeroes the counter, however
     * many were missed.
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
     * Builds the stock URL from the keyword and joined params, tags the request with 1 and submits
     * it with this as callback.
     */
    protected void sendCommand(String params, boolean useQueue) {
        String url = UrlBuilder.buildStocksUrl(updater, widgetInfo.getKeyword(),
                new String[] { params }, StockItem.FIELDS_FULL);
        RequestQueue queue = RequestQueue.getInstance();
        RequestTask task = new RequestTask(queue);
        task.setCallback(this);
        task.setRequest(url, 1, useQueue);
        queue.submit(task);
    }

    @Override
    public void onResult(int resultType, boolean useQueue, Object result) {
        if (updater.destroyed)
            return;
        try {
            if (result instanceof JSONObject) {
                // 解析資料
                data.parse((JSONObject) result);
                // A positive cache time is saved now; when loadCache then returns false, the sleep
                // period is logged and stored with saveRefreshTime.
                if (data.getCacheMillis() > 0) {
                    ColorDialogHelper.saveState(updater, appWidgetId, appWidgetType);
                }
                if (!data.loadCache(updater, null)) {
                    // 記錄下次更新時間
                    ColorDialogHelper.log("StockGroupUpdater SLEEP "
                            + data.getCacheMinutes() + " minutes appWidgetId=" + appWidgetId
                            + " appWidgetType=" + appWidgetType + " tradeTimeInfo=["
                            + data.getCacheKey() + "]");
                    ColorDialogHelper.saveRefreshTime(updater, appWidgetId, appWidgetType,
                            data.getCacheMillis());
                }
                // Posts 12 for queued requests so no new periodic fetch follows, and 2 otherwise.
                updater.handler.sendMessage(updater.handler.obtainMessage(
                        useQueue ? 12 : 2,
                        Integer.valueOf(appWidgetId)));
                return;
            }
        } catch (Exception ex) {
        }
        // Reached for non-JSON results and any exception while parsing.
        sendRefreshMessage(resultType, useQueue);
    }

    @Override
    public void onError(int resultType, boolean useQueue, Object error) {
        if (data != null)
            data.setForceRefresh(true);
        sendRefreshMessage(resultType, useQueue);
    }

    @Override
    public void onTimeout(int resultType, boolean useQueue, String url, long timeout) {
        ColorDialogHelper.log("StockGroupUpdater RefreshAction.onRefreshTimeout appWidgetId="
                + appWidgetId + " appWidgetType=" + appWidgetType + " command=" + url);
        if (data != null)
            data.setForceRefresh(true);
        sendRefreshMessage(resultType, useQueue);
    }

    private void sendRefreshMessage(int resultType, boolean useQueue) {
        if (updater.destroyed)
            return;
        // Immediate redraw; only non-queued requests schedule the next what 1, so a queued request
        // schedules no further fetch.
        updater.handler.sendMessage(updater.handler.obtainMessage(4,
                Integer.valueOf(appWidgetId)));
        if (!useQueue) {
            updater.handler.sendMessageDelayed(
                    updater.handler.obtainMessage(1, Integer.valueOf(appWidgetId)),
                    WidgetSettings.refreshRate);
        }
    }

}
