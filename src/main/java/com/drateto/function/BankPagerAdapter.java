/*
 * Serves a fixed list of page fragments and their titles to a ViewPager, and looks up pages the
 * fragment manager has already created. The page count follows the titles list, while getItem
 * reads the fragments list at the same position, so both lists must stay aligned.
 */
package com.drateto.function;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

class BankPagerAdapter extends FragmentPagerAdapter {
    final QuotesFragment owner;
    private FragmentManager fragmentManager;
    private ArrayList fragments;
    private ArrayList titles;

    public BankPagerAdapter(QuotesFragment owner,
                            FragmentManager fm, ArrayList listFragment, ArrayList listTitle) {
        super(fm);
        this.owner = owner;
        this.fragmentManager = fm;
        this.fragments = listFragment;
        this.titles = listTitle;
    }

    /**
     * Finds a page by the tag FragmentPagerAdapter gives its fragments, built from the pager's
     * view id and the position, so it returns null for a page not yet instantiated.
     */
    public BaseFragment getFragmentAt(int position) {
        return (BaseFragment) fragmentManager.findFragmentByTag("android:switcher:" +
                ViewIds.viewpager + ":" + position);
    }

    /**
     * Returns the number of views available.
     */
    @Override
    public int getCount() {
        if (this.fragments == null)
            return 0;
        return this.titles.size();
    }

    @Override
    public Fragment getItem(int position) {
        return (Fragment) this.fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return (CharSequence) this.titles.get(position);
    }

}
