/*
 * Ends the whole process from a dialog, whichever button was pressed.
 */
package com.drateto.function.notify;

import android.content.DialogInterface;

class ExitClickListener implements DialogInterface.OnClickListener
{

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		System.exit(0);
	}

}
