/*
 * Handles message 0 for a BaseStockDetailFragment by refreshing its menu adapter and, when both
 * the popup and the action bar view exist, showing the menu popup anchored to the action bar,
 * scrolled to currentIndex, with black 1 dp dividers and 5 dp side padding. Other codes return
 * false.
 */
package com.drateto.function;

import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.ListPopupWindow;

import app.skin.util.DensityUtil;

class PopupHandler implements Handler.Callback {

    final BaseStockDetailFragment owner;

    PopupHandler(BaseStockDetailFragment a) {
        owner = a;
    }

    @Override
    public boolean handleMessage(Message msg) {

        if (msg.what == 0) {
            owner.menuAdapter.notifyDataSetChanged();

            ListPopupWindow menuPopup = owner.menuPopup;
            if (menuPopup != null && owner.actionBarView != null) {
                // Offset two thirds and width one third of the screen: on a 1080 px wide screen
                // the popup starts at x 720 and is 360 px wide, against the right edge.
                menuPopup.setHorizontalOffset((int) (DensityUtil.getScreenWidth(owner.activity)*2f/3f));
                owner.menuPopup.setWidth((int) (DensityUtil.getScreenWidth(owner.activity)/3f));
                owner.menuPopup.setAnchorView(owner.actionBarView);
                // show() must come before the list view calls below, since ListPopupWindow only
                // creates its list view when shown.
                owner.menuPopup.show();
                owner.menuPopup.getListView().setSelection(owner.currentIndex);
                owner.menuPopup.getListView().setDivider(new ColorDrawable(0xff000000));
                owner.menuPopup.getListView().setDividerHeight((int) DensityUtil.dpToPx(owner.activity, 1));
                owner.menuPopup.getListView().setCacheColorHint(0);
                owner
                        .menuPopup
                        .getListView()
                        .setPadding((int) DensityUtil.dpToPx(owner.activity, 5),
                                0,
                                (int) DensityUtil.dpToPx(owner.activity, 5),
                                0);
            }
            // Message 0 counts as handled even when the popup could not be shown.
            return true;
        }
        return false;
    }
}
