/*
 * Opens a rate page for one currency row of a BankRateAdapter, but only when the rate for the
 * adapter's current mode is present; a rate shown as "--" makes the click do nothing.
 */
package com.drateto.function;

import android.os.Bundle;
import android.view.View;

class BankRateClickListener implements View.OnClickListener {

    final BankRateAdapter owner;
    final int position;

    BankRateClickListener(final BankRateAdapter owner, final int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Mode 0 checks the cash buy rate and mode 1 the cash sell rate; any other mode never
        // opens a page. Both branches send the same keys, with Type set to the mode, and show page
        // 2 through the owning fragment's callback.
        if (owner.mode == 0 && !owner.currencies.get(position).cashBuyRate.equals("--")) {
            Bundle bundle = new Bundle();
            bundle.putString("BankCodeName", owner.currencies.get(position).bankCode);
            bundle.putString("CoinCode", owner.currencies.get(position).currencyCode);
            bundle.putInt("Type", owner.mode);
            bundle.putInt("BuyOrSell", 1);
            bundle.putBoolean("FormExchangeBankRate", true);
            owner.owner.callback.showPage(bundle, 2);
        } else if (owner.mode == 1 && !owner.currencies.get(position).cashSellRate.equals("--")) {
            Bundle bundle = new Bundle();
            bundle.putString("BankCodeName", owner.currencies.get(position).bankCode);
            bundle.putString("CoinCode", owner.currencies.get(position).currencyCode);
            bundle.putInt("Type", owner.mode);
            bundle.putInt("BuyOrSell", 1);
            bundle.putBoolean("FormExchangeBankRate", true);
            owner.owner.callback.showPage(bundle, 2);
        }
    }
}
