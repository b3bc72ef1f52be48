package com.drateto.function.object;

import android.os.Parcel;
import android.os.Parcelable;

class DiagramDataCreator implements Parcelable.Creator {

    @Override
    public DiagramData createFromParcel(Parcel a_Source) {
        return (new DiagramData(a_Source));
    }

    @Override
    public DiagramData[] newArray(int a_Size) {
        return (new DiagramData[a_Size]);
    }
}
