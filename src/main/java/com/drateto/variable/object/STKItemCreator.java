/*
 * Parcelable creator that rebuilds STKItem objects from a Parcel and allocates typed STKItem
 * arrays.
 */
package com.drateto.variable.object;

import android.os.Parcel;
import android.os.Parcelable;

class STKItemCreator implements Parcelable.Creator {

	@Override
	public STKItem createFromParcel(Parcel source) {
		return new STKItem(source);
	}

	@Override
	public STKItem[] newArray(int size) {
		return new STKItem[size];
	}

}
