/*
 * Click handler that reports BUTTON_NEUTRAL to the ButtonDialog's cancelListener, when set, but
 * leaves the dialog open.
 */
package com.drateto.widget;

import android.content.DialogInterface;
import android.view.View;

class NeutralClickListener implements View.OnClickListener {
	final ButtonDialog dialog;

	NeutralClickListener(ButtonDialog owner) {
		dialog = owner;
	}

	public void onClick(View view) {
		if (dialog.cancelListener != null) {
			dialog.cancelListener.onClick(dialog, DialogInterface.BUTTON_NEUTRAL);
		}
	}
}
