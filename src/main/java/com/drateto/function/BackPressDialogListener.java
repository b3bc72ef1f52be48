/*
 * Whichever dialog button is pressed, back-press handling runs on the activity held by the owning
 * alert fragment.
 */
package com.drateto.function;

import android.content.DialogInterface;

class BackPressDialogListener implements DialogInterface.OnClickListener {
    final AlertNotificationFragment owner;

    BackPressDialogListener(AlertNotificationFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.activity.onBackPressed();
    }
}
