/*
 * Reacts to page selection in the stock detail's lower pager. It maps the raw position to a page
 * with downPageIndex % downPageCount, highlights that dot, and saves the page to preferences and
 * AppState.extras. When the owner is resumed, it passes the current stock to that page's fragment
 * and refreshes it.
 */
package com.drateto.function;

import android.support.v4.view.ViewPager;

import com.drateto.function.object.AppState;
import com.drateto.function.object.keys.ExtraKeys;
import com.drateto.variable.object.STKItem;

class StockDetailPageChangeListener implements ViewPager.OnPageChangeListener {

    final StockDetailFragment owner;

    StockDetailPageChangeListener(StockDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // no-op
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // no-op
    }

    @Override
    public void onPageSelected(int position) {
        owner.selectionChanged = true;
        owner.downPageIndex = position;
        // For example, position 7 with 3 pages highlights and stores page 1.
        owner.highlightDownDot(owner.downPageIndex % owner.downPageCount);
        // commit() writes the preference synchronously.
        owner.preferences.edit().putInt(
                "StockDetailFrameDownCurrentPage",
                owner.downPageIndex % owner.downPageCount
        ).commit();
        AppState.extras.putInt(
                ExtraKeys.downPageKey,
                owner.downPageIndex % owner.downPageCount
        );
        if (owner.resumed) {
            // The tag follows the android:switcher:<pagerId>:<page> form that FragmentPagerAdapter
            // gives its pages; if no fragment has that tag, nothing is refreshed.
            BaseFragment fragment = (BaseFragment) owner
                    .getChildFragmentManager()
                    .findFragmentByTag(
                            "android:switcher:"
                                    + ViewIds.comprehensive_view_page_down
                                    + ":"
                                    + owner.downPageIndex % owner.downPageCount
                    );
            if (fragment != null) {
                fragment.onStockSelected((STKItem) owner.stkItems.get(owner.itemPosition));
                fragment.onDataUpdate();
            }
        }
    }
}
