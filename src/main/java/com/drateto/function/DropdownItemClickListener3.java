/*
 * Handles a tap on a dropdown row: it stores the row's position in the fragment's
 * downCurrentBankPos, queues handler messages 2 then 17 in that order, and dismisses rateTable.
 */
package com.drateto.function;

import android.view.View;
import android.widget.AdapterView;

class DropdownItemClickListener3 implements AdapterView.OnItemClickListener {
    final ExchangeRateCalcFragment owner;

    DropdownItemClickListener3(ExchangeRateCalcFragment exchangeRateCalcFragment) {
        this.owner = exchangeRateCalcFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int n, long l) {
        owner.downCurrentBankPos = n;
        owner.handler.sendEmptyMessage(2);
        owner.handler.sendEmptyMessage(17);
        owner.rateTable.dismiss();
    }
}
