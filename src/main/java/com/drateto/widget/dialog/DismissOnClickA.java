/*
 * Dismisses the dialog on any button; createBottomMenu's back button uses it.
 */
package com.drateto.widget.dialog;

import android.content.DialogInterface;

class DismissOnClickA implements DialogInterface.OnClickListener
{
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.dismiss();
	}
}
