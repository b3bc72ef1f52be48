/*
 * Dialog button handler that closes whichever dialog reports the click; InfoDialogClickListener
 * passes it to the notify dialog it builds.
 */
package com.drateto.function;

import android.content.DialogInterface;

/**
 * 關閉匯率消息通知dialog
 */
class DismissClickListener implements DialogInterface.OnClickListener {

	final InfoDialogClickListener owner;

	DismissClickListener(InfoDialogClickListener owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
