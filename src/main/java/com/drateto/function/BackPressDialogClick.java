/*
 * Dialog button listener that calls the activity's onBackPressed for whichever button is pressed;
 * it does not dismiss the dialog itself.
 */
package com.drateto.function;

import android.content.DialogInterface;

class BackPressDialogClick implements DialogInterface.OnClickListener {
    final AlertNotificationFragment owner;

    BackPressDialogClick(AlertNotificationFragment owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog,
                        int which) {
        owner.activity.onBackPressed();
    }
}
