/*
 * Supplies the upper page group's fragments to a ViewPager. It reuses a fragment the owner already
 * finds for a group; otherwise it creates one, gives it composite, frame and page arguments and
 * records it in the owner's upFragments list.
 */
package com.drateto.function;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.Log;

class GroupPagerAdapter extends FragmentPagerAdapter {
	final StockDetailFragment owner;
	public GroupPagerAdapter(StockDetailFragment self,
			FragmentManager fragmentManager) {
		super(fragmentManager);
		owner=self;
	}

	@Override
	public int getCount() {
		return owner.upPageCount;
	}
	
	/**
	 * POSITION_NONE makes the pager treat every page as changed on notifyDataSetChanged, so items
	 * are fetched again.
	 */
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	@Override
	public Fragment getItem(int index) {

		// Wraps positions into range, for example 7 with 5 pages gives 2. upFragments must already
		// hold an element at that index for set to succeed.
		index = index % owner.upPageCount;
		if (owner.findFragment(owner.upGroups[index])!= null)
			return owner.findFragment(owner.upGroups[index]);

		// 建立新的Fragment
		BaseFragment fragment = owner.getOrCreateFragment(owner.upGroups[index]);
		Bundle args = new Bundle();
		args.putBoolean("Composite", true);
		args.putString("FRAME", "FRAME_UP ");
		args.putInt("PAGE ", index);
		fragment.setArguments(args);
		owner.upFragments.set(index, fragment);
		if (owner.debugLog)
			Log.d(StockDetailFragment.TAG, "up fragment1=" + fragment.getClass().getSimpleName());
		return fragment;
	}

	
}
