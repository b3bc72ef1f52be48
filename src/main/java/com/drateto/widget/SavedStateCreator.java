/*
 * Parcelable creator for PagerSlidingTabTW.SavedState. createFromParcel rebuilds a state through
 * its Parcel constructor, and newArray returns an array of the given size filled with nulls.
 */
package com.drateto.widget;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Recreates PagerSlidingTabTW.SavedState from a parcel.
 */
class SavedStateCreator implements Parcelable.Creator<PagerSlidingTabTW.SavedState> {

	@Override
	public PagerSlidingTabTW.SavedState createFromParcel(Parcel in) {
		return new PagerSlidingTabTW.SavedState(in);
	}

	@Override
	public PagerSlidingTabTW.SavedState[] newArray(int size) {
		return new PagerSlidingTabTW.SavedState[size];
	}
}
