/*
 * Same flow as the group configuration but built with type 0: createLoader reads the first charge
 * choice, two data choices and the first line style into a QueryCriteria, and onResult saves it
 * and finishes.
 */
package com.drateto.appwidget;

import android.content.Intent;

import app.finance.model.QueryCriteria;

public class StkGroupFullConfig extends WidgetConfig {
    public StkGroupFullConfig() {
        super(0);
    }

    @Override
    protected void onResult(QueryCriteria qryCondition) {
        if (ColorDialogHelper.saveSettings(this, this.appWidgetId, qryCondition)) {
            ColorDialogHelper.requestWidgetUpdate(this, this.appWidgetId, this.widgetType);
            // -1 is the platform's RESULT_OK; it is set with the widget id extra only after a
            // successful save.
            this.resultCode = -1;
            Intent intent = new Intent();
            intent.putExtra("appWidgetId", this.appWidgetId);
            setResult(this.resultCode, intent);
        }
        // Reached whether or not saving succeeded.
        finish();
    }

    @Override
    protected QueryCriteria createLoader() {
        DataSourceItem chargeItem = (DataSourceItem) getChargeItems().get(0);
        DataSourceItem dataSourceItem1 = (DataSourceItem) getDataItems().get(0);
        // The data list must hold at least two items, or get(1) throws.
        DataSourceItem dataSourceItem2 = (DataSourceItem) getDataItems().get(1);
        LineStyle lineItem1 = (LineStyle) getColorItems().get(0);
        QueryCriteria qryCondition = new QueryCriteria();
        qryCondition.setMinVolume(this.appWidgetId);
        qryCondition.setMaxVolume(this.widgetType);
        qryCondition.setStartDate(dataSourceItem1.key);
        // The first data key becomes the start date and the second the end date, so swapping list
        // order swaps them.
        qryCondition.setEndDate(dataSourceItem2.key);
        qryCondition.setTotal(lineItem1.width);
        qryCondition.setPageNo(lineItem1.mode);
        qryCondition.setPageSize(0);
        qryCondition.setKeyword(chargeItem.key);
        return qryCondition;
    }
}
