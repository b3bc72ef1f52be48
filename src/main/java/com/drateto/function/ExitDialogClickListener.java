/*
 * Dismisses the exit dialog and then ends the whole process with status 0, whichever button was
 * clicked.
 */
package com.drateto.function;

import android.content.DialogInterface;

class ExitDialogClickListener implements DialogInterface.OnClickListener {
    final MainTabFragment owner;

    ExitDialogClickListener(MainTabFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        System.exit(0);
    }
}
