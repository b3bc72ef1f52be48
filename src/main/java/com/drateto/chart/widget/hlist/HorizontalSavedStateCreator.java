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
  public HorizontalListView.SavedState createFromParcel(Parcel paramParcel)
  {
    return new HorizontalListView.SavedState(paramParcel);
  }

  public HorizontalListView.SavedState[] newArray(int paramInt)
  {
    return new HorizontalListView.SavedState[paramInt];
  }
}
