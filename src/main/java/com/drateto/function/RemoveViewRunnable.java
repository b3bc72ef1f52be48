package com.drateto.function;

import android.view.View;
import android.view.ViewGroup;

/**
 * The index is read only when run, so pages must still hold the intended view at that position
 * then.
 */
class RemoveViewRunnable implements Runnable
{
	final PagerTabAdapter owner;
	
	final ViewGroup container;
	final int index;
	
	RemoveViewRunnable(PagerTabAdapter owner, ViewGroup container, int index) {
		this.owner = owner;
		this.container = container;
		this.index = index;
	}
	
	@Override
	public void run() {
		this.container.removeView((View)this.owner.pages.get(index));
	}
	
}
