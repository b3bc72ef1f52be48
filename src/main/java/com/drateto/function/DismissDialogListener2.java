/*
 * A dialog button handler for a PersonalMessageDetailFragment whose only action is to dismiss the
 * dialog that was clicked.
 */
package com.drateto.function;

import android.content.DialogInterface;

class DismissDialogListener2 implements DialogInterface.OnClickListener {
    final PersonalMessageDetailFragment outer;

    DismissDialogListener2(PersonalMessageDetailFragment personalMessageDetailFragment) {
        this.outer = personalMessageDetailFragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
