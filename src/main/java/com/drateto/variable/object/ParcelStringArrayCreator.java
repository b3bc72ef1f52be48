/*
 * Parcelable.Creator that rebuilds ParcelStringArray through its Parcel constructor and allocates
 * ParcelStringArray arrays of the requested size.
 */
package com.drateto.variable.object;

import android.os.Parcel;
import android.os.Parcelable;

class ParcelStringArrayCreator implements Parcelable.Creator
{
    @Override
    public ParcelStringArray createFromParcel(Parcel source) {
        return new ParcelStringArray( source );
    }

    @Override
    public ParcelStringArray[] newArray(int size) {
        return new ParcelStringArray[size];
    }
}
