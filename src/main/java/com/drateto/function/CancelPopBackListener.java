/*
 * When a dialog is cancelled, dismisses it and then pops the back stack of the fragment held by
 * the InvestExitConfirmListener it was built with.
 */
package com.drateto.function;

import android.content.DialogInterface;

class CancelPopBackListener implements DialogInterface.OnCancelListener
{
	final InvestExitConfirmListener owner;

	CancelPopBackListener(InvestExitConfirmListener owner)
	{
		this.owner = owner;

	}

	@Override
	public void onCancel(DialogInterface dialog)
	{
		dialog.dismiss();
		owner.owner.getFragmentManager().popBackStack();
	}
}
