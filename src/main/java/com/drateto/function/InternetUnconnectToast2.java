/*
 * A Runnable that shows a toast on the owning handler's screen activity, with the text warning
 * that the network is not connected.
 */
package com.drateto.function;

import android.widget.Toast;

class InternetUnconnectToast2 implements Runnable {
    final CurrencyResponseHandler owner;

    InternetUnconnectToast2(CurrencyResponseHandler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        BaseFragment baseScreen = this.owner.screen;
        // When TW_INTERNET_UNCONNECT is absent from the properties, the built-in message is used.
        // A duration of 0 is Toast.LENGTH_SHORT.
        Toast.makeText(baseScreen.activity, baseScreen.properties.getProperty("TW_INTERNET_UNCONNECT", "網路訊號不穩，請稍候重連線"), 0).show();
    }
}
