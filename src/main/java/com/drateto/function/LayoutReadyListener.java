/*
 * Waits for the root view's first layout. It then unregisters itself so it runs once, records the
 * root width as contentWidth, and sends message 0 to the task handler.
 */
package com.drateto.function;

import android.os.Build;
import android.view.ViewTreeObserver;

class LayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final RtDiagramFragment owner;

    LayoutReadyListener(RtDiagramFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onGlobalLayout() {
        // Below API 16 only the older removeGlobalOnLayoutListener name exists, so the removal
        // call is chosen by SDK level.
        if (Build.VERSION.SDK_INT < 16) {
            owner.rootView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        } else {
            owner.rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }

        owner.contentWidth = owner.rootView.getWidth();
        owner.taskHandler.sendEmptyMessage(0);
    }
}
