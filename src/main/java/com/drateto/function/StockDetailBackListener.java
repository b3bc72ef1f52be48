/*
 * Backs out of the stock detail screen, or sends a Menu event with Back set to false when the back
 * stack is empty.
 */
package com.drateto.function;

import android.os.Bundle;
import android.view.View;

import com.drateto.function.object.EnumSet;

class StockDetailBackListener implements View.OnClickListener {

	final BaseStockDetailFragment fragment;
	
	StockDetailBackListener(BaseStockDetailFragment f) {
		fragment = f;
	}
	
	@Override
	public void onClick(View v) {

		if (fragment.getFragmentManager().getBackStackEntryCount() == 0) {
			Bundle bundle = new Bundle();
			bundle.putBoolean("Back", false);
			fragment.sendEvent("Menu", bundle);
		} else {
			// Flag 0 keeps the entry named STOCK_DETAIL and pops everything above it; the next
			// call then pops one more entry, normally that one.
			fragment.getFragmentManager().popBackStack(
					EnumSet.EventType.STOCK_DETAIL.name(),
					0);
			fragment.getFragmentManager().popBackStack();
		}
	}
	
}
