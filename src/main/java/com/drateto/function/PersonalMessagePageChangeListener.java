package com.drateto.function;

import android.support.v4.view.ViewPager;

import com.drateto.widget.PagerSlidingTabTW;

/**
 * Switching the mail-center page highlights its centre on the strip and selects that tab, which
 * saves it and sends its query.
 */
class PersonalMessagePageChangeListener implements ViewPager.OnPageChangeListener {
    final PersonalMessageFragment owner;
    final PagerSlidingTabTW strip;

    PersonalMessagePageChangeListener(PersonalMessageFragment owner, PagerSlidingTabTW strip) {
        this.owner = owner;
        this.strip = strip;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        strip.setCurrentPage(position);
        if (position != owner.currentTab) {
            owner.selectTab(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
