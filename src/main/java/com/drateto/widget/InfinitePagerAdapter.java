/*
 * Passes every PagerAdapter call to the wrapped adapter, mapping positions into the range 0 to
 * realCount-1 with a modulo, while calls that take no position go through unchanged.
 */
package com.drateto.widget;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * Wraps a pager adapter of realCount pages so that paging never ends: with more than 3 pages
 * every position shows page position % realCount. With 3 or fewer the pages are shown as they are.
 */
public class InfinitePagerAdapter extends PagerAdapter {
	private final PagerAdapter adapter;
	private final int realCount;

	public InfinitePagerAdapter(PagerAdapter adapter, int realCount) {
		this.adapter = adapter;
		this.realCount = realCount;
	}

	@Override
	public int getCount() {
		// With more than three pages the count becomes Integer.MAX_VALUE, so paging forward almost
		// never reaches an end; a realCount of 0 gives a count of 0.
		return realCount <= 3 ? realCount : Integer.MAX_VALUE;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// For example, with realCount 5, position 12 creates page 2; with three pages or fewer
		// every position is already below realCount, so the modulo changes nothing.
		return adapter.instantiateItem(container, position % realCount);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// This must use the same mapping as instantiateItem, so that the wrapped adapter destroys
		// the page it created.
		adapter.destroyItem(container, position % realCount, object);
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		adapter.setPrimaryItem(container, position % realCount, object);
	}

	@Override
	public void startUpdate(ViewGroup container) {
		adapter.startUpdate(container);
	}

	@Override
	public void finishUpdate(ViewGroup container) {
		adapter.finishUpdate(container);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return adapter.isViewFromObject(view, object);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// Titles repeat along with the pages, so with 5 pages position 7 shows the title of page
		// 2.
		return adapter.getPageTitle(position % realCount);
	}

	@Override
	public Parcelable saveState() {
		return adapter.saveState();
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
		adapter.restoreState(state, loader);
	}
}
