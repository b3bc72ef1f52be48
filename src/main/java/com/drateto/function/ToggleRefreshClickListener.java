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
			if (ExchangeRateCalcFragment.tradeType == 0) {
				ExchangeRateCalcFragment.tradeType = 1;
				if (owner.groupedCurrencies.size() != 0) {
					// Refresh messages 8, 2, 3, 9 queue in this order, and only when currencies
					// are loaded.
					owner.uiHandler.sendEmptyMessage(8);
					owner.uiHandler.sendEmptyMessage(2);
					owner.uiHandler.sendEmptyMessage(3);
					owner.uiHandler.sendEmptyMessage(9);
				}
			} else if (ExchangeRateCalcFragment.tradeType == 1) {
				ExchangeRateCalcFragment.tradeType = 0;
				if (owner.groupedCurrencies.size() != 0) {
					owner.uiHandler.sendEmptyMessage(8);
					owner.uiHandler.sendEmptyMessage(2);
					owner.uiHandler.sendEmptyMessage(3);
					owner.uiHandler.sendEmptyMessage(9);
				}
			}
			// Reselects only when exactly one of upIndex and downIndex is nonzero.
			if (owner.buyIndex != 0 && owner.sellIndex == 0)
				owner.fillBestRates(owner.buyIndex);
			else if (owner.buyIndex == 0 && owner.sellIndex != 0)
				owner.fillBestRatesReverse(owner.sellIndex);
			owner.uiHandler.sendEmptyMessage(18);

		} catch (Exception e) {
			
		}

	}

}
