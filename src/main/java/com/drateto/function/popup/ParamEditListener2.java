/*
 * Writes an edited parameter field's text back into its IndicatorSettings when the field's editor
 * action fires or its focus changes. The target settings and index come from the view's keyed
 * tags.
 */
package com.drateto.function.popup;

import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.drateto.chart.indicator2.IndicatorSettings;

public class ParamEditListener2 implements OnEditorActionListener, OnFocusChangeListener {

	final TechniqueDiagramSetupPopup owner;
	
	public ParamEditListener2(TechniqueDiagramSetupPopup owner) {
		this.owner = owner;
	}
	
	public void commitValue(View v) {
		((IndicatorSettings) v.getTag(com.drateto.function.ViewIds.param_data)).setValue(
				((Integer) v.getTag(com.drateto.function.ViewIds.param_index)).intValue(),
				((TextView) v).getText().toString());
	}
	
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (v.getId() == com.drateto.function.ViewIds.edt_param_value) {
			commitValue(v);
		}
		// Returns true for every action, so the editor action is consumed even when the view is
		// not a parameter field.
		return true;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Runs on both gaining and losing focus, so the text is written each time.
		if (v.getId() == com.drateto.function.ViewIds.edt_param_value) {
			commitValue(v);
		}
	}

}
