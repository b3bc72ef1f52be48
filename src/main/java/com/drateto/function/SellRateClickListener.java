package com.drateto.function;

import android.os.Bundle;
import android.view.View;

import com.drateto.variable.object.Currency;

/**
 * Tap on the sell-rate cell of row index. It opens trade page 2 only when the checked rate is
 * quoted.
 */
class SellRateClickListener implements View.OnClickListener
{
	final CurrencyListAdapter owner;
	final int index;
	
	SellRateClickListener(CurrencyListAdapter arg, int paramInt)
	{
		owner = arg;
		index = paramInt;
	}
	
	public void onClick(View paramView)
	{
		// colorMode 1 checks the sell rate for priceMode 0 (cash) or 1 (spot). Any other colorMode
		// checks the buy rate instead.
		if (owner.colorMode == 1)
		{
			// A "--" rate, or a priceMode other than 0 or 1, leaves the tap without effect.
			if (owner.priceMode == 0 && !((Currency)owner.currencyList
					.get(index)).cashSellRate.equals("--"))
			{
				Bundle localBundle = new Bundle();
				owner.selectedBankCode = ((Currency)owner.currencyList
						.get(index)).bankCode;
				localBundle.putInt("BuyOrSell", owner.colorMode);
				localBundle.putInt("Type", owner.priceMode);
				// CoinCodePosition is one-based: selectedPosition 0 is sent as 1.
				localBundle.putInt("CoinCodePosition",
						owner.selectedPosition + 1);
				// BankCodePosition is sent only in this colorMode 1 branch. The buy-rate branch
				// below omits it.
				localBundle.putInt("BankCodePosition", index);
				localBundle.putString("BankCode",
						((Currency)owner.currencyList.get(index)).bankCode);
				localBundle.putBoolean("FormExchangeRate", true);
				owner.owner.callback.showPage(localBundle, 2);
			}
			else if (owner.priceMode == 1 && !((Currency)owner.currencyList
					.get(index)).spotSellRate.equals("--"))
			{
				Bundle localBundle = new Bundle();
				owner.selectedBankCode = ((Currency)owner.currencyList
						.get(index)).bankCode;
				localBundle.putInt("BuyOrSell", owner.colorMode);
				localBundle.putInt("Type", owner.priceMode);
				localBundle.putInt("CoinCodePosition",
						owner.selectedPosition + 1);
				localBundle.putInt("BankCodePosition", index);
				localBundle.putString("BankCode",
						((Currency)owner.currencyList.get(index)).bankCode);
				localBundle.putBoolean("FormExchangeRate", true);
				owner.owner.callback.showPage(localBundle, 2);
			}
		}
		else
		{
			if (owner.priceMode == 0 && !((Currency)owner.currencyList
					.get(index)).cashBuyRate.equals("--"))
			{
				Bundle localBundle = new Bundle();
				owner.selectedBankCode = ((Currency)owner.currencyList
						.get(index)).bankCode;
				// This branch always sends BuyOrSell 1, whatever colorMode holds.
				localBundle.putInt("BuyOrSell", 1);
				localBundle.putInt("Type", owner.priceMode);
				localBundle.putInt("CoinCodePosition",
						owner.selectedPosition + 1);
				localBundle.putString("BankCode",
						((Currency)owner.currencyList.get(index)).bankCode);
				localBundle.putBoolean("FormExchangeRate", true);
				owner.owner.callback.showPage(localBundle, 2);
			}
			else if (owner.priceMode == 1 && !((Currency)owner.currencyList
					.get(index)).spotBuyRate.equals("--"))
			{
				Bundle localBundle = new Bundle();
				owner.selectedBankCode = ((Currency)owner.currencyList
						.get(index)).bankCode;
				localBundle.putInt("BuyOrSell", 1);
				localBundle.putInt("Type", owner.priceMode);
				localBundle.putInt("CoinCodePosition",
						owner.selectedPosition + 1);
				localBundle.putString("BankCode",
						((Currency)owner.currencyList.get(index)).bankCode);
				localBundle.putBoolean("FormExchangeRate", true);
				owner.owner.callback.showPage(localBundle, 2);
			}
		}
		
	}
}
