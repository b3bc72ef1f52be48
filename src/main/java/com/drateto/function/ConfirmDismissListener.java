package com.drateto.function;

import android.content.DialogInterface;

class ConfirmDismissListener implements DialogInterface.OnClickListener{
    final ExchangeHandler owner;

    ConfirmDismissListener(ExchangeHandler paramZC) {
        owner = paramZC;
    }

    /**
     * Closes the dialog, whichever button was pressed, and does nothing else.
     */
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        paramDialogInterface.dismiss();
    }
}
