/*
 * Repaints every tab view of MainTabFragment, using a drawable when the skin mode equals
 * FeatureFlags.enabledFlag and a fixed ARGB color otherwise. tabViews must hold at least as many
 * entries as tabNames.
 */
package com.drateto.function;

import android.view.View;

import app.theme.colors.FeatureFlags;

import com.drateto.variable.object.AppSettings;

class TabColorUpdater
  implements Runnable
{
  final MainTabFragment fragment;

  TabColorUpdater(MainTabFragment fragment)
  {
    this.fragment = fragment;
  }

  public void run()
  {
    for (int i = 0; i < this.fragment.tabNames.length; ++i)
      if (AppSettings.getSkinMode() == FeatureFlags.enabledFlag) {
        ((View)this.fragment.tabViews.get(i)).setBackgroundResource(DrawableIds.tab_menu_finance_list);
      }
      else
        ((View)this.fragment.tabViews.get(i)).setBackgroundColor(-10788508);
  }
}
