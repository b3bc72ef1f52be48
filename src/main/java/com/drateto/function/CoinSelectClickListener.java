package com.drateto.function;

import android.view.View;

import com.drateto.widget.dialog.DialogFactory;

/**
 * Handles taps on the currency-selection button. When coin names are
 * available, opens a menu dialog listing them with the current selection,
 * using the fragment's item click listener.
 */
class CoinSelectClickListener implements View.OnClickListener {

	private final ExchangeRateCalcFragment owner;

	CoinSelectClickListener(ExchangeRateCalcFragment fragment) {
		this.owner = fragment;
	}

	@Override
	public void onClick(View view) {
		// No dialog opens until coinNames is set. Each tap builds a new dialog and stores it in
		// coinDialog.
		if (owner.groupLabels != null) {
			owner.rateTable = DialogFactory.createImageArrayMenu(
					owner.activity,
					owner.groupLabels,
					owner.groupBackgrounds,
					owner.properties.getProperty(
							"EXCHANGERATE_TITLE_COINS", "幣別"), true,
					owner.properties.getProperty(
							"PERSONAL_MESSAGE_CANCEL", "取消"),
							owner.upBankClickListener,
					owner.largeSize);
			owner.rateTable.show();
		}
	}

}
