package com.drateto.widget;

/**
 * Single-method callback taking a new width and height as ints.
 */
public interface OnSizeChangedListener {
	public void onSizeChanged(int newWidth, int newHeight);
}
