package com.drateto.function;

import android.content.DialogInterface;

class ExitDialogClickListener implements DialogInterface.OnClickListener {
    final MainTabFragment owner;

    ExitDialogClickListener(MainTabFragment paramMainTabFragment) {
        this.owner = paramMainTabFragment;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        // The dialog is dismissed before System.exit(0), which ends the whole process.
        paramDialogInterface.dismiss();
        System.exit(0);
    }
}
