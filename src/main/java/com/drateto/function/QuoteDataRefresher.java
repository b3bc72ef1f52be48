/*
 * Reloads the stock detail menu for the item at currentIndex. Names, new-window tags and function
 * codes are fetched for the item's market type and stock code, put into the adapter, and the list
 * is redrawn. The tags and titles set here are the arrays EventItemClickListener reads by
 * position.
 */
package com.drateto.function;

import com.drateto.function.notify.AppUtils;
import com.drateto.variable.object.STKItem;

class QuoteDataRefresher implements Runnable {
    final BaseStockDetailFragment outer;

    QuoteDataRefresher(BaseStockDetailFragment baseStockDetailFragment) {
        this.outer = baseStockDetailFragment;
    }

    @Override
    public void run() {
        this.outer.stockAdapter.setItems(AppUtils.getStockDetailMenuNames(this.outer.activity, ((STKItem) this.outer.items.get(this.outer.currentIndex)).marketType, ((STKItem) this.outer.items.get(this.outer.currentIndex)).stockCode));
        this.outer.stockAdapter.setTags(AppUtils.getStockDetailNewWindow(this.outer.activity, ((STKItem) this.outer.items.get(this.outer.currentIndex)).marketType, ((STKItem) this.outer.items.get(this.outer.currentIndex)).stockCode));
        this.outer.stockAdapter.setTitles(AppUtils.getStockDetailCodes(this.outer.activity, ((STKItem) this.outer.items.get(this.outer.currentIndex)).marketType, ((STKItem) this.outer.items.get(this.outer.currentIndex)).stockCode));
        this.outer.stockAdapter.notifyDataSetChanged();
    }
}
