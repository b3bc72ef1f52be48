/*
 * Dialog confirm handler: it asks the configuration activity for its query criteria and passes
 * them to onResult, which saves them.
 */
package com.drateto.appwidget;

import android.content.DialogInterface;

import app.finance.model.QueryCriteria;

class SaveConfigListener implements DialogInterface.OnClickListener {

    final WidgetConfig config;

    SaveConfigListener(WidgetConfig appWidgetConfig) {
        this.config = appWidgetConfig;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        QueryCriteria qryCondition = this.config.createLoader();
        // A null result skips onResult, so nothing is saved here and the activity is not finished.
        if (qryCondition != null) {
            this.config.onResult(qryCondition);
        }
    }
}
