/*
 * Negative button of the erase prompt: it only closes the prompt, so no stored IP or field is
 * changed.
 */
package com.drateto.function.login;

import android.content.DialogInterface;

/**
 * Confirmation dialog dismiss handler
 */
class DismissClickListener implements DialogInterface.OnClickListener {

    final EraseIpClickListener parent;

    DismissClickListener(EraseIpClickListener eraseIpClickListener) {
        this.parent = eraseIpClickListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
