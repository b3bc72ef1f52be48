/*
 * Drives QuotePriceFragment's quote screen, chosen by message.what. Code 0 shows or hides the
 * alert icon, and code 3 switches to the item at itemIndex. Code 4 redraws after new data, and
 * code 6 redraws and requests a quote. Codes 7 and 8 close the drawer with animation or build the
 * views.
 */
package com.drateto.function;

import android.os.Handler;
import android.os.Message;

import com.drateto.variable.object.STKItem;

class QuoteMessageHandler implements Handler.Callback {
    final QuotePriceFragment outer;

    QuoteMessageHandler(QuotePriceFragment quotePriceFragment) {
        this.outer = quotePriceFragment;
    }

    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case 0:
                // A non-null obj shows the alert icon, and null hides it; visibility 0 is VISIBLE
                // and 4 is INVISIBLE.
                if (message.obj != null) {
                    this.outer.alertImage.setVisibility(0);
                    this.outer.alertVisible = true;
                    break;
                }
                this.outer.alertImage.setVisibility(4);
                this.outer.alertVisible = false;
                break;
            case 3:
                this.outer.drawer.close();
                this.outer.currentItem = (STKItem) this.outer.itemList.get(this.outer.itemIndex);
                // Code 6 runs later as a separate message on the same handler, after this case
                // returns.
                this.outer.handler.sendEmptyMessage(6);
                break;
            case 4:
                if (this.outer.currentItem.stateBundle.containsKey("DEAL")) {
                    this.outer.showViewDelayed(this.outer.quotePriceUnderLine);
                }
                this.outer.updateQuote();
                this.outer.updateAlertIcon();
                break;
            case 6:
                this.outer.updateQuote();
                // When there is no item, or the item has sub-items, no quote is requested and the
                // alert icon stays hidden.
                if (this.outer.currentItem == null || this.outer.currentItem.subItems != null) {
                    this.outer.alertImage.setVisibility(4);
                    break;
                }
                this.outer.requestQuote();
                break;
            case 7:
                this.outer.drawer.animateClose();
                break;
            case 8:
                this.outer.initViews();
                break;
        }
        // Every case returns false, so the Handler still passes the message on to its own
        // handleMessage.
        return false;
    }
}
