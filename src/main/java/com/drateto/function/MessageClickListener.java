/*
 * Forwards any click to the sort fragment's handler as message 1; the handler decides what that
 * message does.
 */
package com.drateto.function;

import android.view.View;

class MessageClickListener implements View.OnClickListener {
    final ExchangeRateSortFragment owner;

    MessageClickListener(ExchangeRateSortFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View v) {
        owner.handler.sendEmptyMessage(1);
    }

}
