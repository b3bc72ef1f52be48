/*
 * Dialog button handler that dismisses the dialog, whichever button fired, and then pops the back
 * stack of the fragment held by its InvestExitConfirmListener.
 */
package com.drateto.function;

import android.content.DialogInterface;

class DialogPopBackListener implements DialogInterface.OnClickListener
{
	final InvestExitConfirmListener owner;

	DialogPopBackListener(InvestExitConfirmListener owner)
	{
		this.owner = owner;

	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
		owner.owner.getFragmentManager().popBackStack();

	}
}
