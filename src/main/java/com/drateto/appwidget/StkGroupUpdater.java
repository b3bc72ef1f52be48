/*
 * Service that keeps one StockGroupRefreshAction per widget id and drives refreshes through
 * GroupUpdateHandler on a background HandlerThread. Start intents carry appWidgetId, appWidgetType
 * and appWidgetAction extras; handleCommand parses them, creates, removes or updates entries, and
 * posts numbered handler messages. Screen on/off and flag events from ScreenReceiver also become
 * handler messages. refreshWidget and resetAction send an action to StkGroupFullProvider for type
 * 0 and to StkGroupProvider for type 1. An alive check is rescheduled while any action is waiting,
 * and the service stops itself when a check finds none.
 */
package com.drateto.appwidget;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.HandlerThread;
import android.os.IBinder;

import app.finance.model.QueryCriteria;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

// 個股  更新 schedule
public class StkGroupUpdater extends Service implements ValueChangeListener, FlagChangeListener {

	private HandlerThread workerThread;
	private ScreenReceiver screenReceiver;
	GroupUpdateHandler handler;
	
	boolean destroyed = false;
	boolean screenOn = true;
	/**
	 * Map from an autoboxed widget id to its StockGroupRefreshAction. findWidget and
	 * handleCommand both look entries up by the int id.
	 */
	Hashtable<Integer, StockGroupRefreshAction> widgetMap;

	@Override
	public void onCreate() {
		ColorDialogHelper.log("StkGroupUpdater.onCreate");
		
		WidgetSettings.initDefaults(this);
		
		widgetMap = new Hashtable<Integer, StockGroupRefreshAction>();

		// The handler runs on this worker thread's looper, so its messages are processed off the
		// main thread until onDestroy quits the looper.
		workerThread = new HandlerThread("StkGroupUpdater");
		workerThread.start();
		handler = new GroupUpdateHandler(this, this, workerThread.getLooper());

		// The first handler message, code 0, is posted one second after creation.
		handler.sendEmptyMessageDelayed(0, 1000L);
		
		screenReceiver = new ScreenReceiver();
		// The service implements both listener types, so screen and flag events arrive at
		// onValueChanged and onFlagChanged.
		screenReceiver.setValueChangeListener((ValueChangeListener) this);
		screenReceiver.setFlagChangeListener((FlagChangeListener) this);
		screenReceiver.register((Context) this);
		
	}
	

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	

	@Override
	public void onDestroy() {
		ColorDialogHelper.log("StkGroupUpdater.onDestory");
		// Teardown runs in this order: cancel the scheduled alive check, stop screen events, drop
		// pending messages of the listed codes, forget all actions, quit the worker looper.
		ColorDialogHelper.cancelAliveCheck(this, StkGroupUpdater.class);

		if (screenReceiver != null) {
			screenReceiver.unregister(this);
		}
		
		if (handler != null) {
			handler.removeMessages(0);
			handler.removeMessages(1);
			handler.removeMessages(2);
			handler.removeMessages(3);
			handler.removeMessages(4);
			handler.removeMessages(11);
			handler.removeMessages(12);
		}
		
		if (widgetMap != null) {
			widgetMap.clear();
		}
		
		if (workerThread != null && workerThread.getLooper() != null) {
			workerThread.getLooper().quit();
		}
		destroyed = true;
	}
	
	@Override
	public void onStart(Intent intent, int startId) {
		if (intent != null) {
			handleCommand(intent);
		}
	}
	
	final boolean stopIfNoActiveWidgets(boolean isDeleteAction) {
		// A delete call counts as active without scanning the map, so it always schedules another
		// alive check and returns true. Otherwise the service stays only if some action reports
		// isWaiting.
		boolean hasActiveWidgets = isDeleteAction;
		if (!isDeleteAction) {
			Iterator itor = widgetMap.entrySet().iterator();
			while (itor.hasNext()) {
				Map.Entry entry = (Map.Entry)itor.next();
				StockGroupRefreshAction action = (StockGroupRefreshAction)entry.getValue();
				if (action.isWaiting()) {
					hasActiveWidgets = true;
					break;
				}
			}
		}
		if (hasActiveWidgets) {
			ColorDialogHelper.scheduleAliveCheck(this, StkGroupUpdater.class);
			return true;
		}
		return false;
	}
	
	
    
	@Override
	public void onFlagChanged(boolean flag) {
		if (flag) {  
			// A flag change becomes message 10, with argument 7 for true and 8 for false.
			handler.sendMessage(handler.obtainMessage(10, Integer.valueOf(7)));
		} else {
			handler.sendMessage(handler.obtainMessage(10, Integer.valueOf(8)));
		}
	}
	
	StockGroupRefreshAction findWidget(int widgetId) {
		// The int id is autoboxed for the lookup; a missing id or a null map gives null.
		if (widgetMap != null && widgetMap.containsKey(widgetId)) {
			return (StockGroupRefreshAction)widgetMap.get(widgetId);
		}
		return null;
	}

	private void handleCommand(Intent intent) {
		int widgetId = 0;
		int widgetType = -1;
		int actionType = 0;
		
		// Missing extras fall back to 0, -1 and 0, which the validity check below rejects.
		widgetId = intent.getIntExtra("appWidgetId", 0);
		widgetType = intent.getIntExtra("appWidgetType", -1);
		actionType = intent.getIntExtra("appWidgetAction", 0);
		
		// Actions 4 and 5 apply to the whole service, so they are handled before the id and type
		// are checked. For example, an alive check that finds no waiting action calls stopSelf.
		if (actionType == 4) { 
			ColorDialogHelper.log("StkGroupUpdater.startCommand ACTION_CHECK_ALIVE");
			if (!stopIfNoActiveWidgets(false)) {
				stopSelf();
			}
			return;
		} else if (actionType == 5) { 
			ColorDialogHelper.log("StkGroupUpdater.startCommand ACTION_UPDATE_CONFIG");
			handler.sendEmptyMessage(9);
			return;
		}
		
		if (widgetId == 0 || widgetType == -1 || actionType == 0) {
			ColorDialogHelper.log("StkGroupUpdater startCommand INVALID_APPWIDGET_ID(" + widgetId + ") or WIDGET_UNKNOWN(" + widgetType + ")");
			return;
		}
		
		ColorDialogHelper.log("StkGroupUpdater startCommand appWidgetId=" + widgetId + " appWidgetType=" + widgetType + " appWidgetAction=" + actionType);
		
		StockGroupRefreshAction action = findWidget(widgetId);
		
		// For a known widget, message 4 is posted at once. For a new one, the saved criteria are
		// loaded, an action is stored and message 1 follows a second later. If loadCriteria
		// returns null, nothing is registered.
		if (actionType == 1) {  // 更新Widget
			if (action != null) {
				handler.sendMessage(handler.obtainMessage(
						4, Integer.valueOf(action.getAppWidgetId())));					
				
			} else {
				QueryCriteria loader = ColorDialogHelper.loadCriteria(this, widgetId);
				if (loader != null) {
					action = new StockGroupRefreshAction(this, widgetId, widgetType, loader);
					widgetMap.put(widgetId, action);
					handler.sendMessageDelayed(handler.obtainMessage(
							1, Integer.valueOf(action.getAppWidgetId())), 1000L);
				}
			}
		} else if (actionType == 2) { // 刪除Widget
			if (action != null) {
				// The action is dropped only once the widget's config is gone, so a delete for an
				// id that is still configured keeps it.
				if (!ColorDialogHelper.hasWidgetConfig(this, widgetId)) {
					widgetMap.remove(Integer.valueOf(action.getAppWidgetId()));
				}
			}
		} else if (actionType == 3) {
			// Only type 0 and 1 actions are released and queued again as message 1; the call after
			// this block reschedules the alive check either way.
			if (action != null && (action.getAppWidgetType() == 0 || action.getAppWidgetType() == 1)) { 
				action.release();
				handler.sendMessage(handler.obtainMessage(
						1, Integer.valueOf(action.getAppWidgetId())));
			}
			stopIfNoActiveWidgets(true);
		} else if (actionType == 6) {
			// Actions 6 and 7 only post messages 11 and 3 with the id, and only for a known type 0
			// or 1 action.
			if (action != null && (action.getAppWidgetType() == 0 || action.getAppWidgetType() == 1)) { 
				handler.sendMessage(handler.obtainMessage(
						11, Integer.valueOf(widgetId)));
			}
		} else if (actionType == 7) {
			if (action != null && (action.getAppWidgetType() == 0 || action.getAppWidgetType() == 1)) { 
				handler.sendMessage(handler.obtainMessage(
						3, Integer.valueOf(widgetId)));
			}
		}
	}
	

	/**
	 * Types other than 0 and 1 are ignored, both here and in refreshWidget.
	 */
	void resetAction(StockGroupRefreshAction action) {
		if (action.getAppWidgetType() == 0) {
			StkGroupFullProvider.resetWidget(this, action.getAppWidgetId());
		} else if (action.getAppWidgetType() == 1) {
			StkGroupProvider.resetWidget(this, action.getAppWidgetId());
		}
	}
	
	
	final void refreshWidget(StockGroupRefreshAction action, boolean isRefreshing, boolean isFlashChange) {
		if (action.getAppWidgetType() == 0) {
			StkGroupFullProvider.updateFullWidget(this, action.getAppWidgetId(), action.getData(), isRefreshing, isFlashChange);
		} else if (action.getAppWidgetType() == 1) {
			StkGroupProvider.updateGroupWidget(this, action.getAppWidgetId(), action.getData(), isRefreshing, isFlashChange);
		}
	}

	
	@Override
	public void onValueChanged(boolean value) {
		// Screen on posts message 5 after five seconds; screen off posts message 6 at once.
		screenOn = value;
		if (screenOn) {
			handler.sendEmptyMessageDelayed(5, 5000L);
		} else {
			handler.sendEmptyMessage(6);
		}
	}
}
