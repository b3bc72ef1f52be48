/*
 * Passes the widget's popup event on to the owner fragment as a frame change notification.
 */
package com.drateto.function;

import com.drateto.widget.DoubleClickListener2;

class PopupDismissListener3 implements DoubleClickListener2 {

	final RtDiagramFragment owner;

	PopupDismissListener3(RtDiagramFragment owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onPopupEvent() {
		owner.notifyFrameChange();
	}
}
