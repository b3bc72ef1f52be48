package com.drateto.function;

import android.view.View;

class ToggleRefreshClickListener implements View.OnClickListener {
	final ExchangeRateCalcFragment owner;
	ToggleRefreshClickListener(ExchangeRateCalcFragment self){
		owner=self;
	}

	@Override
	public void onClick(View v) {
		try {
			// trade_type is static and shared by all instances; it flips between 0 and 1, and
			// other values are left alone.
			if (ExchangeRateCalcFragment.trade_type == 0) {
				ExchangeRateCalcFragment.trade_type = 1;
				if (owner.groupedCurrencies.size() != 0) {
					// Refresh messages 8, 2, 3, 9 queue in this order, and only when currencies
					// are loaded.
					owner.refreshHandler.sendEmptyMessage(8);
					owner.refreshHandler.sendEmptyMessage(2);
					owner.refreshHandler.sendEmptyMessage(3);
					owner.refreshHandler.sendEmptyMessage(9);
				}
			} else if (ExchangeRateCalcFragment.trade_type == 1) {
				ExchangeRateCalcFragment.trade_type = 0;
				if (owner.groupedCurrencies.size() != 0) {
					owner.refreshHandler.sendEmptyMessage(8);
					owner.refreshHandler.sendEmptyMessage(2);
					owner.refreshHandler.sendEmptyMessage(3);
					owner.refreshHandler.sendEmptyMessage(9);
				}
			}
			// Reselects only when exactly one of upIndex and downIndex is nonzero.
			if (owner.upIndex != 0 && owner.downIndex == 0)
				owner.selectUpItem(owner.upIndex);
			else if (owner.upIndex == 0 && owner.downIndex != 0)
				owner.selectDownItem(owner.downIndex);
			owner.refreshHandler.sendEmptyMessage(18);

		} catch (Exception e) {
			
		}

	}

}
