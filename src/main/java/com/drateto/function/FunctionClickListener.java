/*
 * Handles the stock detail page's menu button. It takes the item at currentIndex and shows a
 * not-supported toast when AppUtils returns no detail codes for its market type and stock code.
 * Otherwise it toggles the page view's menu open or closed.
 */
package com.drateto.function;

import android.view.View;

import app.skin.util.ToastUtil;

import com.drateto.function.notify.AppUtils;
import com.drateto.variable.object.STKItem;

/**
 * 個股明細頁面_選單按鈕點擊監聽.
 *
 */
class FunctionClickListener implements View.OnClickListener {

    /**
     * 監聽來源.
     */
    final BaseStockDetailFragment context;

    /**
     * 建構子.
     *
     * @param context 監聽來源
     */
    FunctionClickListener(BaseStockDetailFragment context) {
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // 當前的商品資訊
        STKItem item = (STKItem) context.items.get(context.currentIndex);
        // A null result from the lookup means the item is unsupported; the message defaults to an
        // empty string.
        if (AppUtils.getStockDetailCodes(context.activity, item.marketType, item.stockCode) == null) {
            // 不支援時, 顯示訊息給使用者
            ToastUtil.showToast(context.activity, context.properties.getProperty("FUNCTION_NOT_SUPPORT_2", ""));
        } else if (context.callback.getPageView().isMenuShowing()) {
            // The menu closes when already showing and opens otherwise.
            context.callback.getPageView().closeMenu();
        } else {
            context.callback.getPageView().showMenu();
        }
    }
}
