/*
 * Renders the half-size stock group widget (type 1) with four quote rows, and answers the
 * framework's update and delete callbacks for it. onUpdate and onDeleted only pass each widget id
 * to ColorDialogHelper with type 1, so the refresh work happens elsewhere and comes back through
 * updateGroupWidget with a StkQuoteData snapshot. updateGroupWidget builds a new RemoteViews on
 * every call. It fills the refresh icon, click targets, main item, group data and the four rows
 * from rowViewIds, then pushes everything in one updateAppWidget call. resetWidget puts the widget
 * back to the base layout.
 */
package com.drateto.appwidget;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.RemoteViews;

import com.drateto.function.DimenIds;

// 個股行情 half size
public class StkGroupProvider extends AppWidgetProvider {
	
	/**
	 * Four rows of twelve view ids each, every row in the same order: container, name, arrow,
	 * price, change, percent, three flash lines, option name and two extra names. bindRow and
	 * clearRow receive only a row's array, so each position must mean the same view in every row.
	 * The row count must match the loop bound in updateGroupWidget.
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
		};
		
		/**
		 * Replaces whatever the widget shows with the base appwidget_layout, dropping all bound
		 * rows and click targets.
		 */
		public static void resetWidget(Context context, int appWidgetId) {
			RemoteViews views = new RemoteViews(context.getPackageName(), LayoutIds.appwidget_layout);
			AppWidgetManager.getInstance(context).updateAppWidget(appWidgetId, views);
		}
		
		@Override
		public void onDeleted(Context context, int[] appWidgetIds) {
			// Ids are gathered only for the log line, so the list ends with a trailing comma.
			StringBuilder sb = new StringBuilder();
			if (appWidgetIds != null) {
				for (int id : appWidgetIds) {
					sb.append(String.valueOf(id));
					sb.append(",");
					// Saved data is cleared before the deletion is reported with type 1.
					ColorDialogHelper.clearWidgetData(context, id); 
					ColorDialogHelper.notifyWidgetDeleted(context, id, 1);
				}
			}
			ColorDialogHelper.log("StkGroupProvider.onDeleted appWidgetIds=" + sb.toString());
		}
		
		
		

		@Override
		public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
			StringBuilder sb = new StringBuilder();
			if (appWidgetIds != null) {
				for (int id : appWidgetIds) {
					sb.append(String.valueOf(id));
					sb.append(",");
					// A widget without saved settings gets no update request but is still listed
					// in the log.
					if (ColorDialogHelper.hasWidgetConfig(context, id)) {
						ColorDialogHelper.requestWidgetUpdate(context, id, 1);
					}
				}
			}
			ColorDialogHelper.log("StkGroupProvider.onUpdate appWidgetIds=" + sb.toString());
		}
		
		
		public static void updateGroupWidget(Context context, int widgetId, StkQuoteData data, boolean isRefreshing, boolean isFlashChange) {
			// A null snapshot leaves the widget showing its previous views.
			if (data == null) return;
			
			RemoteViews views = null;
			int widgetWidth = 0;
			int widgetHeight = 0;
			// One hard-coded device model gets its own layout and cell sizes; all other models use
			// the four-cell width and two-cell height resources, which applyWidgetSize receives
			// along with the data's height.
			if (Build.MODEL.equals("HTC_One_max")) { // HTC One max
				views = new RemoteViews(context.getPackageName(), LayoutIds.stkgroup_widget_layout_htc_one_max);
				widgetWidth = context.getResources().getDimensionPixelSize(DimenIds.appwidget_four_cell_width_htc_one_max);
				widgetHeight = context.getResources().getDimensionPixelSize(DimenIds.appwidget_two_cell_height_htc_one_max);  
	        } else { 
	        	views = new RemoteViews(context.getPackageName(), LayoutIds.stkgroup_widget_layout);
	        	widgetWidth = context.getResources().getDimensionPixelSize(DimenIds.appwidget_four_cell_width);
	    		widgetHeight = context.getResources().getDimensionPixelSize(DimenIds.appwidget_two_cell_height);  
	        }
			
			ColorDialogHelper.applyWidgetSize(context, views, data.getHeight(), widgetWidth, widgetHeight);
			
			
			// iconFlash
			if (isRefreshing) {  	
				views.setViewVisibility(ViewIds.progressBar1, View.VISIBLE);
	            views.setViewVisibility(ViewIds.imageView1, View.GONE);
	        } else {			
				views.setViewVisibility(ViewIds.progressBar1, View.GONE);
				views.setViewVisibility(ViewIds.imageView1, View.VISIBLE);
				views.setImageViewResource(ViewIds.imageView1, data.getRefreshInterval());
	        }
			
			 // body
			views.setOnClickPendingIntent(ViewIds.body_top_layout, ColorDialogHelper.createGroupClickIntent(context, widgetId, data));
			// The left and right areas pass type 1, so the intents they create refer to this
			// half-size widget.
			views.setOnClickPendingIntent(ViewIds.body_left_layout, ColorDialogHelper.createLeftClickIntent(context, widgetId, 1));
			views.setOnClickPendingIntent(ViewIds.body_right_layout, ColorDialogHelper.createRightClickIntent(context, widgetId, 1));
			
			// main
			StockItem item = data.getMainItem();
			if (item != null) {
				ColorDialogHelper.bindMainItem(context, views, item);     
			}
			
			ColorDialogHelper.bindGroupData(context, views, data);
			
			int itemCount = data.getItemCount();
			int itemOffset = data.getItemOffset();
	        // Fills four slots starting at the data's item offset, and clears a slot past
	        // itemCount or one whose item is null. For example, offset 4 with itemCount 6 binds
	        // items 4 and 5 to rows 0 and 1 and clears rows 2 and 3.
	        for (int i = 0; i < 4; i++) {
	        	StockItem stockItem = null;
	        	int index = itemOffset + i;
	        	if (index < itemCount) {
	        		stockItem = data.getItem(index);
	        	}
	        	if (stockItem != null) {
	        		ColorDialogHelper.bindRow(context, views, rowViewIds[i], stockItem, isFlashChange);     
	        	} else {
	        		ColorDialogHelper.clearRow(context, views, rowViewIds[i]);
	        	}	
	        }
			
			// Sends the complete RemoteViews in one call, so the widget's layout is replaced
			// rather than patched.
			AppWidgetManager.getInstance(context).updateAppWidget(widgetId, views);

		}
}
