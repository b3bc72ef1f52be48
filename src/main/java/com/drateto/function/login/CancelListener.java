/*
 * Handles the editor dialog's back button and a cancel of the dialog the same way. It tells the
 * editor's callback, if one was set, that editing was cancelled, then dismisses the dialog.
 */
package com.drateto.function.login;

import android.content.DialogInterface;

/**
 * Combined listener for dialog cancel and the back button
 */
class CancelListener implements DialogInterface.OnCancelListener, DialogInterface.OnClickListener {

    final TestServerIpEditor dialog;

    CancelListener(TestServerIpEditor testServerIpEditor) {
        this.dialog = testServerIpEditor;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        if (this.dialog.callback != null) {
            this.dialog.callback.onCancelled();
        }
        dialogInterface.dismiss();
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if (this.dialog.callback != null) {
            this.dialog.callback.onCancelled();
        }
        dialogInterface.dismiss();
    }
}
