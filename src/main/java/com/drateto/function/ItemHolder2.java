package com.drateto.function;

import android.widget.ImageView;
import android.widget.TextView;

import com.drateto.widget.DratetoCheckBox;

/**
 * Caches the row views built for a CheckItemAdapter.
 */
class ItemHolder2
{
  ImageView arrowIcon;
  ImageView iconView;
  TextView subtitleText;
  TextView titleText;
  DratetoCheckBox checkBox;
  final CheckItemAdapter adapter;

  ItemHolder2(CheckItemAdapter paramCheckItemAdapter)
  {
    this.adapter = paramCheckItemAdapter;
  }
}
