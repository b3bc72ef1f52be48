/*
 * Button handler for MessageHandler's 56004 notice: it sends empty message 66008 to the page's
 * uiHandler again without changing the flow state.
 */
package com.drateto.function.login;

import android.content.DialogInterface;

class ResendMessageListener implements DialogInterface.OnClickListener {

	final MessageHandler owner;

	ResendMessageListener(MessageHandler owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.page.uiHandler.sendEmptyMessage(66008);
	}
}
