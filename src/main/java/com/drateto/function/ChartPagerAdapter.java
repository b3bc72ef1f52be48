/*
 * Supplies the pages of the owner's lower pager. The page count comes from downPageCount, and each
 * position maps onto downGroups by modulo. getItem reuses a fragment the owner can already find.
 * Otherwise it creates one, sets Composite, FRAME and PAGE arguments on it, and records it in
 * downFragments at the same slot.
 */
package com.drateto.function;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;

class ChartPagerAdapter extends FragmentPagerAdapter
{
    final StockDetailFragment owner;

    public ChartPagerAdapter(final StockDetailFragment owner, final FragmentManager fragmentManager) {
        super(fragmentManager);
        this.owner = owner;
    }

    @Override
    public int getCount() {
        return owner.downPageCount;
    }

    @Override
    public Fragment getItem(final int count) {
        // Example: with 3 pages, position 4 uses slot 1.
        if (this.owner.findFragment(this.owner.downGroups[count % this.owner.downPageCount]) != null) {
            return this.owner.findFragment(this.owner.downGroups[count % this.owner.downPageCount]);
        }
        final BaseFragment f = this.owner.getOrCreateFragment(this.owner.downGroups[count % this.owner.downPageCount]);
        Bundle bundle;
        (bundle = new Bundle()).putBoolean("Composite", true);
        bundle.putString("FRAME", "FRAME_DOWN ");
        bundle.putInt("PAGE ", count % this.owner.downPageCount);
        f.setArguments(bundle);
        this.owner.downFragments.set(count % this.owner.downPageCount, f);
        if (this.owner.debugLog) {
            Log.d(StockDetailFragment.TAG, "down fragment1=" + f.getClass().getSimpleName());
        }
        return f;
    }
}
