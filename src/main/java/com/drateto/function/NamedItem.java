/*
 * Option entry for a popup menu that pairs an id with a display name and returns both through the
 * OptionItem methods.
 */
package com.drateto.function;

import com.drateto.function.popup.OptionItem;

/**
 * 線圖期間 popupdialog 代接介面class
 */
class NamedItem implements OptionItem {

	final ChartFrequencyPanel owner;	
	public int id;
	public String name;

	public NamedItem(ChartFrequencyPanel owner, int id, String name) {
		super();
		this.owner = owner;
		this.id = id;
		this.name = name;
	}

	@Override
	public int getId() {
		return id;
	}

	@Override
	public String getName() {
		return name;
	}
}
