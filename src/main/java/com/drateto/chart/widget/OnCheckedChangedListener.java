/*
 * Callback SwitchButton makes after its checked state has changed.
 */
package com.drateto.chart.widget;

public interface OnCheckedChangedListener {
	void onCheckedChanged(SwitchButton view, boolean checked);
}
