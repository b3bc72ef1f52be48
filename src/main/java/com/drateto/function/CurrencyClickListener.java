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
        if (owner.owner.buyIndex == 0 && owner.owner.sellIndex != 0) {
            for (int n = 0; n < ((ArrayList) owner.owner.groupedCurrencies.get(owner.owner.sellIndex))
                    .size(); n++) {
                // Matches by currency code. With duplicate codes the last match wins; with no
                // match the index keeps its old value.
                if (((Currency) ((ArrayList) owner.owner.groupedCurrencies.get(owner.owner.sellIndex)).get(n)).bankCode
                        .equals(((Currency) ((ArrayList) owner.owner.sortedGroups
                                .get(owner.owner.sellIndex)).get(position)).bankCode)) {
                    owner.owner.spareIndexB = n;
                }
            }
        } else if (owner.owner.buyIndex != 0 && owner.owner.sellIndex == 0) {
            for (int n = 0; n < ((ArrayList) owner.owner.groupedCurrencies.get(owner.owner.buyIndex))
                    .size(); n++) {
                if (((Currency) ((ArrayList) owner.owner.groupedCurrencies.get(owner.owner.buyIndex)).get(n)).bankCode
                        .equals(((Currency) ((ArrayList) owner.owner.sortedGroups
                                .get(owner.owner.buyIndex)).get(position)).bankCode)) {
                    owner.owner.spareIndexA = n;
                }
            }
        }
        // These three messages are sent on every click, whether or not an index changed.
        owner.owner.uiHandler.sendEmptyMessage(2);
        owner.owner.uiHandler.sendEmptyMessage(16);
        owner.owner.uiHandler.sendEmptyMessage(18);
    }
}
