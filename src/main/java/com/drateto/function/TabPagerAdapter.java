/*
 * Pages ExchangeRateFragment's views from two parallel lists of views and titles; each page's key
 * object is the view itself.
 */
package com.drateto.function;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

class TabPagerAdapter extends PagerAdapter {

    final ExchangeRateFragment owner;
    ArrayList pageViews;
    private ArrayList pageTitles;

    public TabPagerAdapter(ExchangeRateFragment outer, ArrayList views, ArrayList titles) {
        this.owner = outer;
        this.pageViews = views;
        this.pageTitles = titles;
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int pos, Object obj) {
        // Page removal is posted to the UI thread as a runnable, not done inline.
        this.owner.activity.runOnUiThread(new RemoveChildViewRunnable(this, viewGroup, pos));
    }

    @Override
    public int getCount() {
        // The count comes from the titles list while the null check is on the views list, so both
        // lists must be the same length; for example, 3 views with 3 titles give 3 pages.
        return this.pageViews == null ? 0 : this.pageTitles.size();
    }

    @Override
    public CharSequence getPageTitle(int pos) {
        return (CharSequence) this.pageTitles.get(pos);
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int pos) {
        // Adds the page at child index 0 and returns the same view, which isViewFromObject then
        // matches by identity.
        viewGroup.addView((View) this.pageViews.get(pos), 0);
        return this.pageViews.get(pos);
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }
}
