/*
 * Dialog button handler that only dismisses the dialog; the stored owner fragment is kept but
 * never read here.
 */
package com.drateto.function;

import android.content.DialogInterface;

class DismissClickListener3 implements DialogInterface.OnClickListener
{
	final PersonalMessageDetailFragment owner;

	DismissClickListener3(PersonalMessageDetailFragment inOwner)
	{
		this.owner = inOwner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
