/*
 * Confirm-button listener for an exit dialog: it shows the progress layout, closes the dialog,
 * then either leaves the screen or asks the owner for a new authorization code, depending on a
 * global flag.
 */
package com.drateto.function;

import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;

import com.drateto.function.object.AppState;

class ExitConfirmListener implements android.content.DialogInterface.OnClickListener {

    final ExchangeHandler host;

    ExitConfirmListener(ExchangeHandler host) {
        this.host = host;
    }

    public void onClick(DialogInterface dialog, int which) {
        LinearLayout progressLayout = (LinearLayout) host.owner.activity.findViewById(ViewIds.progress1);
        progressLayout.setVisibility(View.VISIBLE);
        dialog.dismiss();

        // With the flag set, the owner's back stack is popped and then the activity's back action
        // runs; otherwise the progress layout stays visible while the authorization request is
        // made.
        if (AppState.finishOnExit) {
            host.owner.getFragmentManager().popBackStack();
            host.owner.activity.onBackPressed();
        } else {
            host.owner.requestAuthorizeCode();
        }
    }
}
