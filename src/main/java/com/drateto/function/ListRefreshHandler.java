/*
 * Applies list updates for InternationalIndexFragment, chosen by message.what. Code 0 attaches the
 * adapter, and code 1 rebuilds the visible stock list from rowList. Code 2 refreshes the row given
 * in arg1, and code 3 subscribes to quotes. Other codes return false.
 */
package com.drateto.function;

import android.os.Handler;
import android.os.Message;

import com.drateto.variable.object.STKItem;

import java.util.ArrayList;

class ListRefreshHandler implements Handler.Callback {
    final InternationalIndexFragment outer;

    ListRefreshHandler(InternationalIndexFragment internationalIndexFragment) {
        this.outer = internationalIndexFragment;
    }

    @Override
    public boolean handleMessage(Message message) {
        boolean z = false;
        switch (message.what) {
            case 0:
                this.outer.listView.setAdapter(this.outer.listAdapter);
                z = true;
                break;
            case 1:
                // zhStockItems becomes the same list object as rowList. stockItems is rebuilt
                // fresh each time, while nameSet keeps earlier entries and overwrites them by
                // itemId.
                this.outer.zhStockItems = this.outer.rowList;
                this.outer.stockItems = new ArrayList();
                // Skip the XAUD / XAGD items and items that carry sub-items
                for (int i = 0; i < this.outer.zhStockItems.size(); i++) {
                    if (!(((STKItem) this.outer.zhStockItems.get(i)).itemId.equals("XAUD") || ((STKItem) this.outer.zhStockItems.get(i)).itemId.equals("XAGD") || ((STKItem) this.outer.zhStockItems.get(i)).subItems != null)) {
                        this.outer.stockItems.add(this.outer.zhStockItems.get(i));
                        this.outer.nameSet.putString(((STKItem) this.outer.zhStockItems.get(i)).itemId, ((STKItem) this.outer.zhStockItems.get(i)).amount);
                    }
                }
                // itemCount becomes the filtered count before initRows runs.
                this.outer.itemCount = this.outer.stockItems.size();
                this.outer.initRows();
                z = true;
                break;
            case 2:
                // Before an adapter exists, the row refresh is skipped, but the message still
                // counts as handled.
                if (this.outer.listAdapter != null) {
                    this.outer.refreshRow(message.arg1);
                    this.outer.listAdapter.notifyDataSetChanged();
                }
                z = true;
                break;
            case 3:
                this.outer.subscribeQuotes();
                z = true;
                break;
        }
        return z;
    }
}
