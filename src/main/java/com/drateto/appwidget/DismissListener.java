/*
 * Closes its data-source dialog without reporting a choice; the dialog's cancel button uses it.
 */
package com.drateto.appwidget;

import android.view.View;

class DismissListener implements View.OnClickListener {

    final DataSourceDialog dialog;

    DismissListener(DataSourceDialog dataSourceDialog) {
        this.dialog = dataSourceDialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
