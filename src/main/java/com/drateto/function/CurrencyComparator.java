/*
 * Orders Currency objects by descending buy rate, using the cash buy rate when
 * ExchangeRateCalcFragment.rateType is 0 and the spot buy rate otherwise. Entries whose rate is
 * "--" sort after every numeric rate.
 */
package com.drateto.function;

import com.drateto.variable.object.Currency;

import java.util.Comparator;

/**
 * A raw Comparator, so each argument is cast to Currency in compare.
 */
class CurrencyComparator implements Comparator {
    final ExchangeRateCalcFragment owner;

    CurrencyComparator(ExchangeRateCalcFragment exchangeRateCalcFragment) {
        owner = exchangeRateCalcFragment;
    }
    /**
     * Each rate is parsed with Double.parseDouble, so any text other than "--" must be numeric or
     * NumberFormatException is thrown. Example: "31.5" against "30.2" gives -1, putting the higher
     * rate first.
     */
    public int compareCurrencies(Currency leftCurrency, Currency rightCurrency) {
        int result = 0;
        // rateType is read from the static field on every comparison, so a change takes effect on
        // the next sort.
        if (ExchangeRateCalcFragment.rateType == 0) {
            if (!leftCurrency.cashBuyRate.equalsIgnoreCase("--")
                    && !rightCurrency.cashBuyRate.equalsIgnoreCase("--")) {
                if (Double.parseDouble(leftCurrency.cashBuyRate) > Double
                        .parseDouble( rightCurrency.cashBuyRate)) {
                    result = -1;
                } else if (Double.parseDouble( leftCurrency.cashBuyRate) < Double
                        .parseDouble(rightCurrency.cashBuyRate)) {
                    result = 1;
                } else {
                    result = 0;
                }
            } else if (!leftCurrency.cashBuyRate.equalsIgnoreCase("--")
                    && rightCurrency.cashBuyRate.equalsIgnoreCase("--")) {
                result = -1;
            } else if (leftCurrency.cashBuyRate.equalsIgnoreCase("--")
                    && !rightCurrency.cashBuyRate.equalsIgnoreCase("--")) {
                result = 1;
            } else {
                // Both rates are "--", so the two are treated as equal.
                result = 0;
            }
        } else if (!leftCurrency.spotBuyRate.equalsIgnoreCase("--")
                && !rightCurrency.spotBuyRate.equalsIgnoreCase("--")) {
            if (Double.parseDouble( leftCurrency.spotBuyRate) > Double
                    .parseDouble( rightCurrency.spotBuyRate)) {
                result = -1;
            } else if (Double.parseDouble( leftCurrency.spotBuyRate) < Double
                    .parseDouble(rightCurrency.spotBuyRate)) {
                result = 1;
            } else {
                result = 0;
            }
        } else if (!leftCurrency.spotBuyRate.equalsIgnoreCase("--")
                && rightCurrency.spotBuyRate.equalsIgnoreCase("--")) {
            result = -1;
        } else if (leftCurrency.spotBuyRate.equalsIgnoreCase("--")
                && !rightCurrency.spotBuyRate.equalsIgnoreCase("--")) {
            result = 1;
        } else {
            result = 0;
        }
        return result;
    }

    @Override
    public int compare(Object objectA, Object objectB)
    {
        return compareCurrencies((Currency) objectA, (Currency)  objectB);
    };
}
