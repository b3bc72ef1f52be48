package com.drateto.widget;

/**
 * Told by DiagramNCView that the chart was tapped once.
 */
public interface SingleClickListener {
	public void onSingleClick();
}
