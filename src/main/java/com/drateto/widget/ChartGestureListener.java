package com.drateto.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Gestures of DiagramChartView: a double tap asks its listener to refresh.
 */
class ChartGestureListener extends GestureDetector.SimpleOnGestureListener {
	final DiagramChartView view;

	ChartGestureListener(DiagramChartView view) {
		this.view = view;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return true;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		if (view.doubleClickListener != null) {
			view.doubleClickListener.onRefresh();
		}
		return true;
	}
}
