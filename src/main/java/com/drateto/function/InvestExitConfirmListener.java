package com.drateto.function;

import android.view.View;

import com.drateto.widget.dialog.DialogFactory;

class InvestExitConfirmListener implements View.OnClickListener
{
	final AppExecuteSettingFragment2 owner;

	InvestExitConfirmListener(AppExecuteSettingFragment2 inowner)
	{
		owner = inowner;
	}

	/**
	 * With unsaved changes, asks first: NO or cancelling pops the back stack, and YES goes to
	 * DismissAndPopListener. Without changes, leaves at once.
	 */
	@Override
	public void onClick(View view)
	{
		// ask before leaving with unsaved changes
		if(owner.isModified())
			DialogFactory.createCancelableDialog(owner.activity, owner.properties.getProperty("INVESTCALCULATING_NO_SAVE_ALERT", ""), owner.properties.getProperty("YES", "是"), new DismissAndPopListener(this), owner.properties.getProperty("NO", "否"), new DialogPopBackListener(this), new CancelPopBackListener(this)).show();
		else
			owner.getFragmentManager().popBackStack();
	}
}
