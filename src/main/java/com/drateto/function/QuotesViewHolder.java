/*
 * Holds the views of one quote row, found once when the row is inflated and kept in the row's tag
 * so QuotesExchangeAdapter can refill them on reuse.
 */
package com.drateto.function;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class QuotesViewHolder {

    final QuotesExchangeFragment owner;

    TextView nameText;

    TextView dealNumberText;

    TextView updnNumberText;

    TextView rangeNumberText;

    ImageView hornImage;

    View dealLight;

    View updnLight;

    View rangeLight;

    QuotesViewHolder(final QuotesExchangeFragment owner) {
        this.owner = owner;
    }
}
