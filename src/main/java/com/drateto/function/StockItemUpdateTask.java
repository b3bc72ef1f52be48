package com.drateto.function;

import android.os.Message;

import com.drateto.variable.object.STKItem;

/**
 * Runs on the UI thread after a GETSTK reply: refreshes the header and hands the merged item to
 * the shown pages as message 9.
 */
class StockItemUpdateTask implements Runnable {
    final StockQueryCallback2 owner;
    final STKItem item;

    StockItemUpdateTask(StockQueryCallback2 owner, STKItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void run() {
        owner.page.updateTitle();
        Message msg = Message.obtain();
        msg.what = 9;
        msg.obj = item;
        owner.page.uiHandler.sendMessage(msg);
    }
}
