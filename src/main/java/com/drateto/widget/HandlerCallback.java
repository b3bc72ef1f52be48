package com.drateto.widget;

import android.os.Handler;
import android.os.Message;

/**
 * Message 0 (sent 200 ms after a drag step) redraws the CellToolBar's cells.
 */
class HandlerCallback implements Handler.Callback {
	final CellToolBar toolBar;

	HandlerCallback(CellToolBar toolBar) {
		this.toolBar = toolBar;
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (msg.what != 0)
			return false;
		toolBar.refreshCells();
		return true;
	}
}
