package com.drateto.widget;

import android.view.ViewTreeObserver;

/**
 * Once the selected tab is laid out, scrolls SlidingTabLayout to it (one time only).
 */
class ScrollOnLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final SlidingTabLayout layout;
	final int position;

	ScrollOnLayoutListener(SlidingTabLayout layout, int position) {
		this.layout = layout;
		this.position = position;
	}

	@Override
	public void onGlobalLayout() {
		layout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
		layout.scrollToTab(position, 0);
	}
}
