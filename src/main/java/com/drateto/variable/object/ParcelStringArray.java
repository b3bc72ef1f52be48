/*
 * Wraps a String array that may be null for passing through an Android Parcel: writeToParcel
 * stores -1 for null, or the length followed by writeStringArray, and the Parcel constructor reads
 * that value back to restore null or allocate an array of matching size.
 */
package com.drateto.variable.object;

import android.os.Parcel;
import android.os.Parcelable;

public class ParcelStringArray implements Parcelable {
    private String[] values;

    public ParcelStringArray(Parcel in) {
        int length = in.readInt();
        if (length != -1) {
            this.values = new String[length];
            in.readStringArray(this.values);
            return;
        }
        this.values = null;
    }

    public void writeToParcel(Parcel dest, int flags) {
        if (this.values == null) {
            dest.writeInt(-1);
            return;
        }
        dest.writeInt(this.values.length);
        dest.writeStringArray(this.values);
    }

    public ParcelStringArray() {
    }

    public int describeContents() {
        return 0;
    }

    public static final Creator CREATOR = new ParcelStringArrayCreator();
}
