package com.drateto.function;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

/**
 * Handles taps on a row of the personal message list; puts the clicked
 * item's values into a Bundle under the keys Act/Sn and opens the
 * PersonalMessageDetail screen.
 */
class PersonalMessageItemClickListener implements AdapterView.OnItemClickListener {

	private final PersonalMessageFragment owner;

	PersonalMessageItemClickListener(PersonalMessageFragment fragment) {
		this.owner = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Bundle args = new Bundle();
		// position - 1 skips the list header row
		ItemState item = (ItemState) owner.listAdapters.get(
				owner.currentTab).getItem(position - 1);
		// The detail screen receives only these two strings: the item's name under Act and its
		// code under Sn.
		args.putString("Act", item.name);
		args.putString("Sn", item.code);
		owner.sendEvent("PersonalMessageDetail", args);
	}

}
