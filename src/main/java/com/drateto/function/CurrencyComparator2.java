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
      if ((!paramCurrency1.cashSellRate.equalsIgnoreCase("--")) && (!paramCurrency2.cashSellRate.equalsIgnoreCase("--"))) {
        if (Double.parseDouble(paramCurrency1.cashSellRate) > Double.parseDouble(paramCurrency2.cashSellRate))
          return 1;
        if (Double.parseDouble(paramCurrency1.cashSellRate) < Double.parseDouble(paramCurrency2.cashSellRate))
          return -1;
        return 0;
      }
      if ((!paramCurrency1.cashSellRate.equalsIgnoreCase("--")) && (paramCurrency2.cashSellRate.equalsIgnoreCase("--")))
        return -1;
      if ((paramCurrency1.cashSellRate.equalsIgnoreCase("--")) && (!paramCurrency2.cashSellRate.equalsIgnoreCase("--")))
        return 1;
      return 0;
    }

    if ((!paramCurrency1.spotSellRate.equalsIgnoreCase("--")) && (!paramCurrency2.spotSellRate.equalsIgnoreCase("--"))) {
      if (Double.parseDouble(paramCurrency1.spotSellRate) > Double.parseDouble(paramCurrency2.spotSellRate))
        return 1;
      if (Double.parseDouble(paramCurrency1.spotSellRate) < Double.parseDouble(paramCurrency2.spotSellRate))
        return -1;
      return 0;
    }
    if ((!paramCurrency1.spotSellRate.equalsIgnoreCase("--")) && (paramCurrency2.spotSellRate.equalsIgnoreCase("--")))
      return -1;
    if ((paramCurrency1.spotSellRate.equalsIgnoreCase("--")) && (!paramCurrency2.spotSellRate.equalsIgnoreCase("--")))
      return 1;
    return 0;
  }

  public int compare(Object paramObject1, Object paramObject2)
  {
    return compareCurrency((Currency)paramObject1, (Currency)paramObject2);
  }
}
