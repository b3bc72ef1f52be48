/*
 * Callback reporting a switch from one STKItem to another.
 */
package com.drateto.function.object;

import com.drateto.variable.object.STKItem;

//股票商品切換事件
public interface StockItemChangeListener {
	public void onItemsChanged(STKItem oldItem, STKItem newItem);
}
