package com.drateto.function;

import com.drateto.widget.ScrollToggleListener;

/**
 * Passes the pull-down state from the scroll widget on to the owning fragment.
 */
class ToggleListener implements ScrollToggleListener {

    final RtDiagramFragment owner;

    ToggleListener(RtDiagramFragment rtdiagramfragment) {

        owner = rtdiagramfragment;
    }

    @Override
    public void onToggle(final boolean isPullDownRefresh) {

        owner.notifyViewPagerScroll(isPullDownRefresh);
    }
}
