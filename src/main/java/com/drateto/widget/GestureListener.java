package com.drateto.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Gestures of DiagramNCView: a long press starts the cursor drag at the finger (the view then
 * follows the moves itself until release), a tap and a double tap go to their listeners.
 */
class GestureListener extends GestureDetector.SimpleOnGestureListener {
	final DiagramNCView view;

	GestureListener(DiagramNCView view) {
		this.view = view;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return true;
	}

	@Override
	public void onLongPress(MotionEvent e) {
		view.dragging = true;
		view.touchX = e.getX();
		view.moveEnded = false;
		if (view.moveListener != null) {
			view.moveListener.onViewMove(view.moveEnded);
		}
		view.invalidate();
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		if (view.singleClickListener != null) {
			view.singleClickListener.onSingleClick();
		}
		return true;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		if (view.doubleClickListener != null) {
			view.doubleClickListener.onPopupEvent();
		}
		return true;
	}
}
