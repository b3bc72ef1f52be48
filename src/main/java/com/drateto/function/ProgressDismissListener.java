/*
 * Whichever button is pressed, makes the activity's progress1 layout visible and then dismisses
 * the dialog.
 */
package com.drateto.function;

import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;

class ProgressDismissListener implements DialogInterface.OnClickListener {
    final AuthCodeSubmitClick owner;

    ProgressDismissListener(AuthCodeSubmitClick owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ((LinearLayout) owner.owner.activity.findViewById(ViewIds.progress1)).setVisibility(View.VISIBLE);
        dialog.dismiss();
    }
}
