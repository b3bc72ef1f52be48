/*
 * Negative-button listener for the settings dialog: any click finishes the given
 * AgreeAuthorityActivity without looking at the dialog or button.
 */
package com.drateto.exchangerate;

import android.content.DialogInterface;

class FinishOnClickListener implements DialogInterface.OnClickListener {
    final AgreeAuthorityActivity activity;

    FinishOnClickListener(AgreeAuthorityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finish();
    }
}
