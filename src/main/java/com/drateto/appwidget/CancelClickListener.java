/*
 * Dialog button listener that cancels its dialog on every click, whichever button was pressed.
 */
package com.drateto.appwidget;

import android.content.DialogInterface;

class CancelClickListener
	implements android.content.DialogInterface.OnClickListener
{
	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		dialog.cancel();
	}

}
