package com.drateto.widget;

/**
 * Callback for removing an item from a list.
 */
public interface ItemRemover {
	
	/**
	 * Removes the item at the given position.
	 */
	public void remove(int which);

}
