package com.drateto.widget;

import android.view.MotionEvent;
import android.view.View;

/**
 * Hands touches on the title to the SlidingView's gesture detector.
 */
class TitleTouchListener implements View.OnTouchListener {
	final SlidingView view;

	TitleTouchListener(SlidingView view) {
		this.view = view;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return view.gestureDetector.onTouchEvent(event);
	}
}
