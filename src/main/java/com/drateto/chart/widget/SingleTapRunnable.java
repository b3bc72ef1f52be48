/*
 * Delayed check posted after a first quick tap: if no second tap has come by then, so tapCount is
 * still 1, it resets the count and sends a single tap using the stored event.
 */
package com.drateto.chart.widget;

import android.view.MotionEvent;
import android.view.View;

class SingleTapRunnable implements Runnable {
	final ChartTouchListener owner;
	final View view;
	final MotionEvent event;

	SingleTapRunnable(ChartTouchListener owner, View view, MotionEvent event) {
		this.owner = owner;
		this.view = view;
		this.event = event;
	}

	@Override
	public void run() {
		if (owner.tapCount == 1) {
			owner.tapCount = 0;
			owner.dispatchSingleTap(view, 1, event);
		}
	}
}
