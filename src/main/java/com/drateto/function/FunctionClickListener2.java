/*
 * Toggles the page view's menu for the current stock. The toggle only happens when AppUtils
 * returns stock detail codes for the stock's market type and code. Otherwise a toast shows the
 * FUNCTION_NOT_SUPPORT_2 property, which is empty if absent.
 */
package com.drateto.function;

import android.view.View;

import app.skin.util.ToastUtil;

import com.drateto.function.notify.AppUtils;
import com.drateto.variable.object.STKItem;

class FunctionClickListener2 implements View.OnClickListener {
    final StockDetailFragment owner;

    FunctionClickListener2(StockDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        STKItem stkItem = owner.stkItems.get(owner.itemPosition);

        if (AppUtils.getStockDetailCodes(
                owner.activity,
                stkItem.marketType,
                stkItem.stockCode) == null) {
            ToastUtil.showToast(
                    owner.activity,
                    owner.properties.getProperty("FUNCTION_NOT_SUPPORT_2", ""));
        } else if (owner.callback.getPageView().isMenuShowing()) {
            owner.callback.getPageView().closeMenu();
        } else {
            owner.callback.getPageView().showMenu();
        }
    }
}
