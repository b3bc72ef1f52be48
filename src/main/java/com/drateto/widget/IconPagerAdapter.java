package com.drateto.widget;

/**
 * A pager adapter that implements this gets icon tabs in a PagerSlidingTabTW instead of titles.
 */
public interface IconPagerAdapter {
	public int getIconResId(int position);
}
