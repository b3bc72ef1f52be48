/*
 * Cancel handler for the IP summary notice that IpInfoSaveClickListener builds: cancelling it
 * calls the page's exitApp instead of continuing.
 */
package com.drateto.function.login;

import android.content.DialogInterface;

class IpInfoCancelListener implements DialogInterface.OnCancelListener {

	final IpInfoSaveClickListener owner;

	IpInfoCancelListener(IpInfoSaveClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		owner.page.exitApp();
	}
}
