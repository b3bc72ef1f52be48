/*
 * When the popup is dismissed, the owning fragment resets its sliding view through
 * resetSlidingView.
 */
package com.drateto.function;

import android.widget.PopupWindow;

class PopupDismissListener2 implements PopupWindow.OnDismissListener
{
    final RtDiagramFragment owner;

    PopupDismissListener2(final RtDiagramFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss() {
        this.owner.resetSlidingView();
    }
}
