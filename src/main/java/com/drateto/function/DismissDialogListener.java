/*
 * Dialog button listener for PersonalMessageDetailFragment that dismisses the dialog, whichever
 * button was pressed.
 */
package com.drateto.function;

import android.content.DialogInterface;

class DismissDialogListener implements
        DialogInterface.OnClickListener {
    final PersonalMessageDetailFragment owner;

    DismissDialogListener(PersonalMessageDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
