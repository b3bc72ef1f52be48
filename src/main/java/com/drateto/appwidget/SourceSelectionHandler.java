/*
 * Writes a pick from the data-source dialog back into the button's DataSourceItem and label, and
 * for charge sources replaces an unsupported pick.
 */
package com.drateto.appwidget;

class SourceSelectionHandler implements OnSourceSelectedListener {

    final DataSourceButtonListener button;

    final DataSourceDialog dialog;

    SourceSelectionHandler(DataSourceButtonListener buttonListener, DataSourceDialog dataSourceDialog) {
        this.button = buttonListener;
        this.dialog = dataSourceDialog;
    }

    @Override
    public void onSourceSelected(String key, String name) {
        // Item and label are updated first; the charge check below may then overwrite them.
        this.button.item.key = key;
        this.button.item.displayName = name;
        this.button.label.setText(name);
        // Only the plain internet connection is supported for the charge source; fall back to the first entry
        if (this.button.item.sourceType == DataSourceDialog.SourceType.Type_Charge && !key.equals("Internet")) {
            ColorDialogHelper.showMessage(this.button.config, name + "\u8cc7\u8cbb\u9023\u7dda\u65b9\u5f0f\uff0c\u66ab\u4e0d\u63d0\u4f9b\u6b64\u529f\u80fd!!\u3002");
            // Taken from the dialog's own adapter, so the fallback is the first option that list
            // built.
            SourceOption cursor = (SourceOption) this.dialog.getAdapter().getItem(0);
            this.button.item.key = cursor.key;
            this.button.item.displayName = cursor.name;
            this.button.label.setText(cursor.name);
        }
    }
}
