package com.drateto.function;

import android.content.DialogInterface;

/**
 * The "Cancel" choice of the delete confirmation: closes the dialog and, when the edit bar asked
 * for it, leaves edit mode (message 3).
 */
class ConditionalRefreshDialogListener implements DialogInterface.OnClickListener {
    final PersonalMessageFragment owner;

    ConditionalRefreshDialogListener(PersonalMessageFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (owner.canDelete) {
            owner.messageHandler.sendEmptyMessage(3);
        }
    }
}
