/*
 * Holds the child views of one message list row, so an adapter can refill a recycled row without
 * searching its children again.
 */
package com.drateto.function;

import android.widget.FrameLayout;
import android.widget.TextView;

import com.drateto.widget.DratetoCheckBox;

/**
 * 收訊訊息 listview holder
 */
class ItemViewHolder {

	final PersonalMessageFragment owner;

	FrameLayout container;
	TextView nameText;
	TextView countText;
	TextView valueText;
	DratetoCheckBox deleteCheckBox;

	ItemViewHolder(PersonalMessageFragment owner) {
		super();
		this.owner = owner;
	}
}
