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
		if (ra.downCurrentPos != postion)
		{
			ra.downCurrentPos = postion;
			ra.handler.sendEmptyMessage(2);
			ra.handler.sendEmptyMessage(3);
			ra.handler.sendEmptyMessage(11);
			ra.downCurrentBankPos = 0;
			ra.handler.sendEmptyMessage(13);
			ra.handler.sendEmptyMessage(17);
			ra.rateTable.dismiss();
		}
		else
		{
			ra.rateTable.dismiss();
		}
		// Only message 12 follows here; message 18 is not sent.
		ra.handler.sendEmptyMessage(12);
	}
}
