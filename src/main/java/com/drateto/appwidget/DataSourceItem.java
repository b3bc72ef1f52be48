/*
 * One configurable data source on the settings screen: its kind, the chosen key, and the name
 * shown on its button.
 */
package com.drateto.appwidget;

public class DataSourceItem {

    String title;

    String key;

    String displayName;

    DataSourceDialog.SourceType sourceType;

    final WidgetConfig config;

    public DataSourceItem(WidgetConfig appWidgetConfig, String title, String k, String displayName, DataSourceDialog.SourceType type) {
        this.config = appWidgetConfig;
        this.title = title;
        this.key = k;
        this.displayName = displayName;
        this.sourceType = type;
    }
}
