/*
 * A ViewPager listener that forwards each page selection to the fragment's selectTab. After a
 * swipe settles, it re-syncs the pager and tab list whenever the dataChanged flag is set.
 */
package com.drateto.function;

import android.support.v4.view.ViewPager;

class PagerChangeListener implements ViewPager.OnPageChangeListener {
    final ExchangeRateMessageHandler owner;

    PagerChangeListener(ExchangeRateMessageHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // State 0 is SCROLL_STATE_IDLE, so the re-sync waits until scrolling has fully stopped.
        if (state == 0 && this.owner.owner.dataChanged) {
            // The flag is cleared before the jump, so the idle state that follows the animated
            // setCurrentItem does not trigger the re-sync again.
            this.owner.owner.dataChanged = false;
            this.owner.owner.viewPager.setCurrentItem(this.owner.owner.currentTab, true);
            // currentTab serves as both the adapter index and the selected position. The pageNames
            // list must hold an entry at that index.
            this.owner.owner.pageNames.get(this.owner.owner.currentTab).setSelectedPosition(this.owner.owner.currentTab);
            // This redraws the tab list so that the new selected position shows.
            this.owner.owner.pageNames.get(this.owner.owner.currentTab).notifyDataSetChanged();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        this.owner.owner.selectTab(position);
    }
}
