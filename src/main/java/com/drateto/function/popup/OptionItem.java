/*
 * Contract for a selectable option: an id reported when it is chosen and a name to display.
 */
package com.drateto.function.popup;

public interface OptionItem {

	public int getId();
	
	public String getName();
}
