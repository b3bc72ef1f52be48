package com.drateto.function;

import android.content.DialogInterface;

class BackPressDialogClick implements DialogInterface.OnClickListener {
    final AlertNotificationFragment l;

    BackPressDialogClick(AlertNotificationFragment paramL) {
        l = paramL;
    }

    /**
     * Any button of this dialog acts like the back key on the hosting activity.
     */
    public void onClick(DialogInterface paramDialogInterface,
                        int paramInt) {
        l.activity.onBackPressed();
    }
}
