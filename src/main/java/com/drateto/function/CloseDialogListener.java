/*
 * Dialog button handler that closes the dialog it is attached to, whichever button index fired it,
 * and does no other work.
 */
package com.drateto.function;

import android.content.DialogInterface;

class CloseDialogListener implements DialogInterface.OnClickListener {
    final AuthorizeDescriptionClickListener owner;

    CloseDialogListener(AuthorizeDescriptionClickListener listener) {
        this.owner = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
