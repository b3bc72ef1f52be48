/*
 * Per-row holder that keeps the name text view, so recycled rows skip the tag lookup.
 */
package com.drateto.function;

import com.drateto.widget.DratetoTextView;

class StockItemViewHolder
{
	DratetoTextView nameView;

	final BaseStockDetailFragment owner;

	StockItemViewHolder(BaseStockDetailFragment inOwner)
	{
		this.owner = inOwner;
	}
}
