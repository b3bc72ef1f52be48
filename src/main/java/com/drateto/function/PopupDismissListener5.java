/*
 * Runs whenever the popup closes, whether through CurrencyDropdownClick or otherwise. It restores
 * the title's down icon and skin text color and clears dropdownOpen, so the next tap opens the
 * popup again.
 */
package com.drateto.function;

import android.widget.PopupWindow;

import app.theme.colors.TextKeys;
import app.skin.util.SkinColorMapper;

class PopupDismissListener5 implements PopupWindow.OnDismissListener
{
	final StockDetailFragment owner;
	
	PopupDismissListener5(StockDetailFragment owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onDismiss()
	{
		owner.titleView.setCompoundDrawables(null, null, owner.downIcon, null);
		owner.titleView.setTextColor(SkinColorMapper.getSkinColor(TextKeys.keyTwArtTextColor));
		owner.dropdownOpen = false;
	}
}
