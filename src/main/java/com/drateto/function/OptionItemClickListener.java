/*
 * Selection listener for the upper currency list in ExchangeRateCalcFragment. Picking a new
 * position stores it and posts messages 2, 3, 11, 13 and 16 in that order. Picking the same
 * position only closes rateTable, and messages 12 and 18 follow in both cases.
 */
package com.drateto.function;

import android.view.View;
import android.widget.AdapterView;

class OptionItemClickListener implements AdapterView.OnItemClickListener
{
	final ExchangeRateCalcFragment owner;
	
	OptionItemClickListener(ExchangeRateCalcFragment owner)
	{
		this.owner = owner;
	}
	
	public void onItemClick(AdapterView<?> parent, View v, int position, long id)
	{
		if (owner.upCurrentPos != position)
		{
			owner.upCurrentPos = position;
			owner.handler.sendEmptyMessage(2);
			owner.handler.sendEmptyMessage(3);
			owner.handler.sendEmptyMessage(11);
			// upCurrentBankPos is reset between messages 11 and 13, so handling of 13 onward sees
			// bank position 0.
			owner.upCurrentBankPos = 0;
			owner.handler.sendEmptyMessage(13);
			owner.handler.sendEmptyMessage(16);
			owner.rateTable.dismiss();
		}
		else
		{
			owner.rateTable.dismiss();
		}
		owner.handler.sendEmptyMessage(12);
		owner.handler.sendEmptyMessage(18);
	}
}
