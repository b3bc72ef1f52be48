/*
 * ViewPager adapter over a fixed list of prebuilt page views. instantiateItem adds the stored view
 * to the container and returns that same view as the page key, destroyItem removes it, and
 * isViewFromObject matches by identity.
 */
package com.drateto.function;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * 收訊訊息 Viewpager adapter
 */
class PagerPageAdapter extends PagerAdapter {

	final PersonalMessageFragment owner;

	private ArrayList views;
	private ArrayList titles;

	public PagerPageAdapter(PersonalMessageFragment owner, ArrayList views, ArrayList titles) {
		super();
		this.owner = owner;
		this.views = views;
		this.titles = titles;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) views.get(position));
	}

	@Override
	public int getCount() {
		// The count comes from titles while the null check is on views, so both lists must be
		// non-null and of equal length.
		return views == null ? 0 : titles.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return (CharSequence) titles.get(position);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView((View) views.get(position), 0);
		return views.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
