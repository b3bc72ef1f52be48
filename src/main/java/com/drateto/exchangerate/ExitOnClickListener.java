/*
 * Dialog button listener that finishes the activity it was built with, whatever dialog or button
 * triggered it.
 */
package com.drateto.exchangerate;

import android.content.DialogInterface;

class ExitOnClickListener implements DialogInterface.OnClickListener {
    final AgreeAuthorityActivity activity;

    ExitOnClickListener(AgreeAuthorityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        activity.finish();
    }
}
