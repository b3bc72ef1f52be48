/*
 * Copies a parameter field's text into the IndicatorSettings stored in the view's tags, at the
 * index stored in another tag. It does this both on an editor action and on any focus change,
 * whether focus is gained or lost.
 */
package com.drateto.function.popup;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.drateto.chart.indicator2.IndicatorSettings;
import com.drateto.function.ViewIds;

public class ParamEditListener implements TextView.OnEditorActionListener, View.OnFocusChangeListener
{
	final LayerParamPopup host;

	public ParamEditListener(LayerParamPopup host)
	{
		this.host = host;
	}

	public void onParamEdited(View v)
	{
		((IndicatorSettings)v.getTag(ViewIds.param_data)).setValue((Integer)v.getTag(ViewIds.param_index), ((TextView)v).getText().toString());
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
	{
		if (v.getId() == ViewIds.edt_param_value) {
			onParamEdited(v);
		}
		// Returning true consumes every editor action, including those from views with other ids.
		return true;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus)
	{
		if (v.getId() == ViewIds.edt_param_value) {
			onParamEdited(v);
		}
	}
}
