package com.drateto.function;

import android.view.View;

import com.drateto.widget.dialog.DialogFactory;

class BankDialogClickListener implements View.OnClickListener {

	final ExchangeRateCalcFragment owner;

	BankDialogClickListener(ExchangeRateCalcFragment owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		// Each click builds a new menu over upItems and replaces owner.rateTable. Titles fall back to
		// the built-in strings when the property keys are missing.
		owner.rateTable = DialogFactory.createIndexedMenu(owner.activity, owner.upItemLabels, 2, owner.properties.getProperty("CALCULATE_BANK_TITLE", "最佳換匯銀行"), true, owner.properties.getProperty("PERSONAL_MESSAGE_CANCEL", "取消"), owner.upCoinClickListener, owner.largeSize);
		owner.rateTable.show();
	}
}
