/*
 * Toggles a popup list anchored to the title view of StockDetailFragment, keeping the state in the
 * fragment's dropdownOpen flag. Opening recolors the title, swaps in the up icon, then sizes and
 * shows the popup and styles its list. Closing restores the down icon and skin text color and
 * dismisses the popup. PopupDismissListener5 resets the same fields when the popup closes by other
 * means.
 */
package com.drateto.function;

import android.graphics.drawable.ColorDrawable;
import android.view.View;

import app.theme.colors.TextKeys;
import app.skin.util.DensityUtil;
import app.skin.util.SkinColorMapper;

class CurrencyDropdownClick implements View.OnClickListener {
    final StockDetailFragment owner;

    CurrencyDropdownClick(StockDetailFragment owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        owner.dropdownOpen = (!owner.dropdownOpen);
        if (owner.dropdownOpen) {
            owner.titleView.setTextColor(-16732417);
            owner.titleView.setCompoundDrawables(null, null, owner.upIcon, null);
            // The offset is two thirds of the screen width and the width is one third. On a 1080
            // px wide screen, for example, the popup is shifted 720 px right and is 360 px wide.
            int offset = (int) (2.0f * DensityUtil.getScreenWidth(owner.activity)
                    / 3.0f);
            owner.popupMenu.setHorizontalOffset(offset);
            owner.popupMenu.setWidth((int) (DensityUtil
                    .getScreenWidth(owner.activity) / 3.0f));
            owner.popupMenu.setAnchorView(owner.titleView);
            owner.popupMenu.show();
            // The list view is styled only after show() has been called, starting with moving its
            // selection to the fragment's itemPosition.
            owner.popupMenu.getListView().setSelection(owner.itemPosition);
            owner.popupMenu.getListView().setDivider(new ColorDrawable(-16777216));
            owner.popupMenu.getListView().setDividerHeight(
                    (int) DensityUtil.dpToPx(owner.activity, 1));
            owner.popupMenu.getListView().setCacheColorHint(0);
            owner.popupMenu.getListView().setPadding(
                    (int) DensityUtil.dpToPx(owner.activity, 5), 0,
                    (int) DensityUtil.dpToPx(owner.activity, 5), 0);
        } else {
            owner.titleView.setCompoundDrawables(null, null, owner.downIcon, null);
            owner.titleView.setTextColor(SkinColorMapper
                    .getSkinColor(TextKeys.keyTwArtTextColor));
            owner.popupMenu.dismiss();
        }

    }
}
