/*
 * Runs the refresh cycle for type 0 and 1 widgets on the given Looper, switching on each message's
 * what code. Most messages carry a widget id in obj that is looked up in the updater's shared
 * widgetMap, and a null lookup ends handling. A typical cycle: what 1 asks the action to fetch,
 * the action's callback posts 2 or 12, both redraw and post a what 4 redraw two seconds later, and
 * 2 also re-posts 1 after WidgetSettings.refreshRate while the data is waiting. What 0 builds
 * actions for newly found widgets and starts their cycles.
 */
package com.drateto.appwidget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.finance.model.QueryCriteria;

import java.util.Map;

class GroupUpdateHandler extends Handler {
    final StkGroupUpdater updater;
    private Context context;

    public GroupUpdateHandler(StkGroupUpdater updater, Context context, Looper looper) {
        super(looper);
        this.updater = updater;
        this.context = context;
    }

    @Override
    public void handleMessage(Message msg) {
        // Ids already in widgetMap are only logged, so sending what 0 again starts no second fetch
        // cycle for the same widget.
        if (msg.what == 0) {
            StringBuilder sb = new StringBuilder();
            int appWidgetIds[] = ColorDialogHelper.getWidgetIds(context, 0);
            if (appWidgetIds != null) {
                for (int appWidgetId : appWidgetIds) {
                    sb.append(String.valueOf(appWidgetId)).append(",");
                    if (!updater.widgetMap.containsKey(appWidgetId)) {
                        QueryCriteria info = ColorDialogHelper.loadCriteria(context, appWidgetId);
                        if (info != null) {
                            StockGroupRefreshAction ra = new StockGroupRefreshAction(updater,
                                    appWidgetId, 0, info);
                            updater.widgetMap.put(appWidgetId, ra);
                            sendMessageDelayed(
                                    obtainMessage(1, Integer.valueOf(ra.getAppWidgetId())),
                                    1000);
                        }
                    }
                }
            }
            // Same pass for type 1 widgets; their actions record type 1, which later selects a
            // page size of 4 instead of 12.
            appWidgetIds = ColorDialogHelper.getWidgetIds(context, 1);
            if (appWidgetIds != null) {
                for (int appWidgetId : appWidgetIds) {
                    sb.append(String.valueOf(appWidgetId)).append(",");
                    if (!updater.widgetMap.containsKey(appWidgetId)) {
                        QueryCriteria info = ColorDialogHelper.loadCriteria(context, appWidgetId);
                        if (info != null) {
                            StockGroupRefreshAction ra = new StockGroupRefreshAction(updater,
                                    appWidgetId, 1, info);
                            updater.widgetMap.put(appWidgetId, ra);
                            sendMessageDelayed(
                                    obtainMessage(1, Integer.valueOf(ra.getAppWidgetId())),
                                    1000);
                        }
                    }
                }
            }
            // Called after both passes, with the map holding every widget whose criteria loaded.
            updater.stopIfNoActiveWidgets(true);
            ColorDialogHelper.log("StkGroupUpdater INIT appWidgetIds=" + sb.toString());
        } else if (msg.what == 1) {
            // refreshNow returns true only when a request was actually sent, and only then is the
            // widget redrawn with flags true, false.
            StockGroupRefreshAction ra = updater.findWidget(
                    (Integer) msg.obj);
            if (ra == null)
                return;
            int appWidgetType = ra.getAppWidgetType();
            if (appWidgetType == 0
                    || appWidgetType == 1) {
                if (ra.refreshNow()) {
                    updater.refreshWidget(ra, true, false);
                }
            }
        } else if (msg.what == 2) {
            // Non-queued result: redraw, re-post what 1 only while isWaiting holds, then schedule
            // a what 4 redraw after 2000 ms.
            StockGroupRefreshAction ra = updater.findWidget((Integer) msg.obj);
            if (ra == null)
                return;
            // 更新畫面
            updater.refreshWidget(ra, false, true);
            // 觸發下次更新
            if (ra.isWaiting()) {
                sendMessageDelayed(
                        obtainMessage(1, Integer.valueOf(ra.getAppWidgetId())),
                        WidgetSettings.refreshRate);
            }
            sendMessageDelayed(
                    obtainMessage(4, Integer.valueOf(ra.getAppWidgetId())),
                    2000);
        } else if (msg.what == 12) {
            // Queued result: the same redraws as what 2, but no what 1 is posted, so queued
            // fetches do not extend the periodic cycle.
            StockGroupRefreshAction ra = updater.findWidget((Integer) msg.obj);
            if (ra == null)
                return;
            // 更新畫面
            updater.refreshWidget(ra, false, true);
            sendMessageDelayed(
                    obtainMessage(4, Integer.valueOf(ra.getAppWidgetId())),
                    2000);
        } else if (msg.what == 3) {
            StockGroupRefreshAction ra = updater.findWidget((Integer) msg.obj);
            if (ra == null)
                return;
            int appWidgetType = ra.getAppWidgetType();
            if (appWidgetType == 0
                    || appWidgetType == 1) {
                // Pages forward when more than one page exists; the action then posts 12 itself,
                // which redraws without refetching.
                ra.requestRefresh();
            }
        } else if (msg.what == 4) {
            StockGroupRefreshAction ra = updater.findWidget((Integer) msg.obj);
            if (ra == null)
                return;
            updater.refreshWidget(ra, false, false);
        } else if (msg.what == 9) {
            // WidgetSettings.initDefaults runs first, then every widget is redrawn with both flags
            // false.
            WidgetSettings.initDefaults(updater);
            for (Map.Entry<Integer, StockGroupRefreshAction> m : updater.widgetMap.entrySet()) {
                StockGroupRefreshAction ra = m.getValue();
                updater.refreshWidget(ra, false, false);
            }
        } else if (msg.what == 5 || msg.what == 6) {
            boolean screenOn = (msg.what == 5);
            // Drops the message when it disagrees with updater.screenOn, so an on or off event
            // that is no longer current is ignored.
            if (screenOn != updater.screenOn)
                return;
            ColorDialogHelper.log("StockGroupUpdater ACTION "
                    + (screenOn ? "SCREEN ON" : "SCREEN OFF"));
            for (Map.Entry<Integer, StockGroupRefreshAction> m : updater.widgetMap.entrySet()) {
                StockGroupRefreshAction ra = m.getValue();
                // Turning on with missed refreshes makes each such action post one what 11.
                ra.setScreenOn(screenOn);
            }
        } else if (msg.what == 8 || msg.what == 7) {
            boolean screenPort = (msg.what == 7);
            ColorDialogHelper.log("StockGroupUpdater ACTION "
                    + (screenPort ? "SCREEN PORT" : "SCREEN LAND"));
            for (Map.Entry<Integer, StockGroupRefreshAction> m : updater.widgetMap
                    .entrySet()) {
                StockGroupRefreshAction ra = m.getValue();
                updater.refreshWidget(ra, false, false);
            }
        } else if (msg.what == 10) {
            for (Map.Entry<Integer, StockGroupRefreshAction> m : updater.widgetMap.entrySet()) {
                StockGroupRefreshAction ra = m.getValue();
                updater.resetAction(ra);
            }
            // Resets every action, then posts an empty message whose what is the code carried in
            // obj.
            sendEmptyMessage((Integer) msg.obj);
        } else if (msg.what == 11) {
            StockGroupRefreshAction ra = updater.findWidget((Integer) msg.obj);
            if (ra == null)
                return;
            int appWidgetType = ra.getAppWidgetType();
            if (appWidgetType == 0
                    || appWidgetType == 1) {
                // refreshWithList sends a queued request whenever data exists, so the redraw
                // follows in that case.
                if (ra.refreshWithList()) {
                    updater.refreshWidget(ra, true, false);
                }
            }
        }
    }

}
