package com.drateto.function;

import android.view.View;

/**
 * Asks the fragment's handler to process message 1 when clicked; what that message does is decided
 * by the handler.
 */
class RefreshClickListener3 implements View.OnClickListener {

    final QuotesExchangeEditFragment fragment;

    RefreshClickListener3(QuotesExchangeEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.handler.sendEmptyMessage(1);
    }
}
