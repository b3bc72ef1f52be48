/*
 * Handles a tap in the cross-rate popup list. It stores the tapped position as fragment.pageSize,
 * sends message 6, closes the popup and runs DismissLoadingRunnable after 500 ms.
 */
package com.drateto.function;

import android.view.View;
import android.widget.AdapterView;

class ItemClickHandler
  implements AdapterView.OnItemClickListener
{
  final CrossRateFragment fragment;

  ItemClickHandler(CrossRateFragment fragment)
  {
    this.fragment = fragment;
  }

  public void onItemClick(AdapterView parent, View v, int position, long id)
  {
    this.fragment.callback.onDestroyView();
    this.fragment.pageSize = (position);
    this.fragment.uiHandler.sendEmptyMessage(6);
    this.fragment.ratePopup.dismiss();
    this.fragment.uiHandler.postDelayed(new com.drateto.function.DismissLoadingRunnable(this), 500);
  }
}
