package com.drateto.function;

import android.widget.PopupWindow;

import app.theme.colors.TextKeys;
import app.skin.util.SkinColorMapper;

class PopupDismissListener5 implements PopupWindow.OnDismissListener
{
	final StockDetailFragment gf;
	
	PopupDismissListener5(StockDetailFragment arg)
	{
		gf = arg;
	}
	
	@Override
	public void onDismiss()
	{
		// Resets the arrow, the text colour and dropdownOpen, so the next title click opens the
		// menu again.
		gf.titleView.setCompoundDrawables(null, null, gf.downIcon, null);
		gf.titleView.setTextColor(SkinColorMapper.getSkinColor(TextKeys.keyTwArtTextColor));
		gf.dropdownOpen = false;
	}
}
