/*
 * Orders Currency objects for sorting in ExchangeRateCalcFragment. The choice of rate comes from
 * the fragment's static rateType, which is read afresh on every comparison, so changing it between
 * sorts changes the ordering. compare simply delegates to compareRate.
 */
package com.drateto.function;

import com.drateto.variable.object.Currency;

import java.util.Comparator;

/**
 * Sorts currencies in ascending order by cash sell rate when rateType is 0, otherwise by spot sell
 * rate.
 */
class CurrencyRateComparator implements Comparator<Currency>
{
	final ExchangeRateCalcFragment owner;
	
	CurrencyRateComparator(ExchangeRateCalcFragment owner)
	{
		this.owner = owner;
	}
	
	public int compareRate(Currency a, Currency b)
	{
		if (ExchangeRateCalcFragment.rateType == 0)
		{
			// "--" in any letter case sorts after every numeric rate and ties with another "--";
			// for example, "--" against "31.5" returns 1. Numeric rates are compared as doubles,
			// so "31.50" and "31.5" tie. Text that is neither "--" nor a number makes
			// Double.parseDouble throw NumberFormatException.
			if (a.cashSellRate.equalsIgnoreCase("--") || b.cashSellRate.equalsIgnoreCase("--"))
			{
				if (!a.cashSellRate.equalsIgnoreCase("--") && b.cashSellRate.equalsIgnoreCase("--"))
				{
					return -1;
				}
				else if (a.cashSellRate.equalsIgnoreCase("--") && !b.cashSellRate.equalsIgnoreCase("--"))
				{
					return 1;
				}
				else
				{
					return 0;
				}
			}
			if (Double.parseDouble(a.cashSellRate) > Double.parseDouble(b.cashSellRate))
			{
				return 1;
			}
			else if (Double.parseDouble(a.cashSellRate) < Double.parseDouble(b.cashSellRate))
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
			// The same placeholder and numeric rules apply here to spotSellRate.
			if (a.spotSellRate.equalsIgnoreCase("--") || b.spotSellRate.equalsIgnoreCase("--"))
			{
				if (!a.spotSellRate.equalsIgnoreCase("--") && b.spotSellRate.equalsIgnoreCase("--"))
				{
					return -1;
				}
				else if (a.spotSellRate.equalsIgnoreCase("--") && !b.spotSellRate.equalsIgnoreCase("--"))
				{
					return 1;
				}
				else
				{
					return 0;
				}
			}
			if (Double.parseDouble(a.spotSellRate) > Double.parseDouble(b.spotSellRate))
			{
				return 1;
			}
			else if (Double.parseDouble(a.spotSellRate) < Double.parseDouble(b.spotSellRate))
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
	public int compare(Currency a, Currency b)
	{
		return compareRate(a, b);
	}
}
