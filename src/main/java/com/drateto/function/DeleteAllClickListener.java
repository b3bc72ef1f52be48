/*
 * Asks for confirmation before deleting everything on the current tab. The dialog appears only
 * when that tab's adapter exists and holds at least one item. Its text comes from the
 * CONFIRM_DELETE_ALL property.
 */
package com.drateto.function;

import android.os.Bundle;
import android.view.View;

import com.drateto.widget.dialog.DialogFactory;

class DeleteAllClickListener implements View.OnClickListener
{
	final PersonalMessageFragment owner;
	
	DeleteAllClickListener(PersonalMessageFragment owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v)
	{
		if (owner.listAdapters.get(owner.currentTab) != null && owner.listAdapters.get(owner.currentTab).getCount() > 0)
		{
			Bundle args = new Bundle();
			args.putString("message", owner.properties.getProperty("CONFIRM_DELETE_ALL"));
			args.putString("negative", "取消");
			// The confirm action goes to ConfirmDialogListener2 and the cancel action to
			// DeleteConfirmCancelListener, and both receive this listener.
			DialogFactory.createConfirmDialog(owner.activity, args, new ConfirmDialogListener2(this), new DeleteConfirmCancelListener(this)).show();
		}
	}
}
