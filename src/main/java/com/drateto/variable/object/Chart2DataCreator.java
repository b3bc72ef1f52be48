/*
 * Parcelable.Creator that rebuilds Chart2Data through its Parcel constructor and allocates
 * Chart2Data arrays of the requested size.
 */
package com.drateto.variable.object;

import android.os.Parcel;
import android.os.Parcelable;

class Chart2DataCreator implements Parcelable.Creator{
    @Override
    public Chart2Data createFromParcel(Parcel source) {
        return new Chart2Data( source );
    }

    @Override
    public Chart2Data[] newArray(int size) {
        return new Chart2Data[size];
    }
}
