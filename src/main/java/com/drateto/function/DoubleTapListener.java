/*
 * Gesture listener that turns a double tap into a NOTIFICATION_WINDOW_CHANGE broadcast through
 * AppState.helper, carrying the owner's FRAME argument in a new Bundle.
 */
package com.drateto.function;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.drateto.function.object.AppState;
import com.drateto.function.object.EnumSet;

class DoubleTapListener extends GestureDetector.SimpleOnGestureListener {

	final AlertNotificationFragment owner;

	DoubleTapListener(AlertNotificationFragment owner) {
		super();
		this.owner = owner;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		String FRAME = owner.arguments.getString("FRAME");
		// With no FRAME argument nothing is sent, but the tap is still reported as handled.
		if (FRAME == null)
			return true;

		Bundle bundle = new Bundle();
		bundle.putString("FRAME", FRAME);
		AppState.helper.notifyObservers(EnumSet.ObserverType.NOTIFICATION_WINDOW_CHANGE, bundle, null);
		return true;
	}

	@Override
	public boolean onDoubleTapEvent(MotionEvent e) {
		return true;
	}

	/**
	 * GestureDetector only keeps tracking a gesture whose down event returns true, so this is
	 * needed for double taps to be seen.
	 */
	@Override
	public boolean onDown(MotionEvent e) {
		return true;
	}
}
