/*
 * Configuration screen for the single-quote widget (type 2): it turns the user's first choices
 * into a QueryCriteria, saves it and requests the first update.
 */
package com.drateto.appwidget;

import android.content.Intent;

import app.finance.model.QueryCriteria;

public class StkQuoteConfig extends WidgetConfig {
	public StkQuoteConfig() {
		super(2);
	}

	@Override
	protected void onResult(QueryCriteria queryCriteria) {
		// RESULT_OK with the appWidgetId is set only when saving succeeds; otherwise the activity
		// finishes without it.
		if (ColorDialogHelper.saveSettings(this, appWidgetId, queryCriteria)) {
			ColorDialogHelper.requestWidgetUpdate(this, appWidgetId, widgetType);

			resultCode = RESULT_OK;
			Intent resultValue = new Intent();
			resultValue.putExtra("appWidgetId", appWidgetId);
			setResult(resultCode, resultValue);
		}
		finish();
	}

	@Override
	protected QueryCriteria createLoader() {
		// Only the first entry of each list is used, so each list must hold at least one item.
		DataSourceItem stockItem = (DataSourceItem) getChargeItems().get(0);
		DataSourceItem dateItem = (DataSourceItem) getDataItems().get(0);
		LineStyle styleItem = (LineStyle) getColorItems().get(0);

		QueryCriteria loader = new QueryCriteria();
		loader.setMinVolume(appWidgetId);
		loader.setMaxVolume(widgetType);
		loader.setEndDate(dateItem.key);
		loader.setTotal(styleItem.width);
		loader.setPageNo(styleItem.mode);
		loader.setPageSize(0);
		loader.setKeyword(stockItem.key);

		return loader;
	}

}
