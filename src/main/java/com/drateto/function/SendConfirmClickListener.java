package com.drateto.function;

import android.view.View;

import com.drateto.function.notify.AppUtils;

/**
 * Hides the keyboard, re-enables the send button and makes it clickable,
 * hides the confirm-code input and sends message 2 to the fragment's
 * handler.
 */
class SendConfirmClickListener implements View.OnClickListener {

	private final AuthorizeChangeNumberFragment owner;

	SendConfirmClickListener(AuthorizeChangeNumberFragment fragment) {
		this.owner = fragment;
	}

	@Override
	public void onClick(View v) {
		// The keyboard is hidden using the tapped view. Message 2 is sent only after the send
		// button is re-enabled and the code input is hidden.
		AppUtils.hideKeyboard(owner.activity, v);
		owner.fragmentView.findViewById(ViewIds.send)
				.setEnabled(true);
		owner.fragmentView.findViewById(ViewIds.send)
				.setClickable(true);
		owner.fragmentView.findViewById(
				ViewIds.inputConfirmCode).setVisibility(
				View.GONE);
		owner.handler.sendEmptyMessage(2);
	}

}
