/*
 * Tapping pops the top entry off the back stack of StockDetailFragment's fragment manager.
 */
package com.drateto.function;

import android.view.View;

class PopBackStackClick implements View.OnClickListener
{
	final StockDetailFragment owner;
	
	PopBackStackClick(StockDetailFragment owner)
	{
		this.owner = owner;
	}
	
	public void onClick(View v)
	{
		owner.getFragmentManager().popBackStack();
	}
}
