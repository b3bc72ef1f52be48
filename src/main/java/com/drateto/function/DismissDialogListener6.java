/*
 * Dialog button listener that only dismisses the dialog it is attached to, whatever button index
 * is passed in.
 */
package com.drateto.function;

import android.content.DialogInterface;

class DismissDialogListener6 implements android.content.DialogInterface.OnClickListener {

    final ExchangeHandler host;

    DismissDialogListener6(ExchangeHandler host) {
        this.host = host;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
