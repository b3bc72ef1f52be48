package com.drateto.function;

import android.os.Bundle;
import android.view.View;

/**
 * Handles taps on the default-entry-screen button. Opens the DefaultEnter
 * function through an EventManager event.
 */
class DefaultEnterClickListener implements View.OnClickListener {

	private final RateSettingFragment owner;

	DefaultEnterClickListener(RateSettingFragment fragment) {
		this.owner = fragment;
	}

	@Override
	public void onClick(View view) {
		// Only functionName is passed. The title falls back to the built-in default when the key
		// is absent.
		Bundle args = new Bundle();
		args.putString(
				"functionName",
				owner.secondaryProperties.getProperty("DEFAULT_ENTER_PAGE",
						"系統預設進入畫面"));
		owner.sendFunctionEvent("EventManager",
				"DefaultEnter", args, false,
				0,
				null);
	}
}
