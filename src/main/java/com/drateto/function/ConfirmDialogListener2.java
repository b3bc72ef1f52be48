/*
 * Confirms a delete-all request. It deletes the messages for the fragment's current code, which it
 * reaches through the DeleteAllClickListener, and then dismisses the dialog.
 */
package com.drateto.function;

import android.content.DialogInterface;

class ConfirmDialogListener2 implements DialogInterface.OnClickListener {
    final DeleteAllClickListener owner;

    ConfirmDialogListener2(DeleteAllClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.owner.deleteMessages(owner.owner.currentCode);
        dialog.dismiss();
    }
}
