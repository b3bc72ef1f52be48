/*
 * Holds the title and subtitle text views of one row in the alert-condition list.
 */
package com.drateto.function;

import android.widget.TextView;

public class TextViewHolder {
    final AlertConditionFragment owner;
    TextView titleText;
    TextView subtitleText;

    public TextViewHolder(AlertConditionFragment owner) {
        this.owner = owner;
    }
}
