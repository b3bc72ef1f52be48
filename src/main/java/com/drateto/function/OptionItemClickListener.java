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
		if (ra.upCurrentPos != postion)
		{
			ra.upCurrentPos = postion;
			ra.handler.sendEmptyMessage(2);
			ra.handler.sendEmptyMessage(3);
			ra.handler.sendEmptyMessage(11);
			ra.upCurrentBankPos = 0;
			ra.handler.sendEmptyMessage(13);
			ra.handler.sendEmptyMessage(16);
			ra.rateTable.dismiss();
		}
		else
		{
			ra.rateTable.dismiss();
		}
		// Messages 12 and 18 are sent in both cases.
		ra.handler.sendEmptyMessage(12);
		ra.handler.sendEmptyMessage(18);
	}
}
