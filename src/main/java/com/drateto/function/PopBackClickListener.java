package com.drateto.function;

import android.content.DialogInterface;

class PopBackClickListener implements DialogInterface.OnClickListener {
    final BackWithConfirmClickListener owner;

    PopBackClickListener(BackWithConfirmClickListener handler) {
        this.owner = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismisses the dialog, calls refresh on the outer owner, then pops the back stack, in
        // that order.
        dialog.dismiss();
        owner.owner.refresh();
        owner.owner.getFragmentManager().popBackStack();
    }
}
