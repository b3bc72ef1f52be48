/*
 * Passes every touch on its view to the given GestureDetector and returns the detector's result as
 * whether the event was consumed.
 */
package com.drateto.function;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class TouchForwarder implements View.OnTouchListener {
	final AlertNotificationFragment owner;
	final GestureDetector gestureDetector;
	 TouchForwarder( AlertNotificationFragment self,GestureDetector aGestureDetector){
		owner=self;
		gestureDetector=aGestureDetector;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return gestureDetector.onTouchEvent(event);
	}
}
