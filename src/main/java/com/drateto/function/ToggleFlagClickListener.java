/*
 * On click, flips the delete flag for the clicked row's item code in the fragment's deleteSet and
 * marks the fragment modified. A missing entry is treated as false, so the first click sets it to
 * true.
 */
package com.drateto.function;

import android.view.View;

class ToggleFlagClickListener implements View.OnClickListener
{
	final QuoteEditAdapter owner;

	final int position;

	ToggleFlagClickListener(QuoteEditAdapter inOwner, int inPosition)
	{
		this.owner = inOwner;
		this.position = inPosition;
	}

	@Override
	public void onClick(View v)
	{
		this.owner.fragment.modified = true;
		this.owner.fragment.deleteSet.putBoolean(this.owner.fragment.itemCodes[position],
				!this.owner.fragment.deleteSet.getBoolean(this.owner.fragment.itemCodes[position], false)
		);
	}
}
