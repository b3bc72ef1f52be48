package com.drateto.widget;

/**
 * Callback invoked when the drawer is closed.
 * 
 */
public interface OnDrawerClosedListener {
	public void onDrawerClosed();
}
