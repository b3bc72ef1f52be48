/*
 * Click listener for one row's sell-rate cell in a currency list. When the rate that the current
 * modes select is not the "--" placeholder, it records the row's bank code on the adapter. It then
 * opens page 2 through the fragment callback with a Bundle describing the selection. Each instance
 * is bound to one row index in the adapter's currencyList.
 */
package com.drateto.function;

import android.os.Bundle;
import android.view.View;

import com.drateto.variable.object.Currency;

class SellRateClickListener implements View.OnClickListener
{
	final CurrencyListAdapter owner;
	final int index;
	
	SellRateClickListener(CurrencyListAdapter owner, int index)
	{
		this.owner = owner;
		this.index = index;
	}
	
	public void onClick(View v)
	{
		// colorMode 1 checks the sell rate for priceMode 0 (cash) or 1 (spot). Any other colorMode
		// checks the buy rate instead.
		if (owner.colorMode == 1)
		{
			// All four branches build the same Bundle except for BuyOrSell and BankCodePosition. A
			// row whose checked rate is "--" does nothing, and so does any priceMode other than 0
			// or 1.
			if (owner.priceMode == 0 && !((Currency)owner.currencyList
					.get(index)).cashSellRate.equals("--"))
			{
				Bundle args = new Bundle();
				owner.selectedBankCode = ((Currency)owner.currencyList
						.get(index)).bankCode;
				// BuyOrSell takes colorMode, which is always 1 inside this branch.
				args.putInt("BuyOrSell", owner.colorMode);
				args.putInt("Type", owner.priceMode);
				// CoinCodePosition is one more than the adapter's selectedPosition; for example,
				// selectedPosition 2 is sent as 3.
				args.putInt("CoinCodePosition",
						owner.selectedPosition + 1);
				args.putInt("BankCodePosition", index);
				args.putString("BankCode",
						((Currency)owner.currencyList.get(index)).bankCode);
				args.putBoolean("FormExchangeRate", true);
				owner.owner.callback.showPage(args, 2);
			}
			else if (owner.priceMode == 1 && !((Currency)owner.currencyList
					.get(index)).spotSellRate.equals("--"))
			{
				Bundle args = new Bundle();
				owner.selectedBankCode = ((Currency)owner.currencyList
						.get(index)).bankCode;
				args.putInt("BuyOrSell", owner.colorMode);
				args.putInt("Type", owner.priceMode);
				args.putInt("CoinCodePosition",
						owner.selectedPosition + 1);
				args.putInt("BankCodePosition", index);
				args.putString("BankCode",
						((Currency)owner.currencyList.get(index)).bankCode);
				args.putBoolean("FormExchangeRate", true);
				owner.owner.callback.showPage(args, 2);
			}
		}
		else
		{
			// colorMode is not 1 here, yet BuyOrSell is sent as 1. BankCodePosition is left out of
			// the Bundle.
			if (owner.priceMode == 0 && !((Currency)owner.currencyList
					.get(index)).cashBuyRate.equals("--"))
			{
				Bundle args = new Bundle();
				owner.selectedBankCode = ((Currency)owner.currencyList
						.get(index)).bankCode;
				args.putInt("BuyOrSell", 1);
				args.putInt("Type", owner.priceMode);
				args.putInt("CoinCodePosition",
						owner.selectedPosition + 1);
				args.putString("BankCode",
						((Currency)owner.currencyList.get(index)).bankCode);
				args.putBoolean("FormExchangeRate", true);
				owner.owner.callback.showPage(args, 2);
			}
			else if (owner.priceMode == 1 && !((Currency)owner.currencyList
					.get(index)).spotBuyRate.equals("--"))
			{
				Bundle args = new Bundle();
				owner.selectedBankCode = ((Currency)owner.currencyList
						.get(index)).bankCode;
				args.putInt("BuyOrSell", 1);
				args.putInt("Type", owner.priceMode);
				args.putInt("CoinCodePosition",
						owner.selectedPosition + 1);
				args.putString("BankCode",
						((Currency)owner.currencyList.get(index)).bankCode);
				args.putBoolean("FormExchangeRate", true);
				owner.owner.callback.showPage(args, 2);
			}
		}
		
	}
}
