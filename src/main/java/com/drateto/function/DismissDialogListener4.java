/*
 * Dialog button handler that closes the dialog it was clicked in, whichever button was pressed.
 */
package com.drateto.function;

import android.content.DialogInterface;

class DismissDialogListener4 implements DialogInterface.OnClickListener {

    final ExchangeRateInfoClickListener owner;

    DismissDialogListener4(ExchangeRateInfoClickListener listener) {
        super();

        this.owner = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
