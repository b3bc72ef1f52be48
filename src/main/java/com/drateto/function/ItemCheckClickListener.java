/*
 * Flips the selected flag of one ItemState on each click. No view is redrawn here; only the stored
 * state changes.
 */
package com.drateto.function;

import android.view.View;

class ItemCheckClickListener implements View.OnClickListener {
	final PersonalMessageFragment owner;
	ItemState item;
	public ItemCheckClickListener(PersonalMessageFragment self,ItemState item) {
		owner=self;
		this.item = item;
	}

	@Override
	public void onClick(View view) {
		item.selected = !item.selected;
	}
}
