/*
 * Dialog button listener that dismisses its dialog, whichever button was pressed.
 */
package com.drateto.function;

import android.content.DialogInterface;

class DismissDialogListener3 implements DialogInterface.OnClickListener {
    final MainTabFragment owner;

    DismissDialogListener3(MainTabFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
