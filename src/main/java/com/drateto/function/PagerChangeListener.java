package com.drateto.function;

import android.support.v4.view.ViewPager;

class PagerChangeListener implements ViewPager.OnPageChangeListener {
    final ExchangeRateMessageHandler owner;

    PagerChangeListener(ExchangeRateMessageHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // State 0 is ViewPager.SCROLL_STATE_IDLE. A page change that was requested during a scroll
        // is applied only once scrolling has settled.
        if (state == 0 && this.owner.owner.pendingPageChange) {
            // The flag is cleared before setCurrentItem so that the idle state reported after this
            // new scroll does not repeat the change.
            this.owner.owner.pendingPageChange = false;
            this.owner.owner.viewPager.setCurrentItem(this.owner.owner.currentPage, true);
            // currentPage serves as both the adapter index and the selected position. The adapters
            // list must hold an entry at that index.
            this.owner.owner.adapters.get(this.owner.owner.currentPage).setSelectedPosition(this.owner.owner.currentPage);
            this.owner.owner.adapters.get(this.owner.owner.currentPage).notifyDataSetChanged();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        this.owner.owner.updateTab(position);
    }
}
