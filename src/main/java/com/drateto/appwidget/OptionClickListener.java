/*
 * Handles a tap on one dialog row: it reports the row's key and name to the dialog's listener, if
 * one is set, then dismisses the dialog.
 */
package com.drateto.appwidget;

import android.view.View;

class OptionClickListener implements View.OnClickListener {

    final SourceOption option;

    final DataSourceAdapter adapter;

    OptionClickListener(DataSourceAdapter dataSourceAdapter, SourceOption sourceOption) {
        this.adapter = dataSourceAdapter;
        this.option = sourceOption;
    }

    @Override
    public void onClick(View v) {
        ColorDialogHelper.log("WidgetDataSourceDialog --> onSelected(" + this.option.key + "," + this.option.name + ")");
        if (this.adapter.dialog.listener != null) {
            this.adapter.dialog.listener.onSourceSelected(this.option.key, this.option.name);
        }
        // Dismisses even when no listener is set.
        this.adapter.dialog.dismiss();
    }
}
