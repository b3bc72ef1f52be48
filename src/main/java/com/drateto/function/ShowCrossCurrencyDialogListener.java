/*
 * On click, builds an image menu of the owner's currency rows, with a title and cancel label taken
 * from the properties or their defaults. Selections go to the owner's firstItemClick, and the menu
 * is stored in ratePopup before being shown.
 */
package com.drateto.function;

import android.view.View;

import com.drateto.widget.dialog.DialogFactory;

class ShowCrossCurrencyDialogListener implements View.OnClickListener
{
	final CrossRateFragment owner;

	ShowCrossCurrencyDialogListener(CrossRateFragment inOwner)
	{
		this.owner = inOwner;
	}

	@Override
	public void onClick(View v)
	{
		this.owner.ratePopup = DialogFactory.createImageArrayMenu(this.owner.activity, this.owner.rowTitles, this.owner.rowIndexes, this.owner.properties.getProperty("QUOTES_POPUP_TITLE_CROSS", "請選擇幣別"), true, this.owner.properties.getProperty("PERSONAL_MESSAGE_CANCEL", "取消"), this.owner.firstItemClick, this.owner.quoteMode);
		this.owner.ratePopup.show();
	}
}
