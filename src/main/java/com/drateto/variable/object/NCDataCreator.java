/*
 * Parcelable.Creator that rebuilds NCData through its Parcel constructor and allocates NCData
 * arrays of the requested size.
 */
package com.drateto.variable.object;

import android.os.Parcel;
import android.os.Parcelable;

class NCDataCreator implements Parcelable.Creator{
    @Override
    public NCData createFromParcel(Parcel source) {
        return new NCData( source );
    }

    @Override
    public NCData[] newArray(int size) {
        return new NCData[size];
    }
}
