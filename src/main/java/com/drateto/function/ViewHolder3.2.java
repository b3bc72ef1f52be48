/*
 * Plain holder for one row's layout, three labels and three dividers, plus the CrossRateFragment
 * it was built for; it has no behaviour.
 */
package com.drateto.function;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds the views of one list row.
 */
class ViewHolder3 
{

	LinearLayout layout;

	TextView label1;
	
	TextView label2;
	
	TextView label3;

	View divider1;

	View divider2;
	
	View divider3;

	final CrossRateFragment owner;

	ViewHolder3(CrossRateFragment fragment) 
	{
		super();

		this.owner = fragment;
	}

}
