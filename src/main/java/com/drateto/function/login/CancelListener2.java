/*
 * Cancel handler for a page dialog: when the dialog is cancelled, it sets the service manager's
 * flow state to 66001 and then calls the page's exitApp.
 */
package com.drateto.function.login;

import android.content.DialogInterface;

class CancelListener2 implements DialogInterface.OnCancelListener {

	final LoginManagerFragment page;

	CancelListener2(LoginManagerFragment page) {
		this.page = page;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		page.serviceManager.setFlowState(66001);
		page.exitApp();
	}
}
