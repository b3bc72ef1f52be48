package com.drateto.function;

import android.view.View;

import com.drateto.variable.object.Currency;

import java.util.ArrayList;

class CurrencyClickListener implements View.OnClickListener {

    final CurrencyRowAdapter owner;
    final int position;

    CurrencyClickListener(CurrencyRowAdapter adapter, int position) {
        this.owner = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Only one side changes. A left group of 0 updates rightIndex, and a right group of 0
        // updates leftIndex. When both or neither are 0, only the messages are sent.
        if (owner.owner.leftGroup == 0 && owner.owner.rightGroup != 0) {
            for (int n = 0; n < ((ArrayList) owner.owner.sideCurrencies.get(owner.owner.rightGroup))
                    .size(); n++) {
                // Matches by currency code. With duplicate codes the last match wins; with no
                // match the index keeps its old value.
                if (((Currency) ((ArrayList) owner.owner.sideCurrencies.get(owner.owner.rightGroup)).get(n)).code
                        .equals(((Currency) ((ArrayList) owner.owner.rowCurrencies
                                .get(owner.owner.rightGroup)).get(position)).code)) {
                    owner.owner.rightIndex = n;
                }
            }
        } else if (owner.owner.leftGroup != 0 && owner.owner.rightGroup == 0) {
            for (int n = 0; n < ((ArrayList) owner.owner.sideCurrencies.get(owner.owner.leftGroup))
                    .size(); n++) {
                if (((Currency) ((ArrayList) owner.owner.sideCurrencies.get(owner.owner.leftGroup)).get(n)).code
                        .equals(((Currency) ((ArrayList) owner.owner.rowCurrencies
                                .get(owner.owner.leftGroup)).get(position)).code)) {
                    owner.owner.leftIndex = n;
                }
            }
        }
        // These three messages are sent on every click, whether or not an index changed.
        owner.owner.handler.sendEmptyMessage(2);
        owner.owner.handler.sendEmptyMessage(16);
        owner.owner.handler.sendEmptyMessage(18);
    }
}
