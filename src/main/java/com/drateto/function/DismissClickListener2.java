/*
 * Closes the dialog whatever button was pressed; the held ExchangeRateHandler is not consulted.
 */
package com.drateto.function;

import android.content.DialogInterface;

class DismissClickListener2 implements DialogInterface.OnClickListener {
    final ExchangeRateHandler owner;

    DismissClickListener2(ExchangeRateHandler handler) {
        this.owner = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
