/*
 * Click handler that opens a notify dialog with the EXCHANGE_RATE_NEW_INFORMATION property text,
 * or empty text if it is missing. It uses the activity and properties of the handler's owner
 * fragment, and DismissClickListener closes the dialog.
 */
package com.drateto.function;

import android.view.View;

import com.drateto.widget.dialog.DialogFactory;

class InfoDialogClickListener implements View.OnClickListener {

	final ExchangeRateHandler owner;

	InfoDialogClickListener(ExchangeRateHandler owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		final BaseFragment fragment = owner.owner;
		DialogFactory.createNotifyDialog(fragment.activity, fragment.properties.getProperty("EXCHANGE_RATE_NEW_INFORMATION", ""), new DismissClickListener(this)).show();
	}
}
