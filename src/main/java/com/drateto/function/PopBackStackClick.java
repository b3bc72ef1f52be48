package com.drateto.function;

import android.view.View;

/**
 * Back button of the detail screen. It pops the top entry off the fragment back stack.
 */
class PopBackStackClick implements View.OnClickListener
{
	final StockDetailFragment gf;
	
	PopBackStackClick(StockDetailFragment paramGe)
	{
		gf = paramGe;
	}
	
	public void onClick(View paramView)
	{
		gf.getFragmentManager().popBackStack();
	}
}
