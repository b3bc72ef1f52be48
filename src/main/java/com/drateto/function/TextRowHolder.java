/*
 * Holds one row's DratetoTextView and the StockDetailFragment that owns the row.
 */
package com.drateto.function;

import com.drateto.widget.DratetoTextView;

class TextRowHolder {

    DratetoTextView textView;
    final StockDetailFragment adapter;

    TextRowHolder(StockDetailFragment stockdetailadapter) {
        adapter = stockdetailadapter;
    }
}
