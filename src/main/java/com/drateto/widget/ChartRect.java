package com.drateto.widget;

import android.view.View;

/**
 * An area of DiagramChartView given by its four corners.
 */
class ChartRect {
	final View view;
	float topLeftX, topLeftY, topRightX, topRightY;
	float bottomLeftX, bottomLeftY, bottomRightX, bottomRightY;

	ChartRect(View view) {
		this.view = view;
	}
}
