/*
 * Dialog click listener that ends the configuration activity by calling finish on it, whichever
 * button was pressed.
 */
package com.drateto.appwidget;

import android.content.DialogInterface;

class CancelListener implements DialogInterface.OnClickListener {

    final WidgetConfig config;

    CancelListener(WidgetConfig appWidgetConfig) {
        this.config = appWidgetConfig;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.config.finish();
    }
}
