package com.drateto.function;

import com.drateto.variable.object.Currency;

import java.util.Comparator;

/**
 * Sorts currencies in ascending order by cash sell rate when rateType is 0, otherwise by spot sell
 * rate.
 */
class CurrencyRateComparator implements Comparator<Currency>
{
	final ExchangeRateCalcFragment ra;
	
	CurrencyRateComparator(ExchangeRateCalcFragment arg)
	{
		ra = arg;
	}
	
	public int compareRate(Currency paramCurrency1, Currency paramCurrency2)
	{
		if (ExchangeRateCalcFragment.rateType == 0)
		{
			// "--" means no quote. Such entries sort after every numeric one, and two "--" entries
			// count as equal. Example: 30.5, "--", 29.8 sorts to 29.8, 30.5, "--".
			if (paramCurrency1.cashSellRate.equalsIgnoreCase("--") || paramCurrency2.cashSellRate.equalsIgnoreCase("--"))
			{
				if (!paramCurrency1.cashSellRate.equalsIgnoreCase("--") && paramCurrency2.cashSellRate.equalsIgnoreCase("--"))
				{
					return -1;
				}
				else if (paramCurrency1.cashSellRate.equalsIgnoreCase("--") && !paramCurrency2.cashSellRate.equalsIgnoreCase("--"))
				{
					return 1;
				}
				else
				{
					return 0;
				}
			}
			// Every rate other than "--" must parse as a double, or parseDouble throws.
			if (Double.parseDouble(paramCurrency1.cashSellRate) > Double.parseDouble(paramCurrency2.cashSellRate))
			{
				return 1;
			}
			else if (Double.parseDouble(paramCurrency1.cashSellRate) < Double.parseDouble(paramCurrency2.cashSellRate))
			{
				return -1;
			}
			else
			{
				return 0;
			}
		}
		else
		{
			if (paramCurrency1.spotSellRate.equalsIgnoreCase("--") || paramCurrency2.spotSellRate.equalsIgnoreCase("--"))
			{
				if (!paramCurrency1.spotSellRate.equalsIgnoreCase("--") && paramCurrency2.spotSellRate.equalsIgnoreCase("--"))
				{
					return -1;
				}
				else if (paramCurrency1.spotSellRate.equalsIgnoreCase("--") && !paramCurrency2.spotSellRate.equalsIgnoreCase("--"))
				{
					return 1;
				}
				else
				{
					return 0;
				}
			}
			if (Double.parseDouble(paramCurrency1.spotSellRate) > Double.parseDouble(paramCurrency2.spotSellRate))
			{
				return 1;
			}
			else if (Double.parseDouble(paramCurrency1.spotSellRate) < Double.parseDouble(paramCurrency2.spotSellRate))
			{
				return -1;
			}
			else
			{
				return 0;
			}
		}
	}
	
	@Override
	public int compare(Currency paramCurrency1, Currency paramCurrency2)
	{
		return compareRate(paramCurrency1, paramCurrency2);
	}
}
