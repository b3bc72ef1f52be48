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
  public AbsHorizontalListView.SavedState createFromParcel(Parcel in)
  {
    return new AbsHorizontalListView.SavedState(in);
  }

  public AbsHorizontalListView.SavedState[] newArray(int size)
  {
    return new AbsHorizontalListView.SavedState[size];
  }
}
