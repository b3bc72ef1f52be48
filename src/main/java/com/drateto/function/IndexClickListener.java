/*
 * Click listener bound to one row index at construction; a click opens the exchange-rate bank view
 * for that row of the adapter's currency list.
 */
package com.drateto.function;

import android.view.View;

class IndexClickListener implements android.view.View.OnClickListener {

    final CurrencyListAdapter outer;
    final int index;

    IndexClickListener(CurrencyListAdapter outer, int index) {
        this.outer = outer;
        this.index = index;
    }

    public void onClick(View v) {
        outer.openExchangeRateBank(outer.currencyList, index);
    }
}
