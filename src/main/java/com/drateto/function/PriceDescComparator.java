/*
 * Orders StringTriple values by their extra field parsed as a double, highest first, e.g. "2.5"
 * sorts before "1.2".
 */
package com.drateto.function;

import com.drateto.variable.object.StringTriple;

import java.util.Comparator;

class PriceDescComparator implements Comparator {
    final ExchangeRateCalcFragment owner;

    PriceDescComparator(final ExchangeRateCalcFragment owner) {
        this.owner = owner;
    }

    /**
     * Returns -1 when o1 is larger, so larger values come first; a non-numeric extra throws
     * NumberFormatException.
     */
    public int compareByPrice(final StringTriple o1, final StringTriple o2) {
        if (Double.parseDouble(o1.extra) > Double.parseDouble(o2.extra)) {
            return -1;
        }
        else if (Double.parseDouble(o1.extra) < Double.parseDouble(o2.extra)) {
            return 1;
        }
        return 0;
    }


    @Override
    public int compare(final Object o, final Object o2) {
        return compareByPrice((StringTriple)o, (StringTriple)o2);
    }
}
