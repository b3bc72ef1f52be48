/*
 * Forwards a tab click to the strip's OnTabListener, passing the view id, which addTab sets to the
 * page index.
 */
package com.drateto.widget;

import android.view.View;

class TabClickListener
  implements View.OnClickListener
{

  final PagerSlidingTabTW strip;

  TabClickListener(PagerSlidingTabTW strip)
  {
    this.strip = strip;
  }

  @Override
  public void onClick(View v) {
    this.strip.tabListener.onTabSelected(v.getId());
  }
}
