package com.drateto.chart.widget.hlist;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds HorizontalListView.SavedState from a Parcel for CREATOR. newArray returns a given-size
 * array of nulls.
 */
class HorizontalSavedStateCreator
  implements Parcelable.Creator<HorizontalListView.SavedState>
{
  public HorizontalListView.SavedState createFromParcel(Parcel in)
  {
    return new HorizontalListView.SavedState(in);
  }

  public HorizontalListView.SavedState[] newArray(int size)
  {
    return new HorizontalListView.SavedState[size];
  }
}
