/*
 * Click handler that reports BUTTON_NEGATIVE to the ButtonDialog's centerListener, when set, then
 * always dismisses the dialog.
 */
package com.drateto.widget;

import android.content.DialogInterface;
import android.view.View;

class NegativeClickListener implements View.OnClickListener {
	final ButtonDialog dialog;

	NegativeClickListener(ButtonDialog owner) {
		dialog = owner;
	}

	public void onClick(View view) {
		if (dialog.centerListener != null)
			dialog.centerListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
		dialog.dismiss();
	}
}
