/*
 * Button handler for the notice shown by ShowDialogTask: any press calls exitApp on the task's
 * page.
 */
package com.drateto.function.login;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {

	final ShowDialogTask owner;

	DismissListener(ShowDialogTask owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.page.exitApp();
	}
}
