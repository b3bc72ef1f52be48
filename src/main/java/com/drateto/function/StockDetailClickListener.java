/*
 * On click, asks the quotes fragment's callback to show StockDetail, passing the full item list
 * and this row's position in a Config bundle.
 */
package com.drateto.function;

import android.os.Bundle;
import android.view.View;

class StockDetailClickListener implements View.OnClickListener {
    final QuotesExchangeAdapter owner;
    final int position;

    StockDetailClickListener(QuotesExchangeAdapter qe, int i) {
        this.owner = qe;
        this.position = i;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("FunctionType", "EventManager");
        bundle.putString("FunctionEvent", "StockDetail");
        // Same bundle layout as the menu's detail choice, but without the diagram flag.
        Bundle config = new Bundle();
        config.putParcelableArrayList("ItemSet", this.owner.owner.itemSet);
        config.putInt("ItemPosition", this.position);
        bundle.putBundle("Config", config);
        this.owner.owner.callback.onShow(bundle);
    }
}
