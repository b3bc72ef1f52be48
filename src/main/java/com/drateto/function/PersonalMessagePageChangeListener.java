package com.drateto.function;

import android.support.v4.view.ViewPager;

/**
 * Switching the mail-center page selects that tab, which saves it and sends its query.
 */
class PersonalMessagePageChangeListener implements ViewPager.OnPageChangeListener {
    final PersonalMessageFragment owner;

    PersonalMessagePageChangeListener(PersonalMessageFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (position != owner.currentTab) {
            owner.selectTab(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
