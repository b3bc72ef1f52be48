/*
 * Passes a popup dismissal on to the ChartFrequencyPanel's dismissCallback, and does nothing when
 * no callback is set.
 */
package com.drateto.function;

import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {

    final ChartFrequencyPanel owner;

    PopupDismissListener(ChartFrequencyPanel outer) {
        this.owner = outer;
    }

    @Override
    public void onDismiss() {
        if (null != this.owner.dismissCallback) {
            this.owner.dismissCallback.onDismiss();
        }
    }
}
