/*
 * On click, asks the screen's callback to show a StockDetail event. It passes the adapter owner's
 * whole zhStockItems list and the tapped row's position inside a Config bundle.
 */
package com.drateto.function;

import android.os.Bundle;
import android.view.View;

class StockDetailOpenListener implements View.OnClickListener
{
	final InternationalQuotesAdapter owner;

	final int position;

	StockDetailOpenListener(InternationalQuotesAdapter inOwner, int inPosition)
	{
		this.owner = inOwner;
		this.position = inPosition;
	}

	@Override
	public void onClick(View view)
	{
		Bundle event = new Bundle();
		event.putString("FunctionType", "EventManager");
		event.putString("FunctionEvent", "StockDetail");

		Bundle config = new Bundle();
		config.putParcelableArrayList("ItemSet", this.owner.owner.zhStockItems);
		config.putInt("ItemPosition", this.position);
		event.putBundle("Config", config);
		this.owner.owner.callback.onShow(event);
	}
}
