/*
 * Holds view references and has no behavior; every field stays null until its adapter fills it.
 */
package com.drateto.function;

import android.widget.ImageView;
import android.widget.TextView;

import com.drateto.widget.DratetoCheckBox;

/**
 * Caches the row views built for a QuoteEditAdapter.
 */
class ItemHolder2
{
  ImageView arrowIcon;
  ImageView iconView;
  TextView subtitleText;
  TextView titleText;
  DratetoCheckBox checkBox;
  final QuoteEditAdapter adapter;

  ItemHolder2(QuoteEditAdapter adapter)
  {
    this.adapter = adapter;
  }
}
