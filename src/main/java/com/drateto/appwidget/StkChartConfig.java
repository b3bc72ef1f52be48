/*
 * Configuration activity for the chart widget: createLoader packs the first charge, data and line
 * choices into a QueryCriteria, and onResult saves it, asks for a widget update and finishes.
 */
package com.drateto.appwidget;

import android.content.Intent;

import app.finance.model.QueryCriteria;

public class StkChartConfig extends WidgetConfig {
    public StkChartConfig() {
        super(3);
    }

    @Override
    protected void onResult(QueryCriteria qryCondition) {
        if (ColorDialogHelper.saveSettings(this, this.appWidgetId, qryCondition)) {
            ColorDialogHelper.requestWidgetUpdate(this, this.appWidgetId, this.widgetType);
            // -1 is the platform's RESULT_OK, sent with the widget id only when saving succeeded.
            this.resultCode = -1;
            Intent intent = new Intent();
            intent.putExtra("appWidgetId", this.appWidgetId);
            setResult(this.resultCode, intent);
        }
        // Runs even when saving fails, and in that case no result is set here.
        finish();
    }

    @Override
    protected QueryCriteria createLoader() {
        // Each list must hold at least one entry, or get(0) throws.
        DataSourceItem chargeItem = (DataSourceItem) getChargeItems().get(0);
        DataSourceItem dataSourceItem = (DataSourceItem) getDataItems().get(0);
        LineStyle lineItem1 = (LineStyle) getColorItems().get(0);
        QueryCriteria qryCondition = new QueryCriteria();
        qryCondition.setMinVolume(this.appWidgetId);
        qryCondition.setMaxVolume(this.widgetType);
        qryCondition.setEndDate(dataSourceItem.key);
        qryCondition.setTotal(lineItem1.width);
        qryCondition.setPageNo(lineItem1.mode);
        qryCondition.setPageSize(0);
        qryCondition.setKeyword(chargeItem.key);
        return qryCondition;
    }
}
