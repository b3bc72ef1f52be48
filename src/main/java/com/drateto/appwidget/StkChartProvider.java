/*
 * Home-screen widget provider for the chart widget, plus the code that draws it. The system calls
 * onUpdate and onDeleted with widget ids. onUpdate refreshes only ids that already have saved
 * configuration, and onDeleted clears saved data and reports the deletion with type 3, the value
 * StkChartConfig passes to its superclass. updateChartWidget builds the full view from a
 * StockItem, switching between a loading spinner and a status image, and showDefaultWidget pushes
 * the bare layout.
 */
package com.drateto.appwidget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.RemoteViews;

import com.drateto.function.DimenIds;

public class StkChartProvider extends AppWidgetProvider {
    /**
     * Returns width then height in pixels, read from the two-cell-width and one-cell-height
     * dimensions.
     */
    public static int[] getChartSize(Context ctx) {
        int widthPx = ctx.getResources().getDimensionPixelSize(DimenIds.appwidget_chart_two_cell_width);
        int heightPx = ctx.getResources().getDimensionPixelSize(DimenIds.appwidget_chart_one_cell_height);
        return new int[]{widthPx, heightPx};
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        StringBuilder s = new StringBuilder();
        // A null id array skips the loop, and only the log line is written.
        if (appWidgetIds != null) {
            for (int id : appWidgetIds) {
                // Each id is followed by a comma, so ids 5 and 7 log as "5,7,".
                s.append(String.valueOf(id)).append(",");
                ColorDialogHelper.clearWidgetData(context, id);
                ColorDialogHelper.notifyWidgetDeleted(context, id, 3);
            }
        }
        ColorDialogHelper.log("StkChartProvider.onDeleted appWidgetIds=" + s.toString());
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        StringBuilder s = new StringBuilder();
        if (appWidgetIds != null) {
            for (int id : appWidgetIds) {
                s.append(String.valueOf(id)).append(",");
                // Ids without saved configuration are skipped.
                if (ColorDialogHelper.hasWidgetConfig(context, id)) {
                    ColorDialogHelper.requestWidgetUpdate(context, id, 3);
                }
            }
        }
        ColorDialogHelper.log("StkChartProvider.onUpdate appWidgetIds=" + s.toString());
    }

    public static void showDefaultWidget(Context appContext, int appWidgetId) {
        // No data is bound; the layout is shown as it is.
        RemoteViews views = new RemoteViews(appContext.getPackageName(), LayoutIds.appwidget_layout);
        AppWidgetManager manager = AppWidgetManager.getInstance(appContext);
        manager.updateAppWidget(appWidgetId, views);
    }

    public static void updateChartWidget(Context appContext, int appWidgetId, StockItem stockItem, boolean isLoading, boolean showChange) {
        // With no item nothing is drawn, and the widget keeps its last view.
        if (stockItem == null) {
            return;
        }
        RemoteViews views;
        int cellWidth;
        int cellHeight;
        // The HTC One max needs its own layout and cell sizes
        if (Build.MODEL.equals("HTC_One_max")) {
            views = new RemoteViews(appContext.getPackageName(), LayoutIds.stkchart_widget_layout_htc_one_max);
            cellWidth = appContext.getResources().getDimensionPixelSize(DimenIds.appwidget_four_cell_width_htc_one_max);
            cellHeight = appContext.getResources().getDimensionPixelSize(DimenIds.appwidget_one_cell_height_htc_one_max);
        } else {
            views = new RemoteViews(appContext.getPackageName(), LayoutIds.stkchart_widget_layout);
            cellWidth = appContext.getResources().getDimensionPixelSize(DimenIds.appwidget_four_cell_width);
            cellHeight = appContext.getResources().getDimensionPixelSize(DimenIds.appwidget_one_cell_height);
        }
        // Sizing uses the item's own widget id, while every update below targets appWidgetId.
        ColorDialogHelper.applyWidgetSize(appContext, views, stockItem.getWidgetId(), cellWidth, cellHeight);
        // Loading shows the spinner and hides the image; otherwise the image shows the item's
        // status resource.
        if (isLoading) {
            views.setViewVisibility(ViewIds.progressBar1, View.VISIBLE);
            views.setViewVisibility(ViewIds.imageView1, View.GONE);
        } else {
            views.setViewVisibility(ViewIds.progressBar1, View.GONE);
            views.setViewVisibility(ViewIds.imageView1, View.VISIBLE);
            views.setImageViewResource(ViewIds.imageView1, stockItem.getStatus());
        }
        PendingIntent pi = ColorDialogHelper.createOpenIntent(appContext, appWidgetId, stockItem);
        // The open action is bound only when an intent is available, while the configuration
        // intent is always bound to both side areas.
        if (pi != null) {
            views.setOnClickPendingIntent(ViewIds.body_left_layout, pi);
        }
        PendingIntent configPi = ColorDialogHelper.createConfigIntent(appContext, appWidgetId, 3);
        views.setOnClickPendingIntent(ViewIds.body_left_progressbar_layout, configPi);
        views.setOnClickPendingIntent(ViewIds.body_right_layout, configPi);
        ColorDialogHelper.bindQuoteItem(appContext, views, stockItem);
        ColorDialogHelper.bindInfoViews(appContext, views, stockItem);
        // The change lines show only when the caller asks and the item's flag is set; the flag is
        // then cleared, so the next update hides them unless something sets it again.
        if (!showChange || !stockItem.isShowChange()) {
            views.setViewVisibility(ViewIds.price_change_line01, View.INVISIBLE);
            views.setViewVisibility(ViewIds.price_change_line02, View.INVISIBLE);
            views.setViewVisibility(ViewIds.price_change_line03, View.INVISIBLE);
        } else {
            views.setViewVisibility(ViewIds.price_change_line01, View.VISIBLE);
            views.setViewVisibility(ViewIds.price_change_line02, View.VISIBLE);
            views.setViewVisibility(ViewIds.price_change_line03, View.VISIBLE);
            stockItem.setShowChange(false);
        }
        AppWidgetManager manager = AppWidgetManager.getInstance(appContext);
        manager.updateAppWidget(appWidgetId, views);
    }
}
