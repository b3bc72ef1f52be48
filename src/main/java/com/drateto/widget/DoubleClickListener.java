package com.drateto.widget;

/**
 * Told by DiagramChartView that the chart was double-tapped.
 */
public interface DoubleClickListener {
	public void onRefresh();
}
