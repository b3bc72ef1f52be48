/*
 * Handles a tap on one mail list row. In edit mode it flips the row's delete checkbox and hands
 * the tap to ItemCheckClickListener. Otherwise it sends a "PersonalMessageDetail" event carrying
 * the item's name and code.
 */
package com.drateto.function;

import android.os.Bundle;
import android.view.View;

class MessageItemClickListener implements View.OnClickListener {

	final MailListAdapter adapter;
	final ItemViewHolder holder;
	final ItemState message;
	final int position;

	MessageItemClickListener(MailListAdapter mailListAdapter, ItemViewHolder itemViewHolder, ItemState messageitem, int i) {
		adapter = mailListAdapter;
		holder = itemViewHolder;
		message = messageitem;
		position = i;
	}

	@Override
	public void onClick(View v) {
		// Edit mode is read from the owner at click time, not when the listener is created.
		if (this.adapter.owner.isEditMode) {
			holder.deleteCheckBox.setChecked(!holder.deleteCheckBox.isChecked());
			new ItemCheckClickListener(this.adapter.owner, message).onClick(v);
		} else {
			Bundle bundle = new Bundle();
			// The item is read again by position from the adapter rather than taken from the
			// captured message.
			ItemState msg = (ItemState)
				this.adapter.getItem(position);

			bundle.putString("Act", msg.name);
			bundle.putString("Sn", msg.code);
			this.adapter.owner.sendEvent("PersonalMessageDetail", bundle);
		}
	}
}
