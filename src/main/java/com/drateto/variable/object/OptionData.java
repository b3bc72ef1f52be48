/*
 * Holds six maps that keep insertion order, each created empty per instance, plus a constant tag
 * string and a false flag; describeContents reports no file descriptors.
 */
package com.drateto.variable.object;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.LinkedHashMap;

public class OptionData implements Parcelable {
    private final String tag = "OptionData";
    private final boolean enabled = false;
    /**
     * Being LinkedHashMaps, these return entries in the order keys were first put.
     */
    private LinkedHashMap strikes = new LinkedHashMap();
    private LinkedHashMap expiries = new LinkedHashMap();
    private LinkedHashMap underlyings = new LinkedHashMap();
    private LinkedHashMap quotes = new LinkedHashMap();
    private LinkedHashMap greeks = new LinkedHashMap();
    private LinkedHashMap settings = new LinkedHashMap();

    public OptionData() {
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
    }
}
