package com.drateto.chart.widget.hlist;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseBooleanArray;
import android.view.View;

/**
 * Saved list state holding checked positions and checked item ids. The ids survive parceling only
 * as keys, all restored with the value true.
 */
class HorizontalListView$SavedState extends View.BaseSavedState
{
    public static final Parcelable.Creator<HorizontalListView$SavedState> CREATOR = new HorizontalSavedStateCreator();
    SparseBooleanArray checkStates;
    LongSparseArray idStates;

    public String toString()
    {
        return "ListView.SavedState{" + Integer.toHexString(System.identityHashCode(this)) + " checkState=" + this.checkStates + "}";
    }

    public void writeToParcel(Parcel paramParcel, int paramInt)
    {
        super.writeToParcel(paramParcel, paramInt);
        paramParcel.writeSparseBooleanArray(this.checkStates);
        // A null idStates is written as an empty array. The constructor must read the fields in
        // this same order.
        paramParcel.writeLongArray(this.idStates != null ? this.idStates.getKeys() : new long[0]);
    }

    HorizontalListView$SavedState(Parcel paramParcel)
    {
        super(paramParcel);
        this.checkStates = paramParcel.readSparseBooleanArray();
        long[] arrayOfLong = paramParcel.createLongArray();
        // An empty id array leaves idStates null rather than an empty map.
        if (0 < arrayOfLong.length)
        {
            this.idStates = new LongSparseArray();
            this.idStates.putAll(arrayOfLong, Boolean.valueOf(true));
        }
    }
}
