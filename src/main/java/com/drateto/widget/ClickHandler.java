package com.drateto.widget;

import android.view.View;

/**
 * Passes a click on a CellToolBar cell to the bar's ItemClickListener with the cell's key.
 */
class ClickHandler implements View.OnClickListener {
	final CellToolBar toolBar;

	ClickHandler(CellToolBar toolBar) {
		this.toolBar = toolBar;
	}

	@Override
	public void onClick(View v) {
		if (toolBar.clickListener != null)
			toolBar.clickListener.onItemClick((String) v.getTag());
	}
}
