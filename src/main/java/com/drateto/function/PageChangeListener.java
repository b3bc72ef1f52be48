/*
 * Keeps the exchange-rate pager and its tab list in step. Selecting a page passes its index to
 * selectTab. When scrolling comes to rest while tabSelectPending is set, the current tab's
 * bank-name adapter is given its selected index and redrawn.
 */
package com.drateto.function;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    final ExchangeRateHandler owner;

    PageChangeListener(ExchangeRateHandler handler) {
        this.owner = handler;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // The flag is cleared before the refresh, so later idle states skip this work until the
        // flag is set again.
        if (state == ViewPager.SCROLL_STATE_IDLE
                && owner.owner.tabSelectPending) {
            owner.owner.tabSelectPending = false;
            // currentTab is both the adapter index and the selected index passed to it.
            owner.owner.bankNameList.get(owner.owner.currentTab)
                    .setSelectedIndex(owner.owner.currentTab);
            owner.owner.bankNameList.get(owner.owner.currentTab)
                    .notifyDataSetChanged();
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
        // Unused
    }

    @Override
    public void onPageSelected(int pos) {
        owner.owner.selectTab(pos);
    }
}
