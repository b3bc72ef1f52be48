/*
 * Click handler that flips the shared static rateType between 0 and 1 and asks the owner's handler
 * to refresh, using numbered message codes.
 */
package com.drateto.function;

import android.view.View;

/**
 * 切換匯率顯示模式 button
 */
class RefreshToggleListener implements View.OnClickListener {

	final ExchangeRateCalcFragment owner;

	RefreshToggleListener(ExchangeRateCalcFragment owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		// Any exception is caught and dropped, so a click never passes an error on.
		try {
			// Both branches send messages 8, 2, 3 and 9 in the same order; only the new rateType
			// differs.
			if (ExchangeRateCalcFragment.rateType == 0) {
				ExchangeRateCalcFragment.rateType = 1;
				owner.handler.sendEmptyMessage(8);
				owner.handler.sendEmptyMessage(2);
				owner.handler.sendEmptyMessage(3);
				owner.handler.sendEmptyMessage(9);
			} else {
				ExchangeRateCalcFragment.rateType = 0;
				owner.handler.sendEmptyMessage(8);
				owner.handler.sendEmptyMessage(2);
				owner.handler.sendEmptyMessage(3);
				owner.handler.sendEmptyMessage(9);
			}
			
			// A side's selection is refreshed only when exactly one of the two positions is
			// nonzero; when both or neither are, only message 18 follows.
			if (owner.upCurrentPos != 0 && owner.downCurrentPos == 0) {
				owner.refreshUpSelection(owner.upCurrentPos);
			} else if (owner.upCurrentPos == 0 && owner.downCurrentPos != 0) {
				owner.refreshDownSelection(owner.downCurrentPos);
			}
			
			owner.handler.sendEmptyMessage(18);
		} catch (Exception e) {
		}
	}
}
