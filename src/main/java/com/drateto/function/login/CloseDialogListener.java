/*
 * Cancel button of MessageHandler's 56006 two-button dialog: it reaches the page through the
 * owning handler and calls exitApp.
 */
package com.drateto.function.login;

import android.content.DialogInterface;

class CloseDialogListener implements DialogInterface.OnClickListener {

	final MessageHandler owner;

	CloseDialogListener(MessageHandler owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.page.exitApp();
	}
}
