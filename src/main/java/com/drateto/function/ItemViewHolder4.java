/*
 * Caches one quote row's child views, filled once when InternationalQuotesAdapter inflates the row
 * and read back from the view tag whenever that row is reused.
 */
package com.drateto.function;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

class ItemViewHolder4 {
    final InternationalIndexFragment owner;

    ItemViewHolder4(InternationalIndexFragment owner) {
        this.owner = owner;
    }

    RelativeLayout background;
    TextView nameText;
    TextView dealText;
    TextView updnText;
    TextView rangeText;
    View dealLight;
    View updnLight;
    View rangeLight;
}
