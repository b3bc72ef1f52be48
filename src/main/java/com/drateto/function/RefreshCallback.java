/*
 * Turns the double-click listener's onRefresh into a notifyFrameChange call on the real-time
 * diagram fragment.
 */
package com.drateto.function;

import com.drateto.widget.DoubleClickListener;

class RefreshCallback implements DoubleClickListener {
    final RtDiagramFragment owner;

    RefreshCallback(RtDiagramFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onRefresh() {
        owner.notifyFrameChange();
    }
}
