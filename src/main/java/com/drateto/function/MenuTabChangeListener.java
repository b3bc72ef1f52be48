/*
 * Stores the chosen tab id on the menu fragment first, then asks the fragment to recolor its tabs.
 */
package com.drateto.function;

import android.widget.TabHost;

class MenuTabChangeListener implements TabHost.OnTabChangeListener {
    final MainTabFragment menu;

    MenuTabChangeListener(MainTabFragment menu) {
        this.menu = menu;
    }

    @Override
    public void onTabChanged(String tabId) {
        menu.selectTab = tabId;
        menu.updateTabColors();
    }
}
