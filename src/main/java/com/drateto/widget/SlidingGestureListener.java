package com.drateto.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * A tap on the title toggles the SlidingView; a horizontal fling steps to the previous (to the
 * right) or next (to the left) item. Both need sliding enabled.
 */
class SlidingGestureListener extends GestureDetector.SimpleOnGestureListener {
	final SlidingView view;

	SlidingGestureListener(SlidingView view) {
		this.view = view;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return view.enabled;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		if (!view.enabled)
			return false;
		view.toggle();
		return true;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		if (!view.enabled || view.listener == null || e1 == null
				|| Math.abs(velocityX) < Math.abs(velocityY))
			return false;
		if (velocityX > 0)
			view.listener.onPrevious();
		else
			view.listener.onNext();
		return true;
	}
}
