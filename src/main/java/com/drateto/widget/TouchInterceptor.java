/*
 * Routes TouchInterceptorListView's drag and drop hooks to two callbacks of its own. dragged
 * passes (from, to) to the PairCallback and dropped passes them to the CellMoveListener; each call
 * is skipped while its callback is unset.
 */
package com.drateto.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * TouchInterceptorListView for PairCallback (drag) and CellMoveListener (drop) listeners.
 */
public class TouchInterceptor extends TouchInterceptorListView {
	private PairCallback dragCallback;
	private CellMoveListener dropCallback;

	public TouchInterceptor(Context context) {
		super(context);
	}

	public TouchInterceptor(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDragListener(PairCallback listener) {
		dragCallback = listener;
	}

	public void setDropListener(CellMoveListener listener) {
		dropCallback = listener;
	}

	/**
	 * Neither override calls super, so the listeners set through the superclass setters are never
	 * called.
	 */
	@Override
	void dragged(int from, int to) {
		if (dragCallback != null) {
			dragCallback.onResult(from, to);
		}
	}

	@Override
	void dropped(int from, int to) {
		if (dropCallback != null) {
			dropCallback.onCellMoved(from, to);
		}
	}
}
