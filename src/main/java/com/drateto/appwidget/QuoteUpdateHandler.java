/*
 * Drives the type 2 and 3 widgets through what codes on the given Looper; most messages carry a
 * widget id in obj, looked up in the updater's shared actions map, and a null lookup ends
 * handling. What 1 asks an action to fetch a quote, whose callback posts 3 or 13 to redraw, or 2
 * or 12 to fetch a chart first for type 3. Codes 2 and 3 serve non-queued requests, and 3 re-posts
 * 1 after WidgetSettings.refreshRate while data is waiting; 12 and 13 serve queued ones and never
 * re-post 1. Each redraw from 3 or 13 is followed by a what 4 redraw two seconds later.
 */
package com.drateto.appwidget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.finance.model.QueryCriteria;

import java.util.Map;

class QuoteUpdateHandler extends Handler {
    final StkQuoteUpdater updater;
    private Context context;

    public QuoteUpdateHandler(StkQuoteUpdater updater, Context context, Looper looper) {
        super(looper);
        this.updater = updater;
        this.context = context;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            StringBuilder sb = new StringBuilder();

            // Type 2 widgets first; ids already in actions are only logged, so repeating what 0
            // starts no duplicate cycles.
            int appWidgetIds[] = ColorDialogHelper.getWidgetIds(context, 2);
            ColorDialogHelper.log("" + "appWidgetIds---" + appWidgetIds + "");
            if (appWidgetIds != null) {
                for (int appWidgetId : appWidgetIds) {
                    sb.append(String.valueOf(appWidgetId)).append(",");
                    if (!updater.actions.containsKey(appWidgetId)) {
                        QueryCriteria info = ColorDialogHelper.loadCriteria(context, appWidgetId);
                        if (info != null) {
                            StockQuoteRefreshAction ra = new StockQuoteRefreshAction(updater,
                                    appWidgetId, 2, info);
                            updater.actions.put(appWidgetId, ra);
                            // The first fetch runs 1000 ms later through what 1.
                            sendMessageDelayed(
                                    obtainMessage(1, Integer.valueOf(ra.getAppWidgetId())),
                                    1000);
                        }

                    }
                }
            }

            ColorDialogHelper.log("StockChart" + "-------------------------------");
            // Type 3 widgets get the same pass; their actions can also fetch charts.
            appWidgetIds = ColorDialogHelper.getWidgetIds(context, 3);

            if (appWidgetIds != null) {
                for (int appWidgetId : appWidgetIds) {
                    ColorDialogHelper.log(appWidgetId + "==" + String.valueOf(appWidgetId));
                    sb.append(String.valueOf(appWidgetId)).append(",");
                    ColorDialogHelper.log("" + "mActions.containsKey(id)==" + updater.actions.containsKey(appWidgetId) + "");
                    if (!updater.actions.containsKey(appWidgetId)) {
                        QueryCriteria info = ColorDialogHelper.loadCriteria(context, appWidgetId);
                        ColorDialogHelper.log("" + "info==" + info + "");
                        if (info != null) {
                            StockQuoteRefreshAction ra = new StockQuoteRefreshAction(updater,
                                    appWidgetId, 3, info);
                            ColorDialogHelper.log(appWidgetId + "==" + ra);
                            updater.actions.put(appWidgetId, ra);
                            sendMessageDelayed(
                                    obtainMessage(1, Integer.valueOf(ra.getAppWidgetId())),
                                    1000);

                        }
                    }
                }
            }

            // Called once both passes have filled actions.
            updater.allActionsStopped(true);
            ColorDialogHelper.log("StockQuoteUpdater INIT appWidgetIds=" + sb.toString());
        } else if (msg.what == 1) {
            ColorDialogHelper.log("MSG_GETDATA-------------------------");
            StockQuoteRefreshAction ra = updater.getRefreshAction(
                    (Integer) msg.obj);
            if (ra == null)
                return;
            int appWidgetType = ra.getAppWidgetType();
            ColorDialogHelper.log("" + "action.getType()==" + ra.getAppWidgetType() + "");
            if (appWidgetType == 2 || appWidgetType == 3) {
                // requestRefresh returns true only when it sent a quote request; otherwise it has
                // either re-posted what 1 itself or done nothing.
                if (ra.requestRefresh()) {
                    updater.refreshWidget(ra, true, false);
                }
            }
        } else if (msg.what == 2) {
            StockQuoteRefreshAction ra = updater.getRefreshAction(
                    (Integer) msg.obj);
            if (ra == null)
                return;
            // Only type 3 widgets have a chart; a type 2 id posted here is dropped.
            if (ra.getAppWidgetType() == 3) {
                // Non-queued chart fetch; its result or failure posts what 3, which redraws and
                // keeps the periodic cycle going.
                if (!ra.refreshChart(false)) {
                    ColorDialogHelper.log("StkQuoteUpdater RefreshAction.refreshChart error, appWidgetId="
                            + ra.getAppWidgetId() + " appWidgetType=" + ra.getAppWidgetType());
                }
            }
        } else if (msg.what == 3) {
            StockQuoteRefreshAction ra = updater.getRefreshAction(
                    (Integer) msg.obj);
            if (ra == null)
                return;
            // 更新畫面
            updater.refreshWidget(ra, false, true);
            // 觸發下次更新
            if (ra.isWaiting()) {
                // Posted only while isWaiting holds, meaning the wait is zero or below; with a
                // positive wait no fetch is scheduled from here.
                sendMessageDelayed(
                        obtainMessage(1, Integer.valueOf(ra.getAppWidgetId())),
                        WidgetSettings.refreshRate);
            }
            // Second redraw with both flags false, two seconds after the first.
            sendMessageDelayed(
                    obtainMessage(4, Integer.valueOf(ra.getAppWidgetId())),
                    2000);
        } else if (msg.what == 13) {
            StockQuoteRefreshAction ra = updater.getRefreshAction(
                    (Integer) msg.obj);
            if (ra == null)
                return;
            // 更新畫面
            updater.refreshWidget(ra, false, true);
            // Queued path: redraw and follow-up only, with no new what 1.
            sendMessageDelayed(
                    obtainMessage(4, Integer.valueOf(ra.getAppWidgetId())),
                    2000);
        } else if (msg.what == 12) {
            StockQuoteRefreshAction ra = updater.getRefreshAction(
                    (Integer) msg.obj);
            if (ra == null)
                return;
            if (ra.getAppWidgetType() == 3) {
                // Queued chart fetch; its result posts 13, so no periodic fetch is added.
                if (!ra.refreshChart(true)) {
                    ColorDialogHelper.log("StkQuoteUpdater RefreshAction.refreshChart error, appWidgetId="
                            + ra.getAppWidgetId() + " appWidgetType=" + ra.getAppWidgetType());
                }
            }
        } else if (msg.what == 4) {
            StockQuoteRefreshAction ra = updater.getRefreshAction(
                    (Integer) msg.obj);
            if (ra == null)
                return;
            updater.refreshWidget(ra, false, false);
        } else if (msg.what == 9) {
            // WidgetSettings.initDefaults runs before each widget is redrawn.
            WidgetSettings.initDefaults(updater);
            for (Map.Entry<Integer, StockQuoteRefreshAction> m : updater.actions.entrySet()) {
                StockQuoteRefreshAction ra = m.getValue();
                updater.refreshWidget(ra, false, false);
            }
        } else if (msg.what == 5 || msg.what == 6) {
            boolean screenOn = (msg.what == 5);
            // Ignores events that no longer match updater.screenOn, such as an off event queued
            // just before the screen came back on.
            if (screenOn != updater.screenOn)
                return;
            ColorDialogHelper.log("StockQuoteUpdater ACTION "
                    + (screenOn ? "SCREEN ON" : "SCREEN OFF"));
            for (Map.Entry<Integer, StockQuoteRefreshAction> m : updater.actions.entrySet()) {
                StockQuoteRefreshAction ra = m.getValue();
                ra.setScreenOn(screenOn);
            }
        } else if (msg.what == 8 || msg.what == 7) {
            // Orientation change, 7 for portrait and 8 for landscape as logged: every widget is
            // redrawn and no fetch starts.
            boolean screenPort = (msg.what == 7);
            ColorDialogHelper.log("StockQuoteUpdater ACTION "
                    + (screenPort ? "SCREEN PORT" : "SCREEN LAND"));
            for (Map.Entry<Integer, StockQuoteRefreshAction> m : updater.actions
                    .entrySet()) {
                StockQuoteRefreshAction ra = m.getValue();
                updater.refreshWidget(ra, false, false);
            }
        } else if (msg.what == 10) {
            for (Map.Entry<Integer, StockQuoteRefreshAction> m : updater.actions.entrySet()) {
                StockQuoteRefreshAction ra = m.getValue();
                // Clears each widget, then posts an empty message whose what is the code carried
                // in obj.
                updater.clearWidget(ra);
            }
            sendEmptyMessage((Integer) msg.obj);
        } else if (msg.what == 11) {
            StockQuoteRefreshAction ra = updater.getRefreshAction(
                    (Integer) msg.obj);
            if (ra == null)
                return;
            int appWidgetType = ra.getAppWidgetType();
            if (appWidgetType == 2 || appWidgetType == 3) {
                // refreshNow sends a queued quote whenever data initializes, bypassing the wait
                // and screen checks of requestRefresh.
                if (ra.refreshNow()) {
                    updater.refreshWidget(ra, true, false);
                }
            }
        }
    }

}
