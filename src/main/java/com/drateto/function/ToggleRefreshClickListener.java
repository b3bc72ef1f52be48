/*
 * Switches the static trade type, shared by all ExchangeRateCalcFragment instances, between 0 and
 * 1 and asks the owner's handler to rebuild.
 */
package com.drateto.function;

import android.view.View;

class ToggleRefreshClickListener implements View.OnClickListener {
	final ExchangeRateCalcFragment owner;
	ToggleRefreshClickListener(ExchangeRateCalcFragment self){
		owner=self;
	}

	@Override
	public void onClick(View v) {
		// Any exception stops the remaining steps and is dropped without notice.
		try {
			// Values other than 0 and 1 are left unchanged. When currencies are loaded, messages
			// 8, 2, 3 and 9 are queued in that order for either direction.
			if (ExchangeRateCalcFragment.tradeType == 0) {
				ExchangeRateCalcFragment.tradeType = 1;
				if (owner.groupedCurrencies.size() != 0) {
					owner.handler.sendEmptyMessage(8);
					owner.handler.sendEmptyMessage(2);
					owner.handler.sendEmptyMessage(3);
					owner.handler.sendEmptyMessage(9);
				}
			} else if (ExchangeRateCalcFragment.tradeType == 1) {
				ExchangeRateCalcFragment.tradeType = 0;
				if (owner.groupedCurrencies.size() != 0) {
					owner.handler.sendEmptyMessage(8);
					owner.handler.sendEmptyMessage(2);
					owner.handler.sendEmptyMessage(3);
					owner.handler.sendEmptyMessage(9);
				}
			}
			// A selection is refreshed only when exactly one of the two positions is nonzero, and
			// only on that side.
			if (owner.upCurrentPos != 0 && owner.downCurrentPos == 0)
				owner.refreshUpSelection(owner.upCurrentPos);
			else if (owner.upCurrentPos == 0 && owner.downCurrentPos != 0)
				owner.refreshDownSelection(owner.downCurrentPos);
			owner.handler.sendEmptyMessage(18);

		} catch (Exception e) {
			
		}

	}

}
