/*
 * Runnable that shows a short toast with the TW_INTERNET_UNCONNECT text, or a built-in fallback,
 * using the activity reached through the listener's owner.
 */
package com.drateto.function;

import android.widget.Toast;

class NetworkErrorToast implements Runnable {
    final RateResponseListener owner;

    NetworkErrorToast(RateResponseListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Duration 0 is Toast.LENGTH_SHORT.
        Toast.makeText(this.owner.owner.activity, this.owner.owner.properties.getProperty("TW_INTERNET_UNCONNECT", "網路訊號不穩，請稍候重連線"), 0).show();
    }
}
