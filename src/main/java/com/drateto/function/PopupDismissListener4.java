package com.drateto.function;

import android.widget.PopupWindow;

/**
 * listener for observing popup window dismissed.
 *
 */
class PopupDismissListener4 implements PopupWindow.OnDismissListener {

    /**
     * where the class come from.
     */
    final BaseStockDetailFragment context;

    /**
     * construction function.
     *
     * @param context the fragment of this class
     */
    PopupDismissListener4(BaseStockDetailFragment context) {
        this.context = context;
    }

    @Override
    public void onDismiss() {
        // Closes the sliding view however the popup was dismissed.
        context.slidingView.close();
    }
}
