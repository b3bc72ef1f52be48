package com.drateto.function;

import android.os.Bundle;
import android.view.View;

import com.drateto.variable.object.Currency;

/**
 * Tap on the buy-rate cell of row index. It opens trade page 2 only when the checked rate is
 * quoted.
 */
class BuyRateClickListener implements View.OnClickListener
{
	final CurrencyListAdapter owner;
	final int index;
	
	BuyRateClickListener(CurrencyListAdapter arg, int paramInt)
	{
		owner = arg;
		index = paramInt;
	}
	
	public void onClick(View paramView)
	{
		// colorMode 0 checks the buy rate for priceMode 0 (cash) or 1 (spot). Any other colorMode
		// checks the sell rate instead.
		if (owner.colorMode == 0)
		{
			// A "--" rate, or a priceMode other than 0 or 1, leaves the tap without effect.
			if (owner.priceMode == 0 && !((Currency)owner.currencyList.get(index)).cashBuyRate
					.equals("--"))
			{
				Bundle localBundle = new Bundle();
				owner.selectedBankCode = ((Currency)owner.currencyList
						.get(index)).bankCode;
				localBundle.putInt("BuyOrSell", owner.colorMode);
				localBundle.putInt("Type", owner.priceMode);
				// CoinCodePosition is one-based: selectedPosition 0 is sent as 1.
				localBundle.putInt("CoinCodePosition",
						owner.selectedPosition + 1);
				localBundle.putString("BankCode",
						((Currency)owner.currencyList.get(index)).bankCode);
				localBundle.putBoolean("FormExchangeRate", true);
				// selectedBankCode is updated before the trade page opens.
				owner.owner.callback.showPage(localBundle, 2);
			}
			else if (owner.priceMode == 1 && !((Currency)owner.currencyList
					.get(index)).spotBuyRate.equals("--"))
			{
				Bundle localBundle = new Bundle();
				owner.selectedBankCode = ((Currency)owner.currencyList
						.get(index)).bankCode;
				localBundle.putInt("BuyOrSell", owner.colorMode);
				localBundle.putInt("Type", owner.priceMode);
				localBundle.putInt("CoinCodePosition",
						owner.selectedPosition + 1);
				localBundle.putString("BankCode",
						((Currency)owner.currencyList.get(index)).bankCode);
				localBundle.putBoolean("FormExchangeRate", true);
				owner.owner.callback.showPage(localBundle, 2);
			}
		}
		else
		{
			if (owner.priceMode == 0 && !((Currency)owner.currencyList
					.get(index)).cashSellRate.equals("--"))
			{
				Bundle localBundle = new Bundle();
				owner.selectedBankCode = ((Currency)owner.currencyList
						.get(index)).bankCode;
				// Here BuyOrSell is always 0 and BankCodePosition is added, unlike in the
				// colorMode 0 branch.
				localBundle.putInt("BuyOrSell", 0);
				localBundle.putInt("Type", owner.priceMode);
				localBundle.putInt("CoinCodePosition",
						owner.selectedPosition + 1);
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
				localBundle.putInt("BuyOrSell", 0);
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
		
	}
}
