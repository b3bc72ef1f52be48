package com.drateto.widget;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * A tap on StockCardView selects the card under it (x / cardWidth).
 */
class CardGestureListener extends GestureDetector.SimpleOnGestureListener {
	final StockCardView view;

	CardGestureListener(StockCardView view) {
		this.view = view;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return true;
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		if (view.selectListener != null) {
			view.selectListener.onSelected((int) (e.getX() / view.cardWidth));
		}
		return true;
	}
}
