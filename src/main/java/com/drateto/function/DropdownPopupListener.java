/*
 * Handles the frequency panel's previous, next and dropdown events. Previous and next flag the
 * change as user-triggered before moving the selection, and the toggle shows or dismisses the
 * owner's popup.
 */
package com.drateto.function;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import app.skin.util.DensityUtil;

import com.drateto.widget.ProgressListener;

class DropdownPopupListener implements ProgressListener {

    final ChartFrequencyPanel owner;

    DropdownPopupListener(ChartFrequencyPanel owner) {
        this.owner = owner;
    }

    @Override
    public void onPrevious() {
        owner.userTriggered = true;
        owner.showPreviousItem();
    }

    @Override
    public void onNext() {
        owner.userTriggered = true;
        owner.showNextItem();
    }

    @Override
    public void onToggle(boolean isDropdownVisible) {
        // 下拉選單狀態回調
        if (isDropdownVisible) {
            // The popup spans the right third of the screen, with an offset of two thirds and a
            // width of one third, e.g. 720 and 360 px on a 1080 px screen.
            owner.popupWindow.setHorizontalOffset((int) ((float) DensityUtil.getScreenWidth(owner.activity) * 2.0f / (float) 3));
            owner.popupWindow.setWidth((int) ((float) DensityUtil.getScreenWidth(owner.activity) / 3));
            owner.popupWindow.setAnchorView(owner.anchorView);
            owner.popupWindow.show();
            // List selection and styling are applied after show(), scrolling to the owner's
            // selected index; dividers are 1dp black.
            owner.popupWindow.getListView().setSelection(owner.selectedIndex);

            owner.popupWindow.getListView().setPadding((int) DensityUtil.dpToPx(owner.activity, 5), 0, (int) DensityUtil.dpToPx(owner.activity, 5), 0);
            owner.popupWindow.getListView().setDivider(new ColorDrawable(Color.BLACK));
            owner.popupWindow.getListView().setDividerHeight((int) DensityUtil.dpToPx(owner.activity, 1));
            owner.popupWindow.getListView().setCacheColorHint(0);
        } else {
            owner.popupWindow.dismiss();
        }
    }
}
