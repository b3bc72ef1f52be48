package com.drateto.chart.widget.hlist;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds AbsHorizontalListView.SavedState from a Parcel. newArray returns a given-size array of
 * nulls.
 */
class AbsSavedStateCreator
  implements Parcelable.Creator<AbsHorizontalListView.SavedState>
{
  public AbsHorizontalListView.SavedState createFromParcel(Parcel paramParcel)
  {
    return new AbsHorizontalListView.SavedState(paramParcel);
  }

  public AbsHorizontalListView.SavedState[] newArray(int paramInt)
  {
    return new AbsHorizontalListView.SavedState[paramInt];
  }
}
