package com.drateto.function;

import android.graphics.drawable.ColorDrawable;
import android.view.View;

import app.theme.colors.TextKeys;
import app.skin.util.DensityUtil;
import app.skin.util.SkinColorMapper;

class CurrencyDropdownClick implements View.OnClickListener {
    final StockDetailFragment gf;

    CurrencyDropdownClick(StockDetailFragment paramGe) {
        gf = paramGe;
    }

    public void onClick(View paramView) {
        // The state is flipped first, so each click alternates between opening and closing. The
        // else branch restores the closed look.
        gf.dropdownOpen = (!gf.dropdownOpen);
        if (gf.dropdownOpen) {
            gf.titleView.setTextColor(-16732417);
            gf.titleView.setCompoundDrawables(null, null, gf.upIcon, null);
            // The popup is offset by two thirds of the screen width and is one third wide. For
            // example, a 1080 px screen gives offset 720 and width 360.
            int i = (int) (2.0f * DensityUtil.getScreenWidth(gf.activity)
                    / 3.0f);
            gf.popupMenu.setHorizontalOffset(i);
            gf.popupMenu.setWidth((int) (DensityUtil
                    .getScreenWidth(gf.activity) / 3.0f));
            gf.popupMenu.setAnchorView(gf.titleView);
            gf.popupMenu.show();
            // List styling is done after show() so that the list view exists.
            gf.popupMenu.getListView().setSelection(gf.itemPosition);
            gf.popupMenu.getListView().setDivider(new ColorDrawable(-16777216));
            gf.popupMenu.getListView().setDividerHeight(
                    (int) DensityUtil.dpToPx(gf.activity, 1));
            gf.popupMenu.getListView().setCacheColorHint(0);
            // The list gets 5 dp of padding left and right and a 1 dp divider.
            gf.popupMenu.getListView().setPadding(
                    (int) DensityUtil.dpToPx(gf.activity, 5), 0,
                    (int) DensityUtil.dpToPx(gf.activity, 5), 0);
        } else {
            gf.titleView.setCompoundDrawables(null, null, gf.downIcon, null);
            gf.titleView.setTextColor(SkinColorMapper
                    .getSkinColor(TextKeys.keyTwArtTextColor));
            gf.popupMenu.dismiss();
        }

    }
}
