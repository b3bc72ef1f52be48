/*
 * Shows a short toast with the TW_INTERNET_UNCONNECT property text, or a built-in Chinese
 * fallback; callers post it to the UI thread.
 */
package com.drateto.function;

import android.widget.Toast;

class InternetUnconnectToast implements Runnable {
    final ExchangeRateResponseCallback owner;

    InternetUnconnectToast(ExchangeRateResponseCallback qb) {
        this.owner = qb;
    }

    @Override
    public void run() {
        Toast.makeText(this.owner.owner.activity, this.owner.owner.properties.getProperty("TW_INTERNET_UNCONNECT", "網路訊號不穩，請稍候重連線"), 0).show();
    }
}
