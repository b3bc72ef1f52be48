/*
 * Relays ViewPager events into PagerSlidingTabTW. It writes the strip's position and offset
 * fields, scrolls the tab row and redraws, then forwards each call to the strip's
 * pageChangeListener when one is set.
 */
package com.drateto.widget;

import android.support.v4.view.ViewPager;

/**
 * Moves the strip's indicator with the pager, then passes each event on to the listener set
 * through setOnPageChangeListener.
 */
class PageChangeRelay implements ViewPager.OnPageChangeListener {
	final PagerSlidingTabTW strip;

	PageChangeRelay(PagerSlidingTabTW strip) {
		this.strip = strip;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// Both fields are set before invalidate, so the next draw uses this scroll state.
		strip.currentPosition = position;
		strip.positionOffset = positionOffset;
		// The scroll amount is the offset fraction of the current tab's width: offset 0.5 on a
		// 200px tab gives 100. A tab must exist at this position.
		strip.scrollToTab(position,
				(int) (positionOffset * strip.tabsContainer.getChildAt(position).getWidth()));
		strip.invalidate();
		if (strip.pageChangeListener != null) {
			strip.pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (state == ViewPager.SCROLL_STATE_IDLE) {
			// When scrolling settles, the row snaps to the pager's current item with no offset.
			strip.scrollToTab(strip.pager.getCurrentItem(), 0);
		}
		if (strip.pageChangeListener != null) {
			strip.pageChangeListener.onPageScrollStateChanged(state);
		}
	}

	@Override
	public void onPageSelected(int position) {
		if (strip.pageChangeListener != null) {
			strip.pageChangeListener.onPageSelected(position);
		}
	}
}
