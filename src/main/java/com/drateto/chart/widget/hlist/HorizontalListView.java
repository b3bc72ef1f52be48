/*
 * Saves the horizontal list's checked positions and checked item ids across a state save:
 * SavedState writes both after the View state and reads them back in the same order.
 */
package com.drateto.chart.widget.hlist;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.View;

/**
 * The horizontal list; it keeps its checked positions and ids in SavedState.
 */
public abstract class HorizontalListView extends AbsHorizontalListView
{
    public HorizontalListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    static class SavedState extends View.BaseSavedState
    {
        public static final Parcelable.Creator<SavedState> CREATOR = new HorizontalSavedStateCreator();
        SparseBooleanArray checkStates;
        LongSparseArray idStates;

        public String toString()
        {
            return "ListView.SavedState{" + Integer.toHexString(System.identityHashCode(this)) + " checkState=" + this.checkStates + "}";
        }

        public void writeToParcel(Parcel dest, int flags)
        {
            super.writeToParcel(dest, flags);
            dest.writeSparseBooleanArray(this.checkStates);
            // A null id set is written as an empty array, so the reader always finds an array to
            // create.
            dest.writeLongArray(this.idStates != null ? this.idStates.getKeys() : new long[0]);
        }

        SavedState(Parcel in)
        {
            super(in);
            this.checkStates = in.readSparseBooleanArray();
            long[] checkedIds = in.createLongArray();
            // With no ids, idStates stays null, so a null set and an empty set both come back as
            // null; otherwise the ids are passed to putAll with the value true.
            if (0 < checkedIds.length)
            {
                this.idStates = new LongSparseArray();
                this.idStates.putAll(checkedIds, Boolean.valueOf(true));
            }
        }
    }
}
