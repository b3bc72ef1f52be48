/*
 * Click handler that reports BUTTON_POSITIVE to the ButtonDialog's confirmListener, when set, then
 * dismisses the dialog in every case.
 */
package com.drateto.widget;

import android.content.DialogInterface;
import android.view.View;

class PositiveClickListener implements View.OnClickListener {
	final ButtonDialog dialog;

	PositiveClickListener(ButtonDialog owner) {
		dialog = owner;
	}

	public void onClick(View view) {
		if (dialog.confirmListener != null)
			dialog.confirmListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
		dialog.dismiss();
	}
}
