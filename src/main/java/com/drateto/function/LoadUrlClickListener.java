/*
 * Dialog button handler that loads the stored URL into the owning fragment's web view, whichever
 * button was pressed; it does not dismiss the dialog.
 */
package com.drateto.function;

import android.content.DialogInterface;

class LoadUrlClickListener implements DialogInterface.OnClickListener
{
	final PersonalMessageDetailFragment owner;

	final String url;

	LoadUrlClickListener(PersonalMessageDetailFragment inOwner, String inUrl)
	{
		this.owner = inOwner;
		this.url = inUrl;
	}

	@Override
	public void onClick(DialogInterface dialog, int which)
	{
		this.owner.webView.loadUrl(this.url);
	}
}
