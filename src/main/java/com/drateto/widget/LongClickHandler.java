package com.drateto.widget;

import android.view.View;

/**
 * Passes a long click on a CellToolBar cell to the bar's ItemClickListener with the cell's key.
 */
class LongClickHandler implements View.OnLongClickListener {
	final CellToolBar toolBar;

	LongClickHandler(CellToolBar toolBar) {
		this.toolBar = toolBar;
	}

	@Override
	public boolean onLongClick(View v) {
		if (toolBar.clickListener == null)
			return false;
		toolBar.clickListener.onItemLongClick((String) v.getTag());
		return true;
	}
}
