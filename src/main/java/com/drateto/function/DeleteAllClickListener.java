package com.drateto.function;

import android.os.Bundle;
import android.view.View;

import com.drateto.widget.dialog.DialogFactory;

class DeleteAllClickListener implements View.OnClickListener
{
	final PersonalMessageFragment jd;
	
	DeleteAllClickListener(PersonalMessageFragment paramJd)
	{
		jd = paramJd;
	}
	
	@Override
	public void onClick(View paramView)
	{
		// The confirmation appears only when the current tab has an adapter with at least one
		// item. Otherwise the click does nothing.
		if (jd.listAdapters.get(jd.currentTab) != null && ((MailListAdapter)jd.listAdapters.get(jd.currentTab)).getCount() > 0)
		{
			Bundle localBundle = new Bundle();
			localBundle.putString("message", jd.properties.getProperty("CONFIRM_DELETE_ALL"));
			localBundle.putString("negative", "取消");
			// Confirming goes to ConfirmDialogListener2. Cancelling only closes the dialog.
			DialogFactory.createConfirmDialog(jd.activity, localBundle, new ConfirmDialogListener2(this), new DeleteConfirmCancelListener(this)).show();
		}
	}
}
