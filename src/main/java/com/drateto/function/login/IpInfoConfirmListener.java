/*
 * Confirm button of the IP summary notice: it sets flow state 66008 and sends message 66008 to the
 * page's uiHandler. It then dismisses the notice, so login continues with the addresses just
 * saved.
 */
package com.drateto.function.login;

import android.content.DialogInterface;

class IpInfoConfirmListener implements DialogInterface.OnClickListener {

	final IpInfoSaveClickListener owner;

	IpInfoConfirmListener(IpInfoSaveClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.page.serviceManager.setFlowState(66008);
		owner.page.uiHandler.sendEmptyMessage(66008);
		dialog.dismiss();
	}
}
