package com.drateto.function;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    final ExchangeRateHandler owner;

    PageChangeListener(ExchangeRateHandler handler) {
        this.owner = handler;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // The pending selection is applied only after scrolling settles at idle. It is then
        // cleared, so it runs once per request.
        if (state == ViewPager.SCROLL_STATE_IDLE
                && owner.fragment.pendingSelection) {
            owner.fragment.pendingSelection = false;
            // currentPage is both the adapter index and the selected index passed to it.
            owner.fragment.bankAdapters.get(owner.fragment.currentPage)
                    .setSelectedIndex(owner.fragment.currentPage);
            owner.fragment.bankAdapters.get(owner.fragment.currentPage)
                    .notifyDataSetChanged();
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
        // Unused
    }

    @Override
    public void onPageSelected(int pos) {
        owner.fragment.selectPage(pos);
    }
}
