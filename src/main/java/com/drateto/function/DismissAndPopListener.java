/*
 * Closes the dialog, saves the owning fragment's settings, then pops that fragment's back stack,
 * in that order.
 */
package com.drateto.function;

import android.content.DialogInterface;

class DismissAndPopListener implements DialogInterface.OnClickListener {
    final InvestExitConfirmListener outer;

    DismissAndPopListener(InvestExitConfirmListener investExitConfirmListener) {
        this.outer = investExitConfirmListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
        this.outer.owner.saveSetting();
        this.outer.owner.getFragmentManager().popBackStack();
    }
}
