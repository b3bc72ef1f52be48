/*
 * Runs as the cross-rate fragment's UI handler callback and turns numbered messages into updates
 * of that fragment's list and its two currency labels. Message 3 rebuilds stkItems from
 * pendingItems and chains message 5, which enables or disables the labels. Message 6 relabels them
 * and chains message 2, which scrolls the list to the top. Fragment fields are read and written
 * directly, so pendingItems, productRows, pendingRow and pageSize must be set before the messages
 * that use them arrive. Unknown codes return false, which lets the Handler's own handleMessage
 * run.
 */
package com.drateto.function;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import app.skin.util.DensityUtil;

import com.drateto.variable.object.STKItem;

import java.util.ArrayList;

class PageMessageHandler
  implements Handler.Callback
{
  final CrossRateFragment fragment;

  PageMessageHandler(CrossRateFragment fragment)
  {
    this.fragment = fragment;
  }

  public boolean handleMessage(Message msg)
  {
    switch (msg.what)
    {
    case 1:
      if (this.fragment.adapter != null)
      {
        // arg1 carries the index of the row to refresh.
        this.fragment.updateRow(msg.arg1);
        this.fragment.adapter.notifyDataSetChanged();
      }
      return true;
    case 2:
      this.fragment.listView.setSelectionFromTop(0, 0);
      return true;
    case 0:
      this.fragment.listView.setAdapter(this.fragment.adapter);
      return true;
    case 4:
      this.fragment.updatePushSubscription();
      return true;
    case 7:
      if (this.fragment.adapter != null)
        this.fragment.adapter.notifyDataSetChanged();
      return true;
    case 3:
      if (this.fragment.debugEnabled) {
        Log.d(CrossRateFragment.logTag, "CrossRate" + (this.fragment.pendingItems == null));
      }
      // pendingItems must be non-null here; the debug log only reports whether it is null.
      this.fragment.tempItems = this.fragment.pendingItems;
      this.fragment.stkItems = new ArrayList();

      // Gold and silver quotes and items with extra data are left out
      for (int i = 0; i < this.fragment.tempItems.size(); ++i)
      {
        if ((((STKItem)this.fragment.tempItems.get(i)).itemId.equals("XAUD")) || (((STKItem)this.fragment.tempItems.get(i)).itemId.equals("XAGD")) || (((STKItem)this.fragment.tempItems.get(i)).subItems != null))
          continue;
        this.fragment.stkItems.add(this.fragment.tempItems.get(i));
        this.fragment.nameBundle.putString(((STKItem)this.fragment.tempItems.get(i)).itemId, ((STKItem)this.fragment.tempItems.get(i)).amount);
      }

      // One more than the kept items: 4 kept items give a rowCount of 5.
      this.fragment.rowCount = (this.fragment.stkItems.size() + 1);
      this.fragment.buildRateRows();
      this.fragment.uiHandler.sendEmptyMessage(5);
      return true;
    case 6:
      this.fragment.currencyAView.setText(this.fragment.productRows[this.fragment.pendingRow].name);
      this.fragment.currencyBView.setText(this.fragment.productRows[this.fragment.pageSize].name);
      // Unlike messages 1 and 7, this path needs adapter to be already set.
      this.fragment.adapter.notifyDataSetChanged();
      this.fragment.uiHandler.sendEmptyMessage(2);
      return true;
    case 5:
      // The labels get drop-down icons and become tappable only when there are at least two items
      // to choose between.
      if (this.fragment.stkItems.size() > 1)
      {
        this.fragment.currencyAView.setCompoundDrawables(null, null, this.fragment.moreDrawableB, null);
        this.fragment.currencyAView.setCompoundDrawablePadding((int)DensityUtil.dpToPx(this.fragment.activity, 10));
        this.fragment.currencyAView.setEnabled(true);

        this.fragment.currencyBView.setCompoundDrawables(null, null, this.fragment.moreDrawableD, null);
        this.fragment.currencyBView.setCompoundDrawablePadding((int)DensityUtil.dpToPx(this.fragment.activity, 10));
        this.fragment.currencyBView.setEnabled(true);

        this.fragment.currencyAView.setText(this.fragment.productRows[this.fragment.pendingRow].name);
        this.fragment.currencyBView.setText(this.fragment.productRows[this.fragment.pageSize].name);
      }
      else
      {
        this.fragment.currencyAView.setCompoundDrawables(null, null, null, null);
        this.fragment.currencyAView.setEnabled(false);

        this.fragment.currencyBView.setCompoundDrawables(null, null, null, null);
        this.fragment.currencyBView.setEnabled(false);
      }
      return true;
    }
    return false;
  }
}
