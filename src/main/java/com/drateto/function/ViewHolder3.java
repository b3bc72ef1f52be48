/*
 * Holds the views of one cross-rate list row so a recycled row skips repeated findViewById
 * lookups; the adapter fills and reads it.
 */
package com.drateto.function;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

class ViewHolder3 {

	final CrossRateFragment owner;

	LinearLayout layout;
	TextView currencyName;
	TextView coinANumber;
	TextView coinBNumber;
	View coinLightA;
	View coinLightB;
	View coinLightFirst;

	ViewHolder3(CrossRateFragment fragment) {
		this.owner = fragment;
	}
}
