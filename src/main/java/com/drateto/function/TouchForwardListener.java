/*
 * Passes every touch to the fragment's gestureDetector and returns its result, so the event is
 * consumed only when the detector handles it.
 */
package com.drateto.function;

import android.view.MotionEvent;
import android.view.View;

class TouchForwardListener implements View.OnTouchListener
{
	final QuotePriceFragment panel;
	
	TouchForwardListener(QuotePriceFragment panel) {
		this.panel = panel;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent e) {
		return this.panel.gestureDetector.onTouchEvent(e);
	}
}
