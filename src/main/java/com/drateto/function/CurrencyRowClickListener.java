/*
 * On a row click, points the owner's up and down bank selections at the banks named by the clicked
 * row's key and value. It then sends handler messages 2, 16 and 18 in that order.
 */
package com.drateto.function;

import android.view.View;

class CurrencyRowClickListener implements View.OnClickListener {
    final CurrencyRowAdapter2 adapter;
    final int position;

    CurrencyRowClickListener(CurrencyRowAdapter2 qa, int i) {
        this.adapter = qa;
        this.position = i;
    }

    @Override
    public void onClick(View v) {
        int i;
        // Linear scan of the current up group; if several entries match, the last one wins, and
        // with no match upCurrentBankPos is left unchanged.
        for (i = 0; i < this.adapter.owner.groupedCurrencies.get(this.adapter.owner.upCurrentPos).size(); i++) {
            if (this.adapter.owner.groupedCurrencies.get(this.adapter.owner.upCurrentPos).get(i).bankCode.equals(this.adapter.owner.rateItems.get(this.position).key)) {
                this.adapter.owner.upCurrentBankPos = i;
            }
        }
        // Same scan of the down group, matched against the row's value.
        for (i = 0; i < this.adapter.owner.groupedCurrencies.get(this.adapter.owner.downCurrentPos).size(); i++) {
            if (this.adapter.owner.groupedCurrencies.get(this.adapter.owner.downCurrentPos).get(i).bankCode.equals(this.adapter.owner.rateItems.get(this.position).value)) {
                this.adapter.owner.downCurrentBankPos = i;
            }
        }
        this.adapter.owner.handler.sendEmptyMessage(2);
        this.adapter.owner.handler.sendEmptyMessage(16);
        this.adapter.owner.handler.sendEmptyMessage(18);
    }
}
