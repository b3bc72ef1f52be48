package com.drateto.appwidget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.RemoteViews;

import com.drateto.function.DimenIds;

// 個股行情 full size
public class StkGroupFullProvider extends AppWidgetProvider {
	
	/**
	 * Each inner array lists a row's view ids in a fixed order, and bindRow and clearRow get the
	 * whole array, so every row must keep the same order. The update loop indexes rows 0 to 11, so
	 * there must be at least 12 rows.
	 */
	private static final int[][] rowViewIds = {
		// row01
		{
			ViewIds.stkgroup_row01, // container of row
			ViewIds.name01,  // 股票名稱
			ViewIds.price_arrow01, // 股票上漲或跌的 arrow
			ViewIds.price01,  // 成交價
			ViewIds.price_change01,
          	ViewIds.price_change_percent01,  // 漲跌
          	ViewIds.price_change_line01_01, // 閃爍 背景
			ViewIds.price_change_line01_02, // 閃爍 背景
			ViewIds.price_change_line01_03, // 閃爍 背景
			ViewIds.optionName01,
			ViewIds.name011,
			ViewIds.name012
		},
		// row02
		{
			ViewIds.stkgroup_row02, // container of row
			ViewIds.name02,  // 股票名稱
			ViewIds.price_arrow02, // 股票上漲或跌的 arrow
			ViewIds.price02,  // 成交價
			ViewIds.price_change02,
          	ViewIds.price_change_percent02,  // 漲跌
          	ViewIds.price_change_line02_01, // 閃爍 背景
			ViewIds.price_change_line02_02, // 閃爍 背景
			ViewIds.price_change_line02_03, // 閃爍 背景
			ViewIds.optionName02,
			ViewIds.name021,
			ViewIds.name022
		},
		// row03
		{
			ViewIds.stkgroup_row03, // container of row
			ViewIds.name03,  // 股票名稱
			ViewIds.price_arrow03, // 股票上漲或跌的 arrow
			ViewIds.price03,  // 成交價
			ViewIds.price_change03,
          	ViewIds.price_change_percent03,  // 漲跌
          	ViewIds.price_change_line03_01, // 閃爍 背景
			ViewIds.price_change_line03_02, // 閃爍 背景
			ViewIds.price_change_line03_03, // 閃爍 背景
			ViewIds.optionName03,
			ViewIds.name031,
			ViewIds.name032
		},
		// row04
		{
			ViewIds.stkgroup_row04, // container of row
			ViewIds.name04,  // 股票名稱
			ViewIds.price_arrow04, // 股票上漲或跌的 arrow
			ViewIds.price04,  // 成交價
			ViewIds.price_change04,
          	ViewIds.price_change_percent04,  // 漲跌
          	ViewIds.price_change_line04_01, // 閃爍 背景
			ViewIds.price_change_line04_02, // 閃爍 背景
			ViewIds.price_change_line04_03, // 閃爍 背景
			ViewIds.optionName04,
			ViewIds.name041,
			ViewIds.name042
		},
		// row05
		{
			ViewIds.stkgroup_row05, // container of row
			ViewIds.name05,  // 股票名稱
			ViewIds.price_arrow05, // 股票上漲或跌的 arrow
			ViewIds.price05,  // 成交價
			ViewIds.price_change05,
          	ViewIds.price_change_percent05,  // 漲跌
          	ViewIds.price_change_line05_01, // 閃爍 背景
			ViewIds.price_change_line05_02, // 閃爍 背景
			ViewIds.price_change_line05_03, // 閃爍 背景
			ViewIds.optionName05,
			ViewIds.name051,
			ViewIds.name052
		},
		// row06
		{
			ViewIds.stkgroup_row06, // container of row
			ViewIds.name06,  // 股票名稱
			ViewIds.price_arrow06, // 股票上漲或跌的 arrow
			ViewIds.price06,  // 成交價
			ViewIds.price_change06,
          	ViewIds.price_change_percent06,  // 漲跌
          	ViewIds.price_change_line06_01, // 閃爍 背景
			ViewIds.price_change_line06_02, // 閃爍 背景
			ViewIds.price_change_line06_03, // 閃爍 背景
			ViewIds.optionName06,
			ViewIds.name061,
			ViewIds.name062
		},
		// row07
		{
			ViewIds.stkgroup_row07, // container of row
			ViewIds.name07,  // 股票名稱
			ViewIds.price_arrow07, // 股票上漲或跌的 arrow
			ViewIds.price07,  // 成交價
			ViewIds.price_change07,
          	ViewIds.price_change_percent07,  // 漲跌
          	ViewIds.price_change_line07_01, // 閃爍 背景
			ViewIds.price_change_line07_02, // 閃爍 背景
			ViewIds.price_change_line07_03, // 閃爍 背景
			ViewIds.optionName07,
			ViewIds.name071,
			ViewIds.name072
		},
		// row08
		{
			ViewIds.stkgroup_row08, // container of row
			ViewIds.name08,  // 股票名稱
			ViewIds.price_arrow08, // 股票上漲或跌的 arrow
			ViewIds.price08,  // 成交價
			ViewIds.price_change08,
          	ViewIds.price_change_percent08,  // 漲跌
          	ViewIds.price_change_line08_01, // 閃爍 背景
			ViewIds.price_change_line08_02, // 閃爍 背景
			ViewIds.price_change_line08_03, // 閃爍 背景
			ViewIds.optionName08,
			ViewIds.name081,
			ViewIds.name082
		},
		// row09
		{
			ViewIds.stkgroup_row09, // container of row
			ViewIds.name09,  // 股票名稱
			ViewIds.price_arrow09, // 股票上漲或跌的 arrow
			ViewIds.price09,  // 成交價
			ViewIds.price_change09,
          	ViewIds.price_change_percent09,  // 漲跌
          	ViewIds.price_change_line09_01, // 閃爍 背景
			ViewIds.price_change_line09_02, // 閃爍 背景
			ViewIds.price_change_line09_03, // 閃爍 背景
			ViewIds.optionName09,
			ViewIds.name091,
			ViewIds.name092
		},
		// row10
		{
			ViewIds.stkgroup_row10, // container of row
			ViewIds.name10,  // 股票名稱
			ViewIds.price_arrow10, // 股票上漲或跌的 arrow
			ViewIds.price10,  // 成交價
			ViewIds.price_change10,
          	ViewIds.price_change_percent10,  // 漲跌
          	ViewIds.price_change_line10_01, // 閃爍 背景
			ViewIds.price_change_line10_02, // 閃爍 背景
			ViewIds.price_change_line10_03, // 閃爍 背景
			ViewIds.optionName10,
			ViewIds.name0101,
			ViewIds.name0102
		},
		// row11
		{
			ViewIds.stkgroup_row11, // container of row
			ViewIds.name11,  // 股票名稱
			ViewIds.price_arrow11, // 股票上漲或跌的 arrow
			ViewIds.price11,  // 成交價
			ViewIds.price_change11,
          	ViewIds.price_change_percent11,  // 漲跌
          	ViewIds.price_change_line11_01, // 閃爍 背景
			ViewIds.price_change_line11_02, // 閃爍 背景
			ViewIds.price_change_line11_03, // 閃爍 背景
			ViewIds.optionName11,
			ViewIds.name0111,
			ViewIds.name0112
		},
		// row12
		{
			ViewIds.stkgroup_row12, // container of row
			ViewIds.name12,  // 股票名稱
			ViewIds.price_arrow12, // 股票上漲或跌的 arrow
			ViewIds.price12,  // 成交價
			ViewIds.price_change12,
          	ViewIds.price_change_percent12,  // 漲跌
          	ViewIds.price_change_line12_01, // 閃爍 背景
			ViewIds.price_change_line12_02, // 閃爍 背景
			ViewIds.price_change_line12_03, // 閃爍 背景
			ViewIds.optionName12,
			ViewIds.name0121,
			ViewIds.name0122
		},
	};
	
	/**
	 * Replaces the widget's whole content with the plain appwidget_layout.
	 * StkGroupUpdater.resetAction calls this for type 0 widgets.
	 */
	public static void resetWidget(Context context, int appWidgetId) {
		RemoteViews views = new RemoteViews(context.getPackageName(), LayoutIds.appwidget_layout);
		AppWidgetManager.getInstance(context).updateAppWidget(appWidgetId, views);
	}
	
	/**
	 * For each removed id, clears the stored data and sends a delete notice tagged with type 0,
	 * the type StkGroupUpdater routes to this provider. A null array only writes the log line.
	 */
	@Override
	public void onDeleted(Context context, int[] appWidgetIds) {
		StringBuilder sb = new StringBuilder();
		if (appWidgetIds != null) {
			for (int id : appWidgetIds) {
				sb.append(String.valueOf(id));
				sb.append(",");
				ColorDialogHelper.clearWidgetData(context, id);
				ColorDialogHelper.notifyWidgetDeleted(context, id, 0);
			}
		}
		ColorDialogHelper.log("StkGroupFullProvider.onDeleted appWidgetIds=" + sb.toString());
	}

	/**
	 * Only widgets that already have a saved config get an update request with type 0.
	 * Unconfigured ids are only logged.
	 */
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		StringBuilder sb = new StringBuilder();
		if (appWidgetIds != null) {
			for (int id : appWidgetIds) {
				sb.append(String.valueOf(id));
				sb.append(",");
				if (ColorDialogHelper.hasWidgetConfig(context, id)) {
					ColorDialogHelper.requestWidgetUpdate(context, id, 0);
				}
			}
		}
		ColorDialogHelper.log("StkGroupFullProvider.onUpdate appWidgetIds=" + sb.toString());
	}
	
	
	/**
	 * Null data draws nothing, so the widget keeps whatever it showed last.
	 */
	public static void updateFullWidget(Context context, int widgetId, StkQuoteData data, boolean isRefreshing, boolean isFlashChange) {
		if (data == null) return;
		
		RemoteViews views = null;
		int widgetWidth = 0;
		int widgetHeight = 0;
		// The HTC One max gets its own layout and cell sizes. Every other model uses the
		// four-by-four cell dimensions.
		if (Build.MODEL.equals("HTC_One_max")) { // HTC One max
			views = new RemoteViews(context.getPackageName(), LayoutIds.stkgroupfull_widget_layout_htc_one_max);
			widgetWidth = context.getResources().getDimensionPixelSize(DimenIds.appwidget_four_cell_width_htc_one_max);
			widgetHeight = context.getResources().getDimensionPixelSize(DimenIds.appwidget_four_cell_height_htc_one_max);  
        } else { 
        	views = new RemoteViews(context.getPackageName(), LayoutIds.stkgroupfull_widget_layout);
        	widgetWidth = context.getResources().getDimensionPixelSize(DimenIds.appwidget_four_cell_width);
    		widgetHeight = context.getResources().getDimensionPixelSize(DimenIds.appwidget_four_cell_height);  
        }
		
		ColorDialogHelper.applyWidgetSize(context, views, data.getHeight(), widgetWidth, widgetHeight);
		
		// iconFlash
		if (isRefreshing) { 	
			views.setViewVisibility(ViewIds.progressBar1, View.VISIBLE);
            views.setViewVisibility(ViewIds.imageView1, View.GONE);
        } else {			
			views.setViewVisibility(ViewIds.progressBar1, View.GONE);
			views.setViewVisibility(ViewIds.imageView1, View.VISIBLE);
			// getRefreshInterval() is passed as a drawable resource id, so it must hold a resource
			// id and not a time span.
			views.setImageViewResource(ViewIds.imageView1, data.getRefreshInterval());
        }
		
		 // body
		views.setOnClickPendingIntent(ViewIds.body_top_layout, ColorDialogHelper.createGroupClickIntent(context, widgetId, data));
		// The left and right click intents carry type 0 so the receiving side can tell this widget
		// kind from the others.
		views.setOnClickPendingIntent(ViewIds.body_left_layout, ColorDialogHelper.createLeftClickIntent(context, widgetId, 0));
		views.setOnClickPendingIntent(ViewIds.body_right_layout, ColorDialogHelper.createRightClickIntent(context, widgetId, 0));
		
		// main
		StockItem item = data.getMainItem();
		// Without a main item the main area is not bound and keeps the layout's defaults, because
		// the RemoteViews here is new on every call.
		if (item != null) {
			ColorDialogHelper.bindMainItem(context, views, item);
		}
		
		ColorDialogHelper.bindGroupData(context, views, data);
		
		// Shows a window of 12 items starting at itemOffset. For example, offset 12 with 15 items
		// puts items 12 to 14 in rows 0 to 2 and clears rows 3 to 11.
		int itemCount = data.getItemCount();
		int itemOffset = data.getItemOffset();
        // The bound 12 must equal the number of rows in rowViewIds, or the loop goes out of
        // bounds.
        for (int i = 0; i < 12; i++) {
        	StockItem stockItem = null;
        	int index = itemOffset + i;
        	if (index < itemCount) {
        		stockItem = data.getItem(index);
        	}
        	// A null item from getItem is handled like an index past the end, and its row is
        	// cleared.
        	if (stockItem != null) {
        		ColorDialogHelper.bindRow(context, views, rowViewIds[i], stockItem, isFlashChange);   
        	} else {
        		ColorDialogHelper.clearRow(context, views, rowViewIds[i]);
        	}	
        }
		
		// Pushes the complete view set, replacing everything the widget showed before.
		AppWidgetManager.getInstance(context).updateAppWidget(widgetId, views);
	}
}
