package com.drateto.widget;

/**
 * Told the key of the CellToolBar cell that was clicked or long-clicked (null for an empty slot).
 */
public interface ItemClickListener {
	public void onItemClick(String key);

	public void onItemLongClick(String key);
}
