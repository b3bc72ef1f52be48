/*
 * Parcelable.Creator that rebuilds DiagramData through its Parcel constructor and allocates
 * DiagramData arrays of the requested size.
 */
package com.drateto.variable.object;

import android.os.Parcel;
import android.os.Parcelable;

class DiagramDataCreator implements Parcelable.Creator{
    @Override
    public DiagramData createFromParcel(Parcel source) {
        return new DiagramData( source );
    }

    @Override
    public DiagramData[] newArray(int size) {
        return new DiagramData[size];
    }
}
