/*
 * Posts message 2 to the edit fragment's handler; in FavoriteMessageHandler, that code removes the
 * items flagged for deletion.
 */
package com.drateto.function;

import android.view.View;

class RefreshClickListener4 implements View.OnClickListener {
    final QuotesExchangeEditFragment outer;

    RefreshClickListener4(QuotesExchangeEditFragment quotesExchangeEditFragment) {
        this.outer = quotesExchangeEditFragment;
    }

    @Override
    public void onClick(View view) {
        this.outer.handler.sendEmptyMessage(2);
    }
}
