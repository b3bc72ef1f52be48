/*
 * Holds the move image and name text of one sort row, kept in the row's tag by
 * OriginalSortAdapter.
 */
package com.drateto.function;

import android.widget.ImageView;
import android.widget.TextView;

class SortViewHolder {

    final ExchangeRateSortFragment owner;

    ImageView moveView;

    TextView nameView;

    SortViewHolder(final ExchangeRateSortFragment owner) {
        this.owner = owner;
    }
}
