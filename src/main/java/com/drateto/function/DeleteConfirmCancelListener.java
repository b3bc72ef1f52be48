/*
 * Cancel-button listener for the delete-all confirmation. It only dismisses the dialog; the stored
 * owner is not read.
 */
package com.drateto.function;

import android.content.DialogInterface;

class DeleteConfirmCancelListener implements DialogInterface.OnClickListener
{
	final DeleteAllClickListener owner;
	
	DeleteConfirmCancelListener(DeleteAllClickListener arg)
	{
		owner = arg;
	}
	
	public void onClick(DialogInterface dialog,
			int which)
	{
		dialog.dismiss();
	}
}
