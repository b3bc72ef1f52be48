/*
 * Sorts Currency rows by buy rate, from highest to lowest. The static
 * ExchangeRateFragment.coinType picks which rate field is compared, and it is read again on every
 * comparison. Rows whose rate is "--" go after every numeric row.
 */
package com.drateto.function;

import com.drateto.variable.object.Currency;

import java.util.Comparator;

/**
 * This is a raw Comparator, so compare receives Objects and casts them itself.
 */
class CurrencyComparator3 implements Comparator {
    final ExchangeRateFragment owner;

    CurrencyComparator3(ExchangeRateFragment owner) {
        this.owner = owner;
    }

    // 由大到小排序，"--" 排在最後
    public int compareByField(Currency a, Currency b) {
        String rateA;
        String rateB;
        rateA = null;
        rateB = null;
        // coinType 0 compares cashBuyRate, and any other value compares spotBuyRate. A rate must be "--"
        // or parseable by Double.parseDouble, or the call throws. For example, "30.5" sorts before
        // "29.1".
        if (ExchangeRateFragment.coinType == 0) {
            rateA = a.cashBuyRate;
            rateB = b.cashBuyRate;
            // If either rate is "--", only the placement of "--" decides the result. A numeric
            // rate ranks ahead of "--", and two "--" values count as equal. Rates are matched with
            // equalsIgnoreCase, so a null rate throws NullPointerException.
            if ((rateA.equalsIgnoreCase("--")) || (rateB.equalsIgnoreCase("--")))
                if ((!rateA.equalsIgnoreCase("--")) && (rateB.equalsIgnoreCase("--")))
                    return -1;
                else if ((rateA.equalsIgnoreCase("--")) && (!rateB.equalsIgnoreCase("--")))
                    return 1;
                else return 0;
            else if (Double.parseDouble(rateA) > Double.parseDouble(rateB))
                return -1;
            else if (Double.parseDouble(rateA) < Double.parseDouble(rateB))
                return 1;
        } else {
            rateA = a.spotBuyRate;
            rateB = b.spotBuyRate;
            if ((rateA.equalsIgnoreCase("--")) || (rateB.equalsIgnoreCase("--")))
                if ((!rateA.equalsIgnoreCase("--")) && (rateB.equalsIgnoreCase("--")))
                    return -1;
                else if ((rateA.equalsIgnoreCase("--")) && (!rateB.equalsIgnoreCase("--")))
                    return 1;
                else return 0;
            else if (Double.parseDouble(rateA) > Double.parseDouble(rateB))
                return -1;
            else if (Double.parseDouble(rateA) < Double.parseDouble(rateB))
                return 1;
        }
        // Equal numeric rates reach this line and count as equal. For example, "30.5" against
        // "30.50" returns 0.
        return 0;
    }

    @Override
    public int compare(Object o1, Object o2) {
        // An element that is not a Currency makes this cast throw ClassCastException.
        return compareByField((Currency) o1, (Currency) o2);
    }
}
