/*
 * Caches the child views of one rate-difference row, so CurrencyRowAdapter2 can rebind a recycled
 * row without repeating findViewById.
 */
package com.drateto.function;

import android.view.View;
import android.widget.TextView;

public class RowHolder {
    final CurrencyRowAdapter2 adapter;
    TextView bankNameA;
    TextView bankNameB;
    View firstLight;
    TextView rateDiffView;
    View secondLight;

    public RowHolder(CurrencyRowAdapter2 qa) {
        this.adapter = qa;
    }
}
