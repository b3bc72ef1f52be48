/*
 * Runnable that, when run, builds and shows a notice dialog with the stored message; pressing its
 * button calls the page's exitApp through DismissListener.
 */
package com.drateto.function.login;

import com.drateto.widget.dialog.DialogFactory;

class ShowDialogTask implements Runnable {

	final LoginManagerFragment page;
	final String message;

	ShowDialogTask(LoginManagerFragment page, String message) {
		this.page = page;
		this.message = message;
	}

	@Override
	public void run() {
		DialogFactory.createNoticeDialog(page.activity, message, new DismissListener(this), false).show();
	}
}
