/*
 * Handles the sort fragment's messages: 0 redraws the list, and 1 restores the default order from
 * oldSortString and marks the order as not customized.
 */
package com.drateto.function;

import android.os.Handler;
import android.os.Message;

class SortHandlerCallback implements Handler.Callback {
    final ExchangeRateSortFragment owner;

    SortHandlerCallback(ExchangeRateSortFragment sc) {
        this.owner = sc;
    }

    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case 0:
                this.owner.adapter.notifyDataSetChanged();
                return true;
            case 1:
                this.owner.isCustomized = false;
                this.owner.isDefault = true;
                // The array from split replaces the one sized by oldCount, so the length follows
                // oldSortString; split drops trailing empty entries, so "A,B," gives two codes.
                this.owner.groupItemCodes = new String[this.owner.oldCount];
                this.owner.groupItemCodes = this.owner.oldSortString.split(",");
                this.owner.adapter.notifyDataSetChanged();
                return true;
            default:
                return false;
        }
    }
}
