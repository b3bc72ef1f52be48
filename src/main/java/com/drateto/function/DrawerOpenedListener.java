package com.drateto.function;

import com.drateto.widget.OnDrawerOpenedListener;

/**
 * Updates the handle icon and schedules a delayed message when the drawer opens.
 *
 */
class DrawerOpenedListener implements OnDrawerOpenedListener {

    /**
     * where the class come from.
     */
    final QuotePriceFragment context;

    /**
     * construction function.
     *
     * @param context the fragment of this class
     */
    DrawerOpenedListener(QuotePriceFragment context) {
        this.context = context;
    }

    @Override
    public void onDrawerOpened() {
        context.handleView.setBackgroundResource(DrawableIds.ic_quote_price_alert_close);

        // The icon switches at once; message 7 is delivered 3000 ms after the drawer opens.
        context.handler.sendEmptyMessageDelayed(7, 3000L);
    }

}
