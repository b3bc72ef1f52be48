/*
 * Veto hook: SwitchButton skips a click's toggle when this returns false.
 */
package com.drateto.chart.widget;

public interface OnCheckedChangingListener {
	boolean onCheckedChanging(SwitchButton view, boolean willBeChecked);
}
