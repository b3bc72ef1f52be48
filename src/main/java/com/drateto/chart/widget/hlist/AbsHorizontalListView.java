package com.drateto.chart.widget.hlist;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * Base of the horizontal list: an AdapterView over a ListAdapter that saves its state through
 * SavedState.
 */
public abstract class AbsHorizontalListView extends AdapterView<ListAdapter>
{
    public AbsHorizontalListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    /**
     * Saved state of the base list; it holds only the View state.
     */
    static class SavedState extends View.BaseSavedState
    {
        public static final Parcelable.Creator<SavedState> CREATOR = new AbsSavedStateCreator();

        SavedState(Parcelable superState)
        {
            super(superState);
        }

        SavedState(Parcel in)
        {
            super(in);
        }
    }
}
