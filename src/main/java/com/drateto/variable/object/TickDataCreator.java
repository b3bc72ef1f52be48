/*
 * Parcelable creator that rebuilds TickData objects from a Parcel and allocates typed TickData
 * arrays.
 */
package com.drateto.variable.object;

import android.os.Parcel;
import android.os.Parcelable;

class TickDataCreator implements Parcelable.Creator{

	@Override
	public TickData createFromParcel(Parcel source) {
		return new TickData(source);
	}

	@Override
	public TickData[] newArray(int size) {
		return new TickData[size];
	}

}
