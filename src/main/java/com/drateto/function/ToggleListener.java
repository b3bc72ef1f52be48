/*
 * Passes each move event on to the owning fragment's notifyViewPagerScroll, with the
 * pull-down-refresh flag unchanged.
 */
package com.drateto.function;

import com.drateto.widget.MoveListener;

class ToggleListener implements MoveListener {

    final RtDiagramFragment owner;

    ToggleListener(RtDiagramFragment rtdiagramfragment) {

        owner = rtdiagramfragment;
    }

    @Override
    public void onViewMove(final boolean isPullDownRefresh) {

        owner.notifyViewPagerScroll(isPullDownRefresh);
    }
}
