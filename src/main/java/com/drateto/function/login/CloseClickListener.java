/*
 * Click handler for a ButtonDialog's close button: it dismisses the dialog first and then calls
 * the page's exitApp, so the dialog is gone before exit begins.
 */
package com.drateto.function.login;

import android.view.View;

import com.drateto.widget.ButtonDialog;

class CloseClickListener implements View.OnClickListener {

	final LoginManagerFragment page;
	final ButtonDialog dialog;

	CloseClickListener(LoginManagerFragment page, ButtonDialog dialog) {
		this.page = page;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		page.exitApp();
	}
}
