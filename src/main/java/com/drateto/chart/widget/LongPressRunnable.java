/*
 * Delayed long-press callback for ChartTouchListener: schedule posts it on the touched view, and
 * cancel removes it. When it runs, run fires onLongPress only if the owner is still in one-touch
 * mode, then sets the mode to none so the later up is not taken as a tap.
 */
package com.drateto.chart.widget;

import android.view.View;

class LongPressRunnable implements Runnable {
	final ChartTouchListener owner;
	private View pendingView;
	private boolean pending;
	private float pendingX;
	private float pendingY;

	LongPressRunnable(ChartTouchListener owner) {
		this.owner = owner;
		this.pending = false;
		this.pendingView = null;
		this.pendingX = 0f;
		this.pendingY = 0f;
	}

	@Override
	public void run() {
		if (owner.touchMode == TouchMode.MODE_ONE_TOUCH) {
			owner.listener.onLongPress(pendingView, pendingX, pendingY);
			owner.touchMode = TouchMode.MODE_NONE;
		}
		pending = false;
	}

	final void cancel() {
		if (pendingView != null) {
			pendingView.removeCallbacks(this);
			pending = false;
		}
	}

	final void schedule(View view, float x, float y) {
		// Removes an earlier post first, so only one long press waits at a time.
		if (pending == true) {
			view.removeCallbacks(this);
		}
		pendingX = x;
		pendingY = y;
		pendingView = view;
		// The delay is the owner's longPressDelay, which starts as the system long-press timeout.
		pendingView.postDelayed(this, owner.longPressDelay);
		pending = true;
	}
}
