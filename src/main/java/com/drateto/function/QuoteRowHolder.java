/*
 * Holds the views of one quote row, found once at inflate time and kept in the row's tag so that
 * rebinding skips the lookups.
 */
package com.drateto.function;

import android.view.View;
import android.widget.TextView;

class QuoteRowHolder
{
	final ExpensiveGoldFragment owner;
	
	TextView coinName;
	TextView coinCode;
	TextView upDown;
	TextView range;
	View dealLight;
	View updnLight;
	View rangeLight;
	
	QuoteRowHolder(ExpensiveGoldFragment owner) {
		this.owner = owner;
	}
}
