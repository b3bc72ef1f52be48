package com.drateto.widget;

/**
 * Told by DiagramNCView that the chart was double-tapped.
 */
public interface DoubleClickListener2 {
	public void onPopupEvent();
}
