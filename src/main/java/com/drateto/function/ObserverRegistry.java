/*
 * Event hub that keeps one listener list per ObserverType and sends each notification to the list
 * for its type. addObserver skips a listener already in that list, so each listener is called at
 * most once per notification. removeObserver drops a listener from its list. notifyObservers calls
 * onObserved on each listener in registration order, passing the type and both bundles. The lists
 * are plain ArrayLists with no synchronization.
 */
package com.drateto.function;

import android.os.Bundle;

import com.drateto.function.object.EnumSet;
import com.drateto.function.object.MarkerInterface;
import com.drateto.function.object.ObserverListener;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Observer pattern
 * 依 ObserverType 分類管理觀察者
 */
public class ObserverRegistry implements MarkerInterface {

	/**
	 * One list per type; a type with no case in the switches below is ignored by add, remove and
	 * notify alike.
	 */
	private ArrayList windowObservers;
	private ArrayList stockObservers;
	private ArrayList stockPushObservers;
	private ArrayList notificationWindowObservers;
	private ArrayList viewPagerScrollObservers;
	private ArrayList windowTouchObservers;
	private ArrayList notificationReceivers;

	public ObserverRegistry() {
		windowObservers = new ArrayList();
		stockObservers = new ArrayList();
		stockPushObservers = new ArrayList();
		notificationWindowObservers = new ArrayList();
		viewPagerScrollObservers = new ArrayList();
		windowTouchObservers = new ArrayList();
		notificationReceivers = new ArrayList();
	}

	public void addObserver(ObserverListener listener, EnumSet.ObserverType observerType) {
		switch (observerType) {
		case WINDOW_CHANGE:
			// contains uses equals, so a listener equal to one already registered is not added
			// again.
			if (!windowObservers.contains(listener))
				windowObservers.add(listener);
			break;

		case STOCK_CHANGE:
			if (!stockObservers.contains(listener))
				stockObservers.add(listener);
			break;

		case STOCK_PUSH:
			if (!stockPushObservers.contains(listener))
				stockPushObservers.add(listener);
			break;
		case NOTIFICATION_WINDOW_CHANGE:
			if (!notificationWindowObservers.contains(listener))
				notificationWindowObservers.add(listener);
			break;
		case NOTIFICATION_ENABLE_VIEW_PAGER_SCROLL:
			if (!viewPagerScrollObservers.contains(listener))
				viewPagerScrollObservers.add(listener);
			break;
		case WINDOW_TOUCH:
			if (!windowTouchObservers.contains(listener))
				windowTouchObservers.add(listener);
			break;
		case NOTIFICATION_RECEIVER:
			if (!notificationReceivers.contains(listener)) {				
				notificationReceivers.add(listener);
			}
			break;
		}
	}

	public void removeObserver(ObserverListener listener, EnumSet.ObserverType observerType) {
		switch (observerType) {
		case WINDOW_CHANGE:
			// Removing a listener that was never added does nothing.
			windowObservers.remove(listener);
			break;

		case STOCK_CHANGE:
			stockObservers.remove(listener);
			break;

		case STOCK_PUSH:
			stockPushObservers.remove(listener);
			break;
		case NOTIFICATION_WINDOW_CHANGE:
			notificationWindowObservers.remove(listener);
			break;
		case NOTIFICATION_ENABLE_VIEW_PAGER_SCROLL:
			viewPagerScrollObservers.remove(listener);
			break;
		case WINDOW_TOUCH:
			windowTouchObservers.remove(listener);
			break;
		case NOTIFICATION_RECEIVER:
			notificationReceivers.remove(listener);
			break;
		}
	}

	public void notifyObservers(EnumSet.ObserverType observerType, Bundle bundle, Bundle bundle1) {
		switch (observerType) {
		case WINDOW_CHANGE:
			// The call to each listener sits in the loop's update clause. A listener must not add
			// or remove observers of the same type while it is being notified: changing the list
			// under the iterator throws ConcurrentModificationException.
			for (Iterator iterator = windowObservers.iterator(); iterator.hasNext(); ((ObserverListener) iterator.next()).onObserved(observerType, bundle, bundle1))
				;
			return;

		case STOCK_CHANGE:
			// The empty check only saves creating an iterator; an empty list would call nothing
			// anyway.
			if (!stockObservers.isEmpty()) {
				for (Iterator iterator = stockObservers.iterator(); iterator.hasNext(); ((ObserverListener) iterator.next()).onObserved(observerType, bundle, bundle1))
					;
			}
			return;

		case STOCK_PUSH:
			for (Iterator iterator = stockPushObservers.iterator(); iterator.hasNext(); ((ObserverListener) iterator.next()).onObserved(observerType, bundle, bundle1))
				;
			return;
		case NOTIFICATION_WINDOW_CHANGE:
			for (Iterator iterator = notificationWindowObservers.iterator(); iterator.hasNext(); ((ObserverListener) iterator.next()).onObserved(observerType, bundle, bundle1))
				;
			return;
		case NOTIFICATION_ENABLE_VIEW_PAGER_SCROLL:
			for (Iterator iterator = viewPagerScrollObservers.iterator(); iterator.hasNext(); ((ObserverListener) iterator.next()).onObserved(observerType, bundle, bundle1))
				;
			return;
		case WINDOW_TOUCH:
			for (Iterator iterator = windowTouchObservers.iterator(); iterator.hasNext(); ((ObserverListener) iterator.next()).onObserved(observerType, bundle, bundle1))
				;
			return;
		case NOTIFICATION_RECEIVER:
			for (Iterator iterator = notificationReceivers.iterator(); iterator.hasNext(); ((ObserverListener) iterator.next()).onObserved(observerType, bundle, bundle1))
				;
			return;
		}
	}

	/**
	 * Only NOTIFICATION_RECEIVER is counted; every other type returns 0 however many listeners it
	 * has.
	 */
	public int getObserverCount(EnumSet.ObserverType observerType) {
		switch (observerType) {
		case NOTIFICATION_RECEIVER:
			return notificationReceivers.size();
		}
		return 0;
	}
}
