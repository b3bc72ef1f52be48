package com.drateto.function;

import android.view.View;

/**
 * Runs the detail fragment's back handling when clicked, whatever the listener's name suggests.
 */
class ReloadClickListener implements View.OnClickListener
{
	final PersonalMessageDetailFragment owner;
	
	ReloadClickListener(PersonalMessageDetailFragment owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		this.owner.handleBack();
	}
}
