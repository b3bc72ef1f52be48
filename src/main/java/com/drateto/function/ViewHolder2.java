/*
 * Keeps one BankRateAdapter row's name, deal, up-down and margin text views and three of their
 * layouts, plus the owning adapter.
 */
package com.drateto.function;

import android.widget.LinearLayout;
import android.widget.TextView;

class ViewHolder2 {

    TextView nameText;

    TextView dealText;

    TextView upDownText;

    TextView marginText;

    LinearLayout nameLayout;

    LinearLayout dealLayout;

    LinearLayout upDownLayout;

    final BankRateAdapter owner;

    ViewHolder2(BankRateAdapter adapter) {
        owner = adapter;
    }
}
