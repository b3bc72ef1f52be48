/*
 * Click handler that pops the top entry off the owner fragment's back stack, returning to the
 * previous screen.
 */
package com.drateto.function;

import android.view.View;

class BackClickListener3 implements View.OnClickListener {

	final OfflinePushDescriptionFragment owner;

	BackClickListener3(OfflinePushDescriptionFragment owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		owner.getFragmentManager().popBackStack();
	}
}
