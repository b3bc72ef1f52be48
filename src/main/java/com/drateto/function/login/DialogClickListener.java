/*
 * Dialog button handler that ignores which button was pressed and calls the page's exitApp on
 * every click.
 */
package com.drateto.function.login;

import android.content.DialogInterface;

class DialogClickListener implements DialogInterface.OnClickListener {

	final LoginManagerFragment page;

	DialogClickListener(LoginManagerFragment page) {
		this.page = page;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		page.exitApp();
	}
}
