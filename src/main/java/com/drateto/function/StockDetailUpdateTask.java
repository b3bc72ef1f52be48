package com.drateto.function;

import com.drateto.function.notify.AppUtils;
import com.drateto.variable.object.STKItem;

/**
 * Loads the stock detail menu names, flags and codes for the current item
 * via {@link AppUtils} and refreshes the menu adapter.
 */
class StockDetailUpdateTask implements Runnable {
	private final StockDetailFragment owner;

	StockDetailUpdateTask(StockDetailFragment fragment) {
		this.owner = fragment;
	}

	@Override
	public void run() {
		// itemPosition must index stkItems. All three lookups use the same market and code, so the
		// names, flags and codes stay aligned by index.
		final String market = owner.stkItems.get(owner.itemPosition).marketType;
		final String code = owner.stkItems.get(owner.itemPosition).stockCode;
		owner.stockMenuAdapter
				.setItems(AppUtils.getStockDetailMenuNames(owner.activity, market, code));
		owner.stockMenuAdapter
				.setIcons(AppUtils.getStockDetailNewWindow(owner.activity, market, code));
		owner.stockMenuAdapter
				.setSubtitles(AppUtils.getStockDetailCodes(owner.activity, market, code));
		owner.stockMenuAdapter.notifyDataSetChanged();
	}
}
