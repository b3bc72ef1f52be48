package com.drateto.function;

import android.support.v4.view.ViewPager;

/**
 * Listener for handling user's switch action.
 */
class PageChangeListener2 implements ViewPager.OnPageChangeListener {
    /**
     * Source of this listener.
     */
    final TabMessageCallback context;

    /**
     * Constructor.
     *
     * @param context source of this listener
     */
    PageChangeListener2(TabMessageCallback context) {
        this.context = context;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

        // after scrolling finished
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            // reset flag
            if (context.owner.userSelected) {
                // Runs once per user-initiated swipe: the flag is cleared at the first idle state,
                // then messages 6 and 5 are sent in that order.
                context.owner.userSelected = false;

                context.owner.handler.sendEmptyMessage(6);
                context.owner.handler.sendEmptyMessage(5);
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // ignore scrolled event
    }

    /**
     * Runs on every selection, swiped or set in code.
     */
    @Override
    public void onPageSelected(int position) {
        // show view depends on new selected
        context.owner.selectTab(position);
    }
}
