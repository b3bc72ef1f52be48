package com.drateto.function;

import android.view.View;
import android.widget.AdapterView;

class ItemClickHandler
  implements AdapterView.OnItemClickListener
{
  final CrossRateFragment fragment;

  ItemClickHandler(CrossRateFragment paramCrossRateFragment)
  {
    this.fragment = paramCrossRateFragment;
  }

  /**
   * The clicked position is stored in pageSize, and message 6 relabels from it. The popup closes,
   * and a runnable is posted 500 ms later.
   */
  public void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    this.fragment.callback.onDestroyView();
    this.fragment.pageSize = (paramInt);
    this.fragment.uiHandler.sendEmptyMessage(6);
    this.fragment.ratePopup.dismiss();
    this.fragment.uiHandler.postDelayed(new com.drateto.function.DismissLoadingRunnable(this), 500);
  }
}
