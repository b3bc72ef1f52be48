/*
 * Forwards a progress widget's previous, next and loading events to the stock detail fragment.
 */
package com.drateto.function;

import com.drateto.widget.ProgressListener;

class LoadingCallback implements ProgressListener {

	final BaseStockDetailFragment fragment;
	
	LoadingCallback(BaseStockDetailFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onPrevious() {
		
		fragment.showPreviousStock();
	}

	@Override
	public void onNext() {
		
		fragment.showNextStock();
	}

	@Override
	public void onToggle(boolean isLoading) {
		if (isLoading) {
			fragment.handler.sendEmptyMessage(0);
		} else {
			// Any exception from dismissing, such as menuPopup still being null, is only printed.
			try {
				fragment.menuPopup.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

}
