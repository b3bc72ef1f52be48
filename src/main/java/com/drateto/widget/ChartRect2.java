package com.drateto.widget;

import android.view.View;

/**
 * An area of DiagramNCView: its frame (left, top, right, bottom) and the plotting area inside it.
 */
class ChartRect2 {
	final View view;
	float left, top, right, bottom;
	float innerLeft, innerTop, innerRight, innerBottom;

	ChartRect2(View view) {
		this.view = view;
	}
}
