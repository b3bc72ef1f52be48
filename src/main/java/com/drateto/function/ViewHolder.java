/*
 * Groups one row's title, price and change text views and its check box with the
 * AlertNotificationFragment that built it; the caller sets the public view fields after
 * construction.
 */
package com.drateto.function;

import android.widget.TextView;

import com.drateto.widget.DratetoCheckBox;

public class ViewHolder {

    public TextView titleView;
    public TextView priceView;
    public TextView changeView;
    public DratetoCheckBox checkBox;

    final AlertNotificationFragment owner;

    public ViewHolder(final AlertNotificationFragment alertnotification) {

        owner = alertnotification;
    }
}
