package com.drateto.variable.object;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds Currency objects and arrays from a Parcel when unmarshalling.
 */
class CurrencyCreator implements Parcelable.Creator {

	@Override
	public Currency createFromParcel(Parcel source) {
		return new Currency(source);
	}

	@Override
	public Currency[] newArray(int size) {
		return new Currency[size];
	}

}
