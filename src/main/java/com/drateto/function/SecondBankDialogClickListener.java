package com.drateto.function;

import android.view.View;

import com.drateto.widget.dialog.DialogFactory;

class SecondBankDialogClickListener implements View.OnClickListener {

	final ExchangeRateCalcFragment owner;

	SecondBankDialogClickListener(ExchangeRateCalcFragment owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		// Same as the first bank menu, but it lists downItems and reports the choice through
		// downCoinClickListener. Each click replaces owner.rateTable.
		owner.rateTable = DialogFactory.createIndexedMenu(owner.activity, owner.downItemLabels, 2, owner.properties.getProperty("CALCULATE_BANK_TITLE", "最佳換匯銀行"), true, owner.properties.getProperty("PERSONAL_MESSAGE_CANCEL", "取消"), owner.downCoinClickListener, owner.largeSize);
		owner.rateTable.show();
	}
}
