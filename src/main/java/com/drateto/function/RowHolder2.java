/*
 * Holds the views of one currency list row, an icon with four row layouts and four labels, plus
 * the adapter passed in at construction.
 */
package com.drateto.function;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class RowHolder2 {
    final CurrencyListAdapter parent;
    ImageView icon;
    RelativeLayout rowLayout1;
    RelativeLayout rowLayout2;
    RelativeLayout rowLayout3;
    RelativeLayout rowLayout4;
    TextView label1;
    TextView label2;
    TextView label3;
    TextView label4;

    RowHolder2(CurrencyListAdapter currencyListAdapter) {
        this.parent = currencyListAdapter;
    }
}
