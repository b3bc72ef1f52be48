/*
 * Orders Currency objects by one sell-rate string, chosen from the static
 * ExchangeRateFragment.coinType. That field is read again on every comparison; the stored fragment
 * is never consulted.
 */
package com.drateto.function;

import com.drateto.variable.object.Currency;

import java.util.Comparator;

/**
 * Sorts ascending by cashSellRate when coinType is 0, and by spotSellRate otherwise. Non-Currency
 * objects throw ClassCastException in compare.
 */
class CurrencyComparator2
  implements Comparator
{
  final ExchangeRateFragment fragment;

  CurrencyComparator2(ExchangeRateFragment fragment)
  {
    this.fragment = fragment;
  }

  // Values of "--" sort after all numeric values
  public int compareCurrency(Currency a, Currency b)
  {
    // Rates are parsed with Double.parseDouble, so any value other than "--" (matched in any case)
    // must be numeric, or compare throws NumberFormatException. Examples: "31.5" against "30.2"
    // returns 1, "31.5" against "--" returns -1, and "--" against "--" returns 0.
    if (ExchangeRateFragment.coinType == 0) {
      if ((!a.cashSellRate.equalsIgnoreCase("--")) && (!b.cashSellRate.equalsIgnoreCase("--"))) {
        if (Double.parseDouble(a.cashSellRate) > Double.parseDouble(b.cashSellRate))
          return 1;
        if (Double.parseDouble(a.cashSellRate) < Double.parseDouble(b.cashSellRate))
          return -1;
        return 0;
      }
      if ((!a.cashSellRate.equalsIgnoreCase("--")) && (b.cashSellRate.equalsIgnoreCase("--")))
        return -1;
      if ((a.cashSellRate.equalsIgnoreCase("--")) && (!b.cashSellRate.equalsIgnoreCase("--")))
        return 1;
      return 0;
    }

    // Applies the same three-way rule as the cash branch, but to spotSellRate, for every coinType
    // other than 0.
    if ((!a.spotSellRate.equalsIgnoreCase("--")) && (!b.spotSellRate.equalsIgnoreCase("--"))) {
      if (Double.parseDouble(a.spotSellRate) > Double.parseDouble(b.spotSellRate))
        return 1;
      if (Double.parseDouble(a.spotSellRate) < Double.parseDouble(b.spotSellRate))
        return -1;
      return 0;
    }
    if ((!a.spotSellRate.equalsIgnoreCase("--")) && (b.spotSellRate.equalsIgnoreCase("--")))
      return -1;
    if ((a.spotSellRate.equalsIgnoreCase("--")) && (!b.spotSellRate.equalsIgnoreCase("--")))
      return 1;
    return 0;
  }

  public int compare(Object o1, Object o2)
  {
    return compareCurrency((Currency)o1, (Currency)o2);
  }
}
