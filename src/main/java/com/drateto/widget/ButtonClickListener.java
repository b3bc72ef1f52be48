package com.drateto.widget;

import android.view.View;

/**
 * Click handler of the left button in DialogBuilder's verification-code header. That header is
 * never shown (nothing sets leftButtonText or centerTitleText) and what the button did is not
 * known, so a click does nothing.
 */
class ButtonClickListener implements View.OnClickListener {
	final DialogBuilder builder;

	ButtonClickListener(DialogBuilder builder) {
		this.builder = builder;
	}

	@Override
	public void onClick(View v) {
	}
}
