package com.drateto.widget;

/**
 * Same shape as OnValuesChangedListener, but a separate type.
 */
public interface OnValuesChangedListener2 {
	public void onValuesChanged(int v1, int v2);
}
