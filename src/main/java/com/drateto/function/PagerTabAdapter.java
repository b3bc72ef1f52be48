/*
 * Feeds BankRateFragment's ViewPager from two parallel lists of prebuilt page views and tab
 * titles. instantiateItem adds the page view at a position and returns the view itself as its key,
 * and isViewFromObject matches that key by identity. destroyItem posts removal to the UI thread
 * through RemoveViewRunnable.
 */
package com.drateto.function;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * pager adapter for pager with tab.
 *
 */
class PagerTabAdapter extends PagerAdapter {

    /**
     * views with data.
     */
    ArrayList pages;

    /**
     * titles of tabs.
     */
    private ArrayList titles;
    final BankRateFragment owner;

    /**
     * constructor.
     *
     * @param context from
     * @param pages   views
     * @param titles  of tabs
     */
    public PagerTabAdapter(BankRateFragment context, ArrayList pages, ArrayList titles) {
        this.owner = context;
        this.pages = pages;
        this.titles = titles;
    }

    @Override
    public void destroyItem(ViewGroup container, final int position, Object object) {
        // Removal is posted to the UI thread with runOnUiThread, not done directly in this call.
        owner.activity.runOnUiThread(new RemoveViewRunnable(this, container, position));
    }

    @Override
    public int getCount() {
        if (pages == null) {
            return 0;
        }
        // The count comes from titles, while pages only gates the null case. titles must be
        // non-null whenever pages is, and pages must hold at least as many views as there are
        // titles.
        return titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return (CharSequence) titles.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Each page view is inserted at child index 0 of the container.
        container.addView((View) pages.get(position), 0);
        return pages.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
