/*
 * Opens a fresh data-source dialog for one DataSourceItem when its button is tapped, and routes
 * the pick back through SourceSelectionHandler, which updates the item and the button's label.
 */
package com.drateto.appwidget;

import android.view.View;
import android.widget.TextView;

class DataSourceButtonListener implements View.OnClickListener {

    final TextView label;

    final DataSourceItem item;

    final WidgetConfig config;

    DataSourceButtonListener(WidgetConfig appWidgetConfig, DataSourceItem sourceItem, TextView textView) {
        this.config = appWidgetConfig;
        this.item = sourceItem;
        this.label = textView;
    }

    @Override
    public void onClick(View v) {
        DataSourceDialog sourceDialog = new DataSourceDialog(this.config);
        sourceDialog.setSourceType(this.item.sourceType);
        // Only stock lists get the current key, so only they check and scroll to it.
        if (this.item.sourceType == DataSourceDialog.SourceType.Type_Stock) {
            sourceDialog.setSelectedKey(this.item.key);
        }
        sourceDialog.setListener(new SourceSelectionHandler(this, sourceDialog));
        ColorDialogHelper.showDialog(sourceDialog);
    }
}
