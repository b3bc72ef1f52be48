/*
 * Dialog button listener that dismisses the dialog on any button; the ExchangeHandler reference is
 * kept but not read.
 */
package com.drateto.function;

import android.content.DialogInterface;

class ExchangeDismissListener implements DialogInterface.OnClickListener{
    final ExchangeHandler owner;

    ExchangeDismissListener(ExchangeHandler owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
