/*
 * Shows a short toast with the calculator fragment's TW_INTERNET_UNCONNECT text, falling back to
 * the built-in Chinese message when that property is absent.
 */
package com.drateto.function;

import android.widget.Toast;

class NoConnectionToastRunnable implements Runnable {

    final ExchangeRateResponseHandler owner;

    NoConnectionToastRunnable(ExchangeRateResponseHandler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Toast.makeText(
                owner.owner.activity,
                owner.owner.properties.getProperty("TW_INTERNET_UNCONNECT", "網路訊號不穩，請稍候重連線"),
                Toast.LENGTH_SHORT
        ).show();
    }
}
