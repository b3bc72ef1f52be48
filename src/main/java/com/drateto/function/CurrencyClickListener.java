/*
 * Handles a click on a bank row of a currency list. When exactly one of upCurrentPos and
 * downCurrentPos is non-zero, it finds the clicked row's bank in that group's list and stores the
 * index as that side's bank position. Messages 2, 16 and 18 then go to the screen's handler every
 * time, even when both positions are zero or both are non-zero and nothing was stored.
 */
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
        if (owner.owner.upCurrentPos == 0 && owner.owner.downCurrentPos != 0) {
            // The click position indexes the sortedGroups copy of the group, but the stored index
            // must point into groupedCurrencies, so the two are matched by bankCode. With several
            // equal codes the last match wins; with none, downCurrentBankPos keeps its old value.
            for (int n = 0; n < ((ArrayList) owner.owner.groupedCurrencies.get(owner.owner.downCurrentPos))
                    .size(); n++) {
                if (((Currency) ((ArrayList) owner.owner.groupedCurrencies.get(owner.owner.downCurrentPos)).get(n)).bankCode
                        .equals(((Currency) ((ArrayList) owner.owner.sortedGroups
                                .get(owner.owner.downCurrentPos)).get(position)).bankCode)) {
                    owner.owner.downCurrentBankPos = n;
                }
            }
        } else if (owner.owner.upCurrentPos != 0 && owner.owner.downCurrentPos == 0) {
            // Mirror of the branch above for the upper selector, writing upCurrentBankPos instead.
            for (int n = 0; n < ((ArrayList) owner.owner.groupedCurrencies.get(owner.owner.upCurrentPos))
                    .size(); n++) {
                if (((Currency) ((ArrayList) owner.owner.groupedCurrencies.get(owner.owner.upCurrentPos)).get(n)).bankCode
                        .equals(((Currency) ((ArrayList) owner.owner.sortedGroups
                                .get(owner.owner.upCurrentPos)).get(position)).bankCode)) {
                    owner.owner.upCurrentBankPos = n;
                }
            }
        }
        owner.owner.handler.sendEmptyMessage(2);
        owner.owner.handler.sendEmptyMessage(16);
        owner.owner.handler.sendEmptyMessage(18);
    }
}
