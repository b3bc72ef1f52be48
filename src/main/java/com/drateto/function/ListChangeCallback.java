/*
 * On every size change, resets the sort fragment's adapter selection to -100, and redraws it when
 * width and height differ or the list is customized.
 */
package com.drateto.function;

import com.drateto.widget.OnSizeChangedListener;

class ListChangeCallback implements OnSizeChangedListener {
	final ExchangeRateSortFragment owner;
	
	ListChangeCallback(final ExchangeRateSortFragment fragment){
		owner=fragment;
	}

	@Override
	public void onSizeChanged(int w, int h) {

		owner.adapter.selectedPosition = -100;

		if (w != h || true==owner.isCustomized) {
			
			owner.adapter.notifyDataSetChanged();
		}
	}
}
