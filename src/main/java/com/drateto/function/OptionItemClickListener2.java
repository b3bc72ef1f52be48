package com.drateto.function;

import android.view.View;
import android.widget.AdapterView;

class OptionItemClickListener2 implements AdapterView.OnItemClickListener
{
	final ExchangeRateCalcFragment ra;
	
	OptionItemClickListener2(ExchangeRateCalcFragment arg)
	{
		ra = arg;
	}
	
	public void onItemClick(AdapterView<?> parent, View v, int postion, long id)
	{
		// Same flow as the buy list but for sellIndex: it resets spareIndexB and sends 17 instead
		// of 16.
		if (ra.sellIndex != postion)
		{
			ra.sellIndex = postion;
			ra.uiHandler.sendEmptyMessage(2);
			ra.uiHandler.sendEmptyMessage(3);
			ra.uiHandler.sendEmptyMessage(11);
			ra.spareIndexB = 0;
			ra.uiHandler.sendEmptyMessage(13);
			ra.uiHandler.sendEmptyMessage(17);
			ra.rateTable.dismiss();
		}
		else
		{
			ra.rateTable.dismiss();
		}
		// Only message 12 follows here; message 18 is not sent.
		ra.uiHandler.sendEmptyMessage(12);
	}
}
