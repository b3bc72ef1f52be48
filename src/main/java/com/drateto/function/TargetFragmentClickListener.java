/*
 * On click, reports result code 0 with no data to the target fragment under its request code, then
 * pops the back stack. Without a target it does nothing.
 */
package com.drateto.function;

import android.support.v4.app.Fragment;
import android.view.View;

class TargetFragmentClickListener implements View.OnClickListener
{
	final AlertConditionFragment fragment;

	TargetFragmentClickListener(AlertConditionFragment inFragment)
	{
		this.fragment = inFragment;
	}

	@Override
	public void onClick(View v)
	{
		Fragment target = this.fragment.getTargetFragment();

		if(target != null)
		{
			target.onActivityResult(this.fragment.getTargetRequestCode(), 0, null);
			this.fragment.getFragmentManager().popBackStack();
		}
	}
}
