/*
 * Dialog button handler that ignores the button pressed, finishes the page's activity and then
 * ends the process with System.exit(0).
 */
package com.drateto.function.login;

import android.content.DialogInterface;

class ExitListener implements DialogInterface.OnClickListener {

	final LoginManagerFragment page;

	ExitListener(LoginManagerFragment page) {
		this.page = page;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		page.activity.finish();
		System.exit(0);
	}
}
