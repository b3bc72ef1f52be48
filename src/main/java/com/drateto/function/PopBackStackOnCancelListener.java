/*
 * When the back-confirmation dialog is cancelled, dismisses it and pops the settings fragment's
 * back stack, so cancelling also leaves the screen.
 */
package com.drateto.function;

import android.content.DialogInterface;

class PopBackStackOnCancelListener implements DialogInterface.OnCancelListener {
    final BackWithConfirmClickListener owner;

    PopBackStackOnCancelListener(BackWithConfirmClickListener q) {
        this.owner = q;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        dialog.dismiss();
        this.owner.owner.getFragmentManager().popBackStack();
    }
}
