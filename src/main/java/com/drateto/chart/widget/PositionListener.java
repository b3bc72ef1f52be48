/*
 * Callback that receives a data count and any number of indexes.
 */
package com.drateto.chart.widget;

public interface PositionListener {
	void onValuesChanged(int dataNum, int ...indexes);
}
