/*
 * Sends previous and next steps to the owner fragment, and shows or hides its popup list to match
 * the toggle state.
 */
package com.drateto.function;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import app.skin.util.DensityUtil;

import com.drateto.widget.ProgressListener;

class PopupListener implements ProgressListener {

	final RtDiagramFragment owner;

	PopupListener(RtDiagramFragment owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void onPrevious() {
		owner.previousItem();
	}

	@Override
	public void onNext() {
		owner.nextItem();
	}

	@Override
	public void onToggle(boolean popupVisibility) {
		if (popupVisibility) {
			// Places the popup over the right third of the screen, anchored to the title bar; e.g.
			// a 1080px screen gives offset 720 and width 360.
			owner.popupWindow.setHorizontalOffset((int) (DensityUtil.getScreenWidth(owner.activity) * 2 / 3f));
			owner.popupWindow.setWidth((int) (DensityUtil.getScreenWidth(owner.activity) / 3f));
			owner.popupWindow.setAnchorView(owner.titleBar);

			owner.popupWindow.show();
			// Done after show(), so the settings act on the list the popup displays; the current
			// item is selected so that it is in view.
			owner.popupWindow.getListView().setSelection(owner.itemPosition);
			owner.popupWindow.getListView().setDivider(new ColorDrawable(Color.BLACK));
			owner.popupWindow.getListView().setDividerHeight((int) DensityUtil.dpToPx(owner.activity, 1));
			// A cache color hint of 0 is transparent, so no solid fill appears behind rows while
			// scrolling.
			owner.popupWindow.getListView().setCacheColorHint(0);
			owner.popupWindow.getListView().setPadding((int) DensityUtil.dpToPx(owner.activity, 5), 0, (int) DensityUtil.dpToPx(owner.activity, 5), 0);
		} else {
			owner.popupWindow.dismiss();
		}

	}
}
