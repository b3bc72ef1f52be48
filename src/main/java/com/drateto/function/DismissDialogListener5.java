/*
 * Dialog button handler that closes its dialog for any button index, leaving the handler that
 * created it untouched.
 */
package com.drateto.function;

import android.content.DialogInterface;

class DismissDialogListener5 implements DialogInterface.OnClickListener {
    final ExchangeRateMessageHandler owner;

    DismissDialogListener5(ExchangeRateMessageHandler handler) {
        this.owner = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
