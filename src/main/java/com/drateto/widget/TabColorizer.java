package com.drateto.widget;

/**
 * Gives SlidingTabLayout the indicator and divider colours of each tab.
 */
public interface TabColorizer {
	public int getIndicatorColor(int position);

	public int getDividerColor(int position);
}
