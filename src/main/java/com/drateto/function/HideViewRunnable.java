/*
 * Runnable that, when run, makes the view it was built with invisible, which keeps the view's
 * layout space.
 */
package com.drateto.function;

import android.view.View;

class HideViewRunnable implements Runnable
{
	final QuotePriceFragment owner;

	View v;

	public HideViewRunnable(QuotePriceFragment owner, View v)
	{
		this.owner = owner;
		this.v = v;
	}

	@Override
	public void run()
	{
		this.v.setVisibility(View.INVISIBLE);
	}
}
