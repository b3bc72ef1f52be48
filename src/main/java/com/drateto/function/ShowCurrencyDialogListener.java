/*
 * Builds the same currency menu as the cross-currency listener but routes selections to the
 * owner's secondItemClick. Each click replaces the owner's ratePopup with a new menu before
 * showing it.
 */
package com.drateto.function;

import android.view.View;

import com.drateto.widget.dialog.DialogFactory;

class ShowCurrencyDialogListener implements View.OnClickListener
{
	final CrossRateFragment owner;

	ShowCurrencyDialogListener(CrossRateFragment inOwner)
	{
		this.owner = inOwner;
	}

	@Override
	public void onClick(View v)
	{
		this.owner.ratePopup = DialogFactory.createImageArrayMenu(this.owner.activity, this.owner.rowTitles, this.owner.rowIndexes, this.owner.properties.getProperty("QUOTES_POPUP_TITLE_CROSS", "請選擇幣別"), true, this.owner.properties.getProperty("PERSONAL_MESSAGE_CANCEL", "取消"), this.owner.secondItemClick, this.owner.quoteMode);
		this.owner.ratePopup.show();
	}
}
