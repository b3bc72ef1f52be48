package com.drateto.widget;

import android.view.View;

/**
 * The right arrow steps to the next item while sliding is enabled.
 */
class RightArrowClickListener implements View.OnClickListener {
	final SlidingView view;

	RightArrowClickListener(SlidingView view) {
		this.view = view;
	}

	@Override
	public void onClick(View v) {
		if (view.enabled && view.listener != null)
			view.listener.onNext();
	}
}
