package com.drateto.widget;

import android.graphics.drawable.Drawable;

/**
 * One cell of a CellToolBar: its key (null for an empty slot), label and icon.
 */
public class CellItem {
	public String key;
	public String label;
	public Drawable icon;

	public void clear() {
		key = null;
		label = null;
		icon = null;
	}
}
