/*
 * One row of the data-source list: the label shown in the row, plus the key and name reported when
 * it is tapped.
 */
package com.drateto.appwidget;

class SourceOption {

    String key;

    String name;

    String label;

    final DataSourceDialog dialog;

    public SourceOption(DataSourceDialog dataSourceDialog, String label, String key, String name) {
        this.dialog = dataSourceDialog;
        this.label = label;
        this.key = key;
        this.name = name;
    }
}
