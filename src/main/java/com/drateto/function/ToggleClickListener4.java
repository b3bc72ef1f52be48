/*
 * Flips the fragment's drawer on click, opening it when it is not opened and closing it otherwise.
 */
package com.drateto.function;

import android.view.View;

class ToggleClickListener4 implements View.OnClickListener
{
	final QuotePriceFragment panel;
	
	ToggleClickListener4(QuotePriceFragment panel) {
		this.panel = panel;
	}
	
	@Override
	public void onClick(View v)
	{
		if (panel.drawer.isOpened() == false)
			panel.drawer.open();
		else
			panel.drawer.close();
	}
	
}
