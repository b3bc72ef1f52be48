/*
 * When the drawer closes, shows the open-state handle image and removes every pending what=7
 * message from the owner's handler, whatever its object.
 */
package com.drateto.function;

import com.drateto.widget.OnDrawerClosedListener;

class DrawerCloseListener implements
        OnDrawerClosedListener {
    final QuotePriceFragment owner;

    DrawerCloseListener(QuotePriceFragment owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onDrawerClosed() {
        this.owner.handleView.setBackgroundResource(DrawableIds.ic_quote_price_alert_open);
        this.owner.handler.removeMessages(7, null);
    }
}
