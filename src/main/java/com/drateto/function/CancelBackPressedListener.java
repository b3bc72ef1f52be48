/*
 * Dialog click handler that ignores which button fired and triggers the back press on the owning
 * fragment's activity.
 */
package com.drateto.function;

import android.content.DialogInterface;

class CancelBackPressedListener implements DialogInterface.OnClickListener
{
	final AlertConditionFragment fragment;

	CancelBackPressedListener(AlertConditionFragment inFragment)
	{
		this.fragment = inFragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		this.fragment.activity.onBackPressed();
	}
}
