package com.drateto.function;

import android.view.View;
import android.widget.AdapterView;

class OptionItemClickListener implements AdapterView.OnItemClickListener
{
	final ExchangeRateCalcFragment ra;
	
	OptionItemClickListener(ExchangeRateCalcFragment arg)
	{
		ra = arg;
	}
	
	public void onItemClick(AdapterView<?> parent, View v, int postion, long id)
	{
		// A new buy entry is stored, spareIndexA is reset to 0 and the refresh messages are
		// queued. Picking the same entry only closes the popup.
		if (ra.buyIndex != postion)
		{
			ra.buyIndex = postion;
			ra.uiHandler.sendEmptyMessage(2);
			ra.uiHandler.sendEmptyMessage(3);
			ra.uiHandler.sendEmptyMessage(11);
			ra.spareIndexA = 0;
			ra.uiHandler.sendEmptyMessage(13);
			ra.uiHandler.sendEmptyMessage(16);
			ra.rateTable.dismiss();
		}
		else
		{
			ra.rateTable.dismiss();
		}
		// Messages 12 and 18 are sent in both cases.
		ra.uiHandler.sendEmptyMessage(12);
		ra.uiHandler.sendEmptyMessage(18);
	}
}
