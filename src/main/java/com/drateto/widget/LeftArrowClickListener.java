package com.drateto.widget;

import android.view.View;

/**
 * The left arrow steps to the previous item while sliding is enabled.
 */
class LeftArrowClickListener implements View.OnClickListener {
	final SlidingView view;

	LeftArrowClickListener(SlidingView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		if (view.enabled && view.listener != null)
			view.listener.onPrevious();
	}
}
