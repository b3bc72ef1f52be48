package com.drateto.widget;

/**
 * Receives the position of a tab clicked in a PagerSlidingTabTW.
 */
public interface OnTabListener {
	public void onTabSelected(int position);
}
