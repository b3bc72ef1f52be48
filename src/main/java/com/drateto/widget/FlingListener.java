/*
 * Gesture listener that lets a fast rightward fling delete the item being dragged in its
 * TouchInterceptor.
 */
package com.drateto.widget;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;

class FlingListener extends GestureDetector.SimpleOnGestureListener {
	final TouchInterceptor interceptor;

	FlingListener(final TouchInterceptor interceptor) {
		super();
		this.interceptor = interceptor;
	}

	@Override
	public boolean onFling(final MotionEvent e1,
			final MotionEvent e2,
			final float x,
			final float y) {
		if (interceptor.dragView != null) {
			// The horizontal fling velocity must exceed 1000 to the right; with a drawing rect
			// right edge of 900, the fling must then end past x 600.
			if (x > 1000) {
				final Rect r = interceptor.tempRect;
				interceptor.dragView.getDrawingRect(r);
				// a fast fling far enough to the right removes the dragged item
				if (e2.getX() > r.right * 2 / 3) {
					interceptor.stopDragging();
					interceptor.removeCallback.remove(interceptor.draggedItem);
					interceptor.refreshViews(true);
				}
			}
			// Any fling during a drag is consumed, even one that deletes nothing.
			return true;
		}
		return false;
	}
}
