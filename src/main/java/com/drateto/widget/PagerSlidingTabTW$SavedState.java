package com.drateto.widget;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

/**
 * Holds the indicator position across state saves.
 */
class PagerSlidingTabTW$SavedState extends View.BaseSavedState
{
  int savedPage;
  public static final Parcelable.Creator CREATOR = new SavedStateCreator();

  public PagerSlidingTabTW$SavedState(Parcelable superState)
  {
    super(superState);
  }

  private PagerSlidingTabTW$SavedState(Parcel source)
  {
    super(source);
    // Fields must be read back in the same order writeToParcel writes them, after the superclass
    // state.
    this.savedPage = source.readInt();
  }

  @Override
  public void writeToParcel(Parcel dest, int flags)
  {
    super.writeToParcel(dest, flags);
    dest.writeInt(this.savedPage);
  }
}
