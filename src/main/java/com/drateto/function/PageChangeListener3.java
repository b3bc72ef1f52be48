/*
 * Updates the stock detail screen when its upper pager changes page. The raw index is kept in
 * upPageIndex, while the dot indicator, the saved preference and the shared extras all get it
 * wrapped by upPageCount, which must not be zero. Only while the fragment is resumed is the
 * visible page fragment given the current stock and told to refresh.
 */
package com.drateto.function;

import android.support.v4.view.ViewPager;

import com.drateto.function.object.AppState;
import com.drateto.function.object.keys.ExtraKeys;
import com.drateto.variable.object.STKItem;

class PageChangeListener3 implements ViewPager.OnPageChangeListener {
    final StockDetailFragment owner;

    PageChangeListener3(StockDetailFragment stockDetailFragment) {
        this.owner = stockDetailFragment;
    }

    @Override
    public void onPageScrollStateChanged(int n) {
    }

    @Override
    public void onPageScrolled(int n, float f, int n2) {
    }

    @Override
    public void onPageSelected(int n) {
        owner.pendingUpdate = true;
        owner.upPageIndex = n;
        this.owner.highlightUpDot(this.owner.upPageIndex % this.owner.upPageCount);
        this.owner.preferences.edit().putInt("StockDetailFrameUpCurrentPage", this.owner.upPageIndex % this.owner.upPageCount).commit();
        AppState.extras.putInt(ExtraKeys.upPageIndexKey, this.owner.upPageIndex % this.owner.upPageCount);
        if (this.owner.resumed) {
            // Matches FragmentPagerAdapter's default page tag; index 7 with 3 pages looks up page
            // 1.
            String string = "android:switcher:" + ViewIds.comprehensive_view_page_up + ":" + this.owner.upPageIndex % this.owner.upPageCount;
            BaseFragment fragment = (BaseFragment) this.owner.getChildFragmentManager().findFragmentByTag(string);
            if (fragment != null) {
                fragment.onStockSelected((STKItem) this.owner.stkItems.get(this.owner.itemPosition));
                fragment.onDataUpdate();
            }
        }
    }
}
