/*
 * A dialog button listener that does nothing, so pressing the button only closes the dialog.
 */
package com.drateto.function;

import android.content.DialogInterface;

class NoopDialogClickListener implements DialogInterface.OnClickListener {
    final TimePickerClickListener owner;

    NoopDialogClickListener(TimePickerClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
