/*
 * Sends the ChangeTheExchangeSort event to EventManager. The event carries the COMMON_SORT_COIN
 * title (with a built-in default), the current currencyFilter as oldSortString, and selectedIndex
 * as oldCount.
 */
package com.drateto.function;

import android.os.Bundle;
import android.view.View;

class SortCoinClickListener implements View.OnClickListener {
    final RateSettingFragment owner;

    SortCoinClickListener(RateSettingFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString(
                "functionName",
                owner.secondaryProperties.getProperty("COMMON_SORT_COIN", "常用幣別設定"));
        bundle.putString("oldSortString", owner.currencyFilter);
        bundle.putInt("oldCount", owner.selectedIndex);

        owner.sendFunctionEvent("EventManager", "ChangeTheExchangeSort", bundle, false, 0, null);
    }
}
