package com.drateto.function;

import android.content.DialogInterface;

class YesClickListener implements DialogInterface.OnClickListener {
    final BackWithConfirmClickListener owner;

    YesClickListener(BackWithConfirmClickListener handler) {
        this.owner = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Dismisses the dialog, saves the setting on the outer owner, then pops the back stack, in
        // that order.
        dialog.dismiss();
        owner.owner.saveSetting();
        owner.owner.getFragmentManager().popBackStack();
    }
}
