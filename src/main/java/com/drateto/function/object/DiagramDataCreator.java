/*
 * Rebuilds a DiagramData from a Parcel via its Parcel constructor and allocates DiagramData arrays
 * of a given size.
 */
package com.drateto.function.object;

import android.os.Parcel;
import android.os.Parcelable;

class DiagramDataCreator implements Parcelable.Creator {

    @Override
    public DiagramData createFromParcel(Parcel source) {
        return (new DiagramData(source));
    }

    @Override
    public DiagramData[] newArray(int size) {
        return (new DiagramData[size]);
    }
}
