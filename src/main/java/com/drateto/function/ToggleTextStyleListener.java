/*
 * Click handler that flips the shared QuotesFragment.ascending flag and swaps the title's color
 * and right drawable. It reports the new order to the parent fragment through onActivityResult,
 * with resultCode 0 for ascending and 1 otherwise.
 */
package com.drateto.function;

import android.view.View;

import app.skin.util.SkinColorMapper;
import app.theme.colors.TextKeys;

class ToggleTextStyleListener implements View.OnClickListener {

	final QuotesExchangeFragment owner;

	ToggleTextStyleListener(QuotesExchangeFragment owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		QuotesFragment.ascending = !QuotesFragment.ascending;
		if (QuotesFragment.ascending) {
			// A fixed ARGB color int is used here, while the other state uses the skin color.
			owner.titleView.setTextColor(-16732417);
			owner.titleView.setCompoundDrawables(null, null, owner.moreDrawable, null);
			owner.getParentFragment().onActivityResult(0, 0, null);
		} else {
			owner.titleView.setCompoundDrawables(null, null, owner.arrowDrawable, null);
			owner.titleView.setTextColor(SkinColorMapper.getSkinColor(TextKeys.keyTwArtTextColor));
			owner.getParentFragment().onActivityResult(0, 1, null);
		}
	}
}
