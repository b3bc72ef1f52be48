/*
 * Restores the owning popup's activity window to full opacity when the popup is dismissed, by
 * writing alpha 1.0 back into the window's layout params.
 */
package com.drateto.function.popup;

import android.view.WindowManager;
import android.widget.PopupWindow;

class AlphaRestoreListener implements PopupWindow.OnDismissListener {

	final TechniqueDiagramSetupPopup owner;

	AlphaRestoreListener(TechniqueDiagramSetupPopup owner) {
		this.owner = owner;
	}

	@Override
	public void onDismiss() {
		WindowManager.LayoutParams lp = owner.activity.getWindow().getAttributes();
		lp.alpha = 1.0f;
		owner.activity.getWindow().setAttributes(lp);
	}

}
