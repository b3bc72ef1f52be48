/*
 * Calls stopRefresh on the XListView at the owner's currentTab index; listViews must have an entry
 * there.
 */
package com.drateto.function;

import com.drateto.widget.XListView;

class ListRefresher
  implements Runnable
{
  final ExchangeCallback2 callback;

  ListRefresher(ExchangeCallback2 callback)
  {
    this.callback = callback;
  }

  public void run()
  {
    ((XListView)this.callback.owner.listViews.get(this.callback.owner.currentTab)).stopRefresh();
  }
}
