/*
 * Dialog button handler that, whichever button was pressed, calls the back-press handling of the
 * owning fragment's activity.
 */
package com.drateto.function;

import android.content.DialogInterface;

class BackPressedClickListener implements DialogInterface.OnClickListener
{
	final AlertConditionFragment fragment;

	BackPressedClickListener(AlertConditionFragment inFragment)
	{
		this.fragment = inFragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		this.fragment.activity.onBackPressed();
	}
}
