/*
 * Confirm button for a ButtonDialog: it sets flow state 66008, sends the empty message 66008 to
 * the page's uiHandler, and only then dismisses the dialog. IpInfoConfirmListener takes the same
 * steps.
 */
package com.drateto.function.login;

import android.view.View;

import com.drateto.widget.ButtonDialog;

class ConfirmClickListener implements View.OnClickListener {

	final LoginManagerFragment page;
	final ButtonDialog dialog;

	ConfirmClickListener(LoginManagerFragment page, ButtonDialog dialog) {
		this.page = page;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {

		page.serviceManager.setFlowState(66008);
		page.uiHandler.sendEmptyMessage(66008);
		dialog.dismiss();
	}
}
