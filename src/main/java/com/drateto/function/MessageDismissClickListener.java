/*
 * Reaches the handler through owner.owner, the fragment that SendSmsAuthClickListener holds; the
 * dialog is dismissed before the empty message 2 is posted.
 */
package com.drateto.function;

import android.content.DialogInterface;

/**
 * Closes the wrong-number notice and unlocks sending (message 2).
 */
class MessageDismissClickListener implements DialogInterface.OnClickListener {
    final SendSmsAuthClickListener owner;

    MessageDismissClickListener(SendSmsAuthClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        owner.owner.handler.sendEmptyMessage(2);
    }
}
