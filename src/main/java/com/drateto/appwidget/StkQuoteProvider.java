/*
 * Renders the small single-quote widget (type 2) from one StockItem, and passes the framework's
 * update and delete callbacks to ColorDialogHelper with that type. updateQuoteWidget builds a new
 * RemoteViews on every call and sets, in order, the layout and size, the refresh icon, the click
 * targets, the quote fields and a one-shot flash, then pushes it with updateAppWidget. resetWidget
 * puts the widget back to the base appwidget_layout.
 */
package com.drateto.appwidget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.RemoteViews;

import com.drateto.function.DimenIds;

public class StkQuoteProvider extends AppWidgetProvider {

		public static void resetWidget(Context context, int appWidgetId) {
			RemoteViews views = new RemoteViews(context.getPackageName(), LayoutIds.appwidget_layout);
			AppWidgetManager.getInstance(context).updateAppWidget(appWidgetId, views);
		}
		
		@Override
		public void onDeleted(Context context, int[] appWidgetIds) {
			StringBuilder sb = new StringBuilder();
			if (appWidgetIds != null) {
				for (int id : appWidgetIds) {
					sb.append(String.valueOf(id));
					sb.append(",");
					ColorDialogHelper.clearWidgetData(context, id);
					// Saved data is cleared first, then the deletion is reported as type 2.
					ColorDialogHelper.notifyWidgetDeleted(context, id, 2);
				}
			}
			ColorDialogHelper.log("StkQuoteProvider.onDeleted appWidgetIds=" + sb.toString());
		}

		@Override
		public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
			StringBuilder sb = new StringBuilder();
			if (appWidgetIds != null) {
				for (int id : appWidgetIds) {
					sb.append(String.valueOf(id));
					sb.append(",");
					// Only ids with saved settings get an update request.
					if (ColorDialogHelper.hasWidgetConfig(context, id)) {
						ColorDialogHelper.requestWidgetUpdate(context, id, 2);
					}
				}
			}
			ColorDialogHelper.log("StkQuoteProvider.onUpdate appWidgetIds=" + sb.toString());
		}
		
		public static void updateQuoteWidget(Context context, int widgetId, StockItem stockItem , boolean isRefreshing, boolean isFlashChange) {
			// A null item leaves the widget unchanged.
			if (stockItem == null) return;
			
			RemoteViews views = null;
			int widgetWidth = 0;
			int widgetHeight = 0;
			// One hard-coded device model gets its own layout and two-by-one cell sizes; other
			// models use the generic two-cell width and one-cell height.
			if (Build.MODEL.equals("HTC_One_max")) { // HTC One max
				views = new RemoteViews(context.getPackageName(), LayoutIds.stkquote_widget_layout_htc_one_max);
				widgetWidth = context.getResources().getDimensionPixelSize(DimenIds.appwidget_two_cell_width_htc_one_max);
				widgetHeight =context.getResources().getDimensionPixelSize(DimenIds.appwidget_one_cell_height_htc_one_max);  
	        } else {
	        	views = new RemoteViews(context.getPackageName(), LayoutIds.stkquote_widget_layout);
	        	widgetWidth = context.getResources().getDimensionPixelSize(DimenIds.appwidget_two_cell_width);
	        	widgetHeight =context.getResources().getDimensionPixelSize(DimenIds.appwidget_one_cell_height);
	        }
			
			// The item's getWidgetId value goes in the argument where the group widgets pass the
			// data height.
			ColorDialogHelper.applyWidgetSize(context, views, stockItem.getWidgetId(), widgetWidth, widgetHeight);			  
			
			if (isRefreshing) { 	
				views.setViewVisibility(ViewIds.progressBar1, View.VISIBLE);
                views.setViewVisibility(ViewIds.imageView1, View.GONE);
            } else {			
				views.setViewVisibility(ViewIds.progressBar1, View.GONE);
				views.setViewVisibility(ViewIds.imageView1, View.VISIBLE);
				// Outside a refresh, the icon resource comes from the item's getStatus.
				views.setImageViewResource(ViewIds.imageView1, stockItem.getStatus());
            }
			
			 // body 
			PendingIntent intent = ColorDialogHelper.createOpenIntent(context, widgetId, stockItem);
			// The left area gets a click target only when createOpenIntent returns one; the right
			// area always gets one, tagged with type 2.
			if (intent != null) {
				views.setOnClickPendingIntent(ViewIds.body_left_layout, intent);
			}
			views.setOnClickPendingIntent(ViewIds.body_right_layout, ColorDialogHelper.createRightClickIntent(context, widgetId, 2));
			  
			ColorDialogHelper.bindQuoteItem(context, views, stockItem);
			
			// The flash lines appear for one render only, because showing them clears the item's
			// showChange flag. For example, with the flag set and isFlashChange true, this call
			// shows all three lines and resets the flag, and the next call with the same item
			// takes the else branch and hides them.
			if (isFlashChange && stockItem.isShowChange()) {
				views.setViewVisibility(ViewIds.price_change_line01, View.VISIBLE);
				views.setViewVisibility(ViewIds.price_change_line02, View.VISIBLE);
				views.setViewVisibility(ViewIds.price_change_line03, View.VISIBLE);
				
				stockItem.setShowChange(false);
			} else {
				views.setViewVisibility(ViewIds.price_change_line01, View.INVISIBLE);
				views.setViewVisibility(ViewIds.price_change_line02, View.INVISIBLE);
				views.setViewVisibility(ViewIds.price_change_line03, View.INVISIBLE);
			}
			
			// The whole view tree is sent at once, replacing what the widget showed before.
			AppWidgetManager.getInstance(context).updateAppWidget(widgetId, views);			
		}
}
