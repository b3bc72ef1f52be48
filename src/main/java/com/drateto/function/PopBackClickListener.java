/*
 * Dialog button listener that dismisses the dialog and then pops one entry off the back stack of
 * the fragment owning the wrapped BackWithConfirmClickListener.
 */
package com.drateto.function;

import android.content.DialogInterface;

class PopBackClickListener implements DialogInterface.OnClickListener {
    final BackWithConfirmClickListener owner;

    PopBackClickListener(BackWithConfirmClickListener q) {
        this.owner = q;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        this.owner.owner.getFragmentManager().popBackStack();
    }
}
