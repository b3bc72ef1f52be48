package com.drateto.function;

import com.drateto.variable.object.Currency;

import java.util.Comparator;

/**
 * Sorts ascending by primaryRate when coinType is 0, and by secondaryRate otherwise. Non-Currency
 * objects throw ClassCastException in compare.
 */
class CurrencyComparator2
  implements Comparator
{
  final ExchangeRateFragment fragment;

  CurrencyComparator2(ExchangeRateFragment paramExchangeRateFragment)
  {
    this.fragment = paramExchangeRateFragment;
  }

  // Values of "--" sort after all numeric values
  public int compareCurrency(Currency paramCurrency1, Currency paramCurrency2)
  {
    if (ExchangeRateFragment.coinType == 0) {
      // Rates other than "--" must parse as doubles, or NumberFormatException is thrown. Two "--"
      // values compare as equal.
      if ((!paramCurrency1.cashBuyRate.equalsIgnoreCase("--")) && (!paramCurrency2.cashBuyRate.equalsIgnoreCase("--"))) {
        if (Double.parseDouble(paramCurrency1.cashBuyRate) > Double.parseDouble(paramCurrency2.cashBuyRate))
          return 1;
        if (Double.parseDouble(paramCurrency1.cashBuyRate) < Double.parseDouble(paramCurrency2.cashBuyRate))
          return -1;
        return 0;
      }
      if ((!paramCurrency1.cashBuyRate.equalsIgnoreCase("--")) && (paramCurrency2.cashBuyRate.equalsIgnoreCase("--")))
        return -1;
      if ((paramCurrency1.cashBuyRate.equalsIgnoreCase("--")) && (!paramCurrency2.cashBuyRate.equalsIgnoreCase("--")))
        return 1;
      return 0;
    }

    if ((!paramCurrency1.spotBuyRate.equalsIgnoreCase("--")) && (!paramCurrency2.spotBuyRate.equalsIgnoreCase("--"))) {
      if (Double.parseDouble(paramCurrency1.spotBuyRate) > Double.parseDouble(paramCurrency2.spotBuyRate))
        return 1;
      if (Double.parseDouble(paramCurrency1.spotBuyRate) < Double.parseDouble(paramCurrency2.spotBuyRate))
        return -1;
      return 0;
    }
    if ((!paramCurrency1.spotBuyRate.equalsIgnoreCase("--")) && (paramCurrency2.spotBuyRate.equalsIgnoreCase("--")))
      return -1;
    if ((paramCurrency1.spotBuyRate.equalsIgnoreCase("--")) && (!paramCurrency2.spotBuyRate.equalsIgnoreCase("--")))
      return 1;
    return 0;
  }

  public int compare(Object paramObject1, Object paramObject2)
  {
    return compareCurrency((Currency)paramObject1, (Currency)paramObject2);
  }
}
