/*
 * Background service that keeps one refresh action per widget id and drives them through a handler
 * running on its own thread. onCreate loads defaults, starts the thread and handler with a delayed
 * message 0, and registers a screen receiver whose value and flag callbacks become handler
 * messages. Each start intent carries a widget id, type and action code. handleStartCommand uses
 * these to create, remove, re-queue or release the matching action, or to run an alive check or
 * configuration update. refreshWidget and clearWidget route an action to the quote or chart
 * provider by widget type 2 or 3. onDestroy reverses this setup.
 */
package com.drateto.appwidget;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.HandlerThread;
import android.os.IBinder;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

import app.finance.model.QueryCriteria;

public class StkQuoteUpdater extends Service
	implements ValueChangeListener, FlagChangeListener
{

	/**
	 * Built on handlerThread's looper, so its messages are processed off the main thread.
	 */
	QuoteUpdateHandler handler;
	private ScreenReceiver screenReceiver;
	private HandlerThread handlerThread;
	boolean stopped = false;
	/**
	 * Keyed by app widget id; filled and emptied in handleStartCommand and cleared in onDestroy.
	 */
	Hashtable<Integer, StockQuoteRefreshAction> actions;
	/**
	 * Updated by onValueChanged from the screen receiver.
	 */
	boolean screenOn = true;

	@Override
	public IBinder onBind(Intent intent)
	{
		// Returning null makes the service unbindable, so it is driven only by start intents.
		return null;
	}

	@Override
	public void onCreate()
	{
		ColorDialogHelper.log("into onCreate---------------------------");
		WidgetSettings.initDefaults(this);
		actions = new Hashtable<Integer, StockQuoteRefreshAction>();
		handlerThread = new HandlerThread("StkQuoteUpdater");
		handlerThread.start();
		handler = new QuoteUpdateHandler(this, this, handlerThread.getLooper());
		// Message 0 after one second starts the handler's work.
		handler.sendEmptyMessageDelayed(0, 1000L);
		screenReceiver = new ScreenReceiver();
		// The service itself receives both receiver callbacks.
		screenReceiver.setValueChangeListener((ValueChangeListener) this);
		screenReceiver.setFlagChangeListener((FlagChangeListener) this);
		screenReceiver.register((Context) this);
	}

	@Override
	public void onDestroy()
	{
		ColorDialogHelper.log("StkQuoteUpdater.onDestory");
		// Cancels the scheduled alive check before tearing down.
		ColorDialogHelper.cancelAliveCheck(this, StkQuoteUpdater.class);
		if (screenReceiver != null)
			screenReceiver.unregister(this);
		if (handler != null)
		{
			// Drops pending messages with these codes before the looper quits.
			handler.removeMessages(0);
			handler.removeMessages(1);
			handler.removeMessages(2);
			handler.removeMessages(3);
			handler.removeMessages(4);
			handler.removeMessages(11);
			handler.removeMessages(12);
			handler.removeMessages(13);
		}
		if (actions != null)
			actions.clear();
		if (handlerThread != null)
			handlerThread.getLooper().quit();
		stopped = true;
	}

	@Override
	public void onStart(Intent intent, int startId)
	{
		ColorDialogHelper.log("into onStart=" + startId);
		// A null intent is ignored.
		if (intent != null)
			handleStartCommand(intent);
	}

	/**
	 * With gracefully true the alive check is always scheduled. Otherwise it is scheduled as soon as
	 * one action reports waiting; an empty map schedules none. Returns whether it was scheduled.
	 */
	final boolean allActionsStopped(boolean gracefully)
	{
		boolean all_actions_stopped;
		if (gracefully)
		{
			all_actions_stopped = true;
		}
		else
		{
			all_actions_stopped = false;
			// The first waiting action found ends the loop.
			for (Iterator iterator = actions.entrySet().iterator(); iterator.hasNext();)
			{
				StockQuoteRefreshAction action = (StockQuoteRefreshAction) ((Map.Entry) iterator.next()).getValue();
				if (!action.isWaiting())
					continue;
				all_actions_stopped = true;
				break;
			}
		}
		if (all_actions_stopped)
		{
			ColorDialogHelper.scheduleAliveCheck(this, StkQuoteUpdater.class);
			return true;
		}
		else
		{
			return false;
		}
	}

	@Override
	public void onFlagChanged(boolean connected)
	{
		if (connected)
		{
			// Message 10 carries 7 when the flag is set and 8 when it is cleared.
			handler.sendMessage(handler.obtainMessage(10, Integer.valueOf(7)));
		} else
		{
			handler.sendMessage(handler.obtainMessage(10, Integer.valueOf(8)));
		}
	}

	StockQuoteRefreshAction getRefreshAction(int app_widget_id)
	{
		ColorDialogHelper.log((new StringBuilder("getRefreshAction==")).append(app_widget_id).toString());
		// Returns null both before actions exists and when the id has no action.
		if (actions == null || !actions.containsKey(Integer.valueOf(app_widget_id)))
		{
			ColorDialogHelper.log("mActions==null");
			return null;
		}
		else
		{
			ColorDialogHelper.log((new StringBuilder("mActions==")).append(actions.containsKey(Integer.valueOf(app_widget_id))).toString());
			StockQuoteRefreshAction action = (StockQuoteRefreshAction)actions.get(Integer.valueOf(app_widget_id));
			return action;
		}
	}

	private void handleStartCommand(Intent intent)
	{
		ColorDialogHelper.log((new StringBuilder("into startCommand=")).append(intent).toString());
		// Missing extras default to 0, -1 and 0, which the final else branch logs as invalid.
		int appWidgetId = intent.getIntExtra("appWidgetId", 0);
		int appWidgetType = intent.getIntExtra("appWidgetType", -1);
		int appWidgetAction = intent.getIntExtra("appWidgetAction", 0);
		// Codes 4 and 5 are checked before the id and type, so they work without a widget id.
		if (appWidgetAction == 4)
		{
			ColorDialogHelper.log("StkQuoteUpdater startCommand ACTION_CHECK_ALIVE");
			// Stops the service only when no action is waiting.
			if (!allActionsStopped(false))
				stopSelf();
		}
		else if (appWidgetAction == 5)
		{
			ColorDialogHelper.log("StkQuoteUpdater.startCommand ACTION_UPDATE_CONFIG");
			handler.sendEmptyMessage(9);
		}
		else if (appWidgetId != 0 && appWidgetType != -1 && appWidgetAction != 0)
		{
			ColorDialogHelper.log((new StringBuilder("StkQuoteUpdater startCommand appWidgetId=")).append(appWidgetId).append(" appWidgetType=").append(appWidgetType).append(" appWidgetAction=").append(appWidgetAction).toString());
			StockQuoteRefreshAction action = getRefreshAction(appWidgetId);
			if (appWidgetAction == 1)
			{
				ColorDialogHelper.log("1");
				// An existing action gets message 4 at once. Otherwise a new action is built from
				// the stored criteria and message 1 is queued after one second; with no stored
				// criteria nothing is created.
				if (action != null)
				{
					handler.sendMessage(handler.obtainMessage(4, Integer.valueOf(action.getAppWidgetId())));
					return;
				}
				QueryCriteria criteria = ColorDialogHelper.loadCriteria(this, appWidgetId);
				if (criteria != null)
				{
					action = new StockQuoteRefreshAction(this, appWidgetId, appWidgetType, criteria);
					actions.put(Integer.valueOf(appWidgetId), action);
					handler.sendMessageDelayed(handler.obtainMessage(1, Integer.valueOf(action.getAppWidgetId())), 1000L);
				}
			} else if (appWidgetAction == 2)
			{
				ColorDialogHelper.log("2");
				// The action is removed only once the widget's configuration is gone.
				if (action != null && !ColorDialogHelper.hasWidgetConfig(this, appWidgetId))
					actions.remove(Integer.valueOf(action.getAppWidgetId()));
			} else if (appWidgetAction == 3)
			{
				ColorDialogHelper.log("3");
				// Limited to types 2 and 3, the only ones refreshWidget and clearWidget handle.
				if (action != null && (action.getAppWidgetType() == 2 || action.getAppWidgetType() == 3))
				{
					action.release();
					handler.sendMessage(handler.obtainMessage(1, Integer.valueOf(action.getAppWidgetId())));
				}
				// This call always schedules the alive check, after any refresh has been queued.
				allActionsStopped(true);
			} else if (appWidgetAction == 6)
			{
				ColorDialogHelper.log("4");
				// Code 6 queues message 11 for types 2 and 3 only.
				if (action != null && (action.getAppWidgetType() == 2 || action.getAppWidgetType() == 3))
					handler.sendMessage(handler.obtainMessage(11, Integer.valueOf(action.getAppWidgetId())));
			}
		}
		else
		{
			ColorDialogHelper.log((new StringBuilder("StkQuoteUpdater startCommand INVALID_APPWIDGET_ID(")).append(appWidgetId).append(") or WIDGET_UNKNOWN(").append(appWidgetType).append(")").toString());
		}
	}

	void clearWidget(StockQuoteRefreshAction action)
	{
		// Any other type is ignored.
		if (action.getAppWidgetType() == 2)
			StkQuoteProvider.resetWidget(this, action.getAppWidgetId());
		else
		if (action.getAppWidgetType() == 3)
			StkChartProvider.showDefaultWidget(this, action.getAppWidgetId());
	}

	final void refreshWidget(StockQuoteRefreshAction action, boolean force_refresh, boolean immediate_update)
	{
		if (action.getAppWidgetType() == 2)
		{
			// Hands the action's data and both flags to the provider for the widget's type.
			StkQuoteProvider.updateQuoteWidget(this, action.getAppWidgetId(), action.getData(), force_refresh, immediate_update);
		} else
		if (action.getAppWidgetType() == 3)
			StkChartProvider.updateChartWidget(this, action.getAppWidgetId(), action.getData(), force_refresh, immediate_update);
	}

	@Override
	public void onValueChanged(boolean screenOn)
	{
		this.screenOn = screenOn;
		// Screen on queues message 5 after five seconds; screen off queues message 6 at once.
		if (screenOn)
			handler.sendEmptyMessageDelayed(5, 5000L);
		else
			handler.sendEmptyMessage(6);
	}

}
