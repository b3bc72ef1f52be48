/*
 * Plain holder, tied to a CurrencyRowAdapter, for one row's container view and its name, price and
 * change text views.
 */
package com.drateto.function;

import android.view.View;
import android.widget.TextView;

class ItemViewHolder2 {
    final CurrencyRowAdapter outer;
    TextView changeText;
    View container;
    TextView nameText;
    TextView priceText;

    ItemViewHolder2(CurrencyRowAdapter adapter) {
        this.outer = adapter;
    }
}
