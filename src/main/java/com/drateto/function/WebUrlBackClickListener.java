/*
 * The back button of WebUrlFragment's action bar pops the fragment back stack, returning to the
 * previous page.
 */
package com.drateto.function;

import android.view.View;

class WebUrlBackClickListener implements View.OnClickListener {
	final WebUrlFragment owner;

	WebUrlBackClickListener(WebUrlFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		owner.getFragmentManager().popBackStack();
	}
}
