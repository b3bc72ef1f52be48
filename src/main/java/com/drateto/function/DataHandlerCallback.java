/*
 * Applies the gold fragment's UI updates by message code. Code 0 copies the fetched records into
 * the display list and builds the rows, 1 refreshes the row given in arg1, 2 calls
 * notifyDataChanged, and 3 attaches the adapter to the list. Unknown codes return false, so the
 * Handler's own handleMessage runs.
 */
package com.drateto.function;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

class DataHandlerCallback implements Handler.Callback {
    final ExpensiveGoldFragment owner;

    DataHandlerCallback(ExpensiveGoldFragment vd) {
        this.owner = vd;
    }

    @Override
    public boolean handleMessage(Message message) {
        int i;
        switch (message.what) {
            case 0:
                // stockItems becomes the same list object as records, displayItems is a fresh
                // copy, and nameBundle maps each itemId to its amount string.
                this.owner.stockItems = this.owner.records;
                this.owner.displayItems = new ArrayList();
                for (i = 0; i < this.owner.stockItems.size(); i++) {
                    this.owner.displayItems.add(this.owner.stockItems.get(i));
                    this.owner.nameBundle.putString(this.owner.stockItems.get(i).itemId, this.owner.stockItems.get(i).amount);
                }
                this.owner.countValue = this.owner.displayItems.size();
                this.owner.initRows();
                return true;
            case 1:
                // Skipped until an adapter exists, so a row update that arrives before setup is
                // dropped.
                if (this.owner.adapter != null) {
                    this.owner.refreshRow(message.arg1);
                    this.owner.adapter.notifyDataSetChanged();
                }
                return true;
            case 2:
                this.owner.notifyDataChanged();
                return true;
            case 3:
                this.owner.quoteList.setAdapter(this.owner.adapter);
                return true;
            default:
                return false;
        }
    }
}
