package com.drateto.function;

import com.drateto.variable.object.Currency;

import java.util.Comparator;

/**
 * Orders currencies by rate, highest first.
 */
class CurrencyComparator3 implements Comparator {
    final ExchangeRateFragment owner;

    CurrencyComparator3(ExchangeRateFragment paramExchangeRateFragment) {
        this.owner = paramExchangeRateFragment;
    }

    // 由大到小排序，"--" 排在最後
    public int compareByField(Currency paramCurrency1, Currency paramCurrency2) {
        String str1;
        String str2;
        str1 = null;
        str2 = null;
        // coinType 0 compares cashRate, and any other value compares spotRate. A rate must be "--"
        // or parseable by Double.parseDouble, or the call throws. For example, "30.5" sorts before
        // "29.1".
        if (ExchangeRateFragment.coinType == 0) {
            str1 = paramCurrency1.cashBuyRate;
            str2 = paramCurrency2.cashBuyRate;
            if ((str1.equalsIgnoreCase("--")) || (str2.equalsIgnoreCase("--")))
                if ((!str1.equalsIgnoreCase("--")) && (str2.equalsIgnoreCase("--")))
                    return -1;
                else if ((str1.equalsIgnoreCase("--")) && (!str2.equalsIgnoreCase("--")))
                    return 1;
                else return 0;
            else if (Double.parseDouble(str1) > Double.parseDouble(str2))
                return -1;
            else if (Double.parseDouble(str1) < Double.parseDouble(str2))
                return 1;
        } else {
            str1 = paramCurrency1.spotBuyRate;
            str2 = paramCurrency2.spotBuyRate;
            if ((str1.equalsIgnoreCase("--")) || (str2.equalsIgnoreCase("--")))
                if ((!str1.equalsIgnoreCase("--")) && (str2.equalsIgnoreCase("--")))
                    return -1;
                else if ((str1.equalsIgnoreCase("--")) && (!str2.equalsIgnoreCase("--")))
                    return 1;
                else return 0;
            else if (Double.parseDouble(str1) > Double.parseDouble(str2))
                return -1;
            else if (Double.parseDouble(str1) < Double.parseDouble(str2))
                return 1;
        }
        // Equal numeric rates fall through to 0.
        return 0;
    }

    @Override
    public int compare(Object paramObject1, Object paramObject2) {
        // Both objects must be Currency, or the cast throws.
        return compareByField((Currency) paramObject1, (Currency) paramObject2);
    }
}
