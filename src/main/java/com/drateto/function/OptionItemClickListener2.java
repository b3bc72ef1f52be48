/*
 * Selection listener for the lower currency list. A new position updates downCurrentPos, resets
 * downCurrentBankPos to 0 and posts 2, 3, 11, 13 and 17. rateTable is dismissed either way, then
 * message 12 follows, with no message 18.
 */
package com.drateto.function;

import android.view.View;
import android.widget.AdapterView;

class OptionItemClickListener2 implements AdapterView.OnItemClickListener
{
	final ExchangeRateCalcFragment owner;
	
	OptionItemClickListener2(ExchangeRateCalcFragment owner)
	{
		this.owner = owner;
	}
	
	public void onItemClick(AdapterView<?> parent, View v, int position, long id)
	{
		if (owner.downCurrentPos != position)
		{
			owner.downCurrentPos = position;
			owner.handler.sendEmptyMessage(2);
			owner.handler.sendEmptyMessage(3);
			owner.handler.sendEmptyMessage(11);
			owner.downCurrentBankPos = 0;
			owner.handler.sendEmptyMessage(13);
			owner.handler.sendEmptyMessage(17);
			owner.rateTable.dismiss();
		}
		else
		{
			owner.rateTable.dismiss();
		}
		owner.handler.sendEmptyMessage(12);
	}
}
