/*
 * SlidingTabLayout installs this as its pager's page-change listener. It stores the last scroll
 * state, so that onPageSelected moves the indicator only while the pager is idle and leaves the
 * movement during a scroll to onPageScrolled.
 */
package com.drateto.widget;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Moves SlidingTabLayout's indicator and scroll with the pager, recolours the tabs when a page is
 * selected, and passes each event on to the layout's own listener.
 */
class InternalPageListener implements ViewPager.OnPageChangeListener {
	final SlidingTabLayout layout;
	private int scrollState;

	InternalPageListener(SlidingTabLayout layout) {
		this.layout = layout;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		int tabCount = layout.tabStrip.getChildCount();
		// A position outside the tab strip, such as one from a pager with more pages than tabs, is
		// dropped, and so is the forwarded callback.
		if (tabCount == 0 || position < 0 || position >= tabCount) {
			return;
		}
		layout.tabStrip.onViewPagerPageChanged(position, positionOffset);
		View tab = layout.tabStrip.getChildAt(position);
		// The scroll offset is a fraction of the current tab's width; for example, an offset of
		// 0.5 on a 200-px tab scrolls 100 px past that tab.
		layout.scrollToTab(position, (int) (positionOffset * tab.getWidth()));
		if (layout.pageChangeListener != null) {
			layout.pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		scrollState = state;
		if (layout.pageChangeListener != null) {
			layout.pageChangeListener.onPageScrollStateChanged(state);
		}
	}

	@Override
	public void onPageSelected(int position) {
		// When the pager is idle the indicator is set here at offset 0; during a drag or settle,
		// onPageScrolled moves it instead.
		if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
			layout.tabStrip.onViewPagerPageChanged(position, 0f);
			layout.scrollToTab(position, 0);
		}
		layout.updateTabColors();
		if (layout.pageChangeListener != null) {
			layout.pageChangeListener.onPageSelected(position);
		}
	}
}
