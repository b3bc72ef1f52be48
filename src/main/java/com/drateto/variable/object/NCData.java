/*
 * Holds a data series as seven lists (integer ids, open, high, low and close floats, string
 * labels, long times) plus identifying strings, counters, tags, extreme values with their indexes,
 * a latest time, flags and levels. merge appends another instance's lists onto this one and widens
 * the extremes and latest time. Each list is parceled as -1 when null or as its size followed by
 * the Parcel list writer's output, and the Parcel constructor checks only for -1 before filling a
 * new list, so both methods must visit fields in one order.
 */
package com.drateto.variable.object;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class NCData implements Parcelable {
    public String symbol;
    public String market;
    public int type;
    public int period;
    public int startIndex;
    public int count;
    public ArrayList<String> tags;
    public String text;
    public String label;
    public float maxValue;
    public float minValue;
    public long latestTime;
    public boolean flagM;
    public boolean flagN;
    public int state;
    public boolean flagP;
    public ArrayList<Integer> ids;
    public ArrayList<Float> opens;
    public ArrayList<Float> highs;
    public ArrayList<Float> lows;
    public ArrayList<Float> closes;
    public ArrayList<String> labels;
    public ArrayList<Long> times;
    public int maxIndex;
    public int minIndex;
    public ArrayList<Integer> levels;

    public int extra;

    /**
     * maxValue and minValue start at 0 and every list starts null; the flags and state are given
     * their defaults explicitly.
     */
    public NCData() {
        this.maxValue = 0.0f;
        this.minValue = 0.0f;
        this.flagM = false;
        this.flagN = false;
        this.state = 0;
        this.flagP = false;
    }

    /**
     * All seven lists must be non-null on both objects, or addAll throws NullPointerException;
     * src's elements are appended after the receiver's in src's order. Only these lists and the
     * max, min and latest-time fields change; tags, levels, counters and the identifying strings
     * keep the receiver's values.
     */
    public void merge(NCData src) {
        this.ids.addAll(src.ids);
        this.opens.addAll(src.opens);
        this.highs.addAll(src.highs);
        this.lows.addAll(src.lows);
        this.closes.addAll(src.closes);
        this.labels.addAll(src.labels);
        this.times.addAll(src.times);

        // Comparisons are strict, so on a tie the receiver keeps its own value and index. Example:
        // receiver max 10 at index 3 and src max 12 at index 1 give 12 and index 1.
        if (src.maxValue > this.maxValue) {
            this.maxValue = src.maxValue;
            this.maxIndex = src.maxIndex;
        }

        // If the receiver still holds the constructor's 0, only a negative src.minValue replaces
        // it.
        if (src.minValue < this.minValue) {
            this.minValue = src.minValue;
            this.minIndex = src.minIndex;
        }

        // The larger of the two latestTime values is kept.
        if (src.latestTime > this.latestTime) {
            this.latestTime = src.latestTime;
        }
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Order: symbol, market, four ints, tags, text, label, maxValue, minValue, latestTime, flagM,
     * flagN, state, flagP, the seven lists, maxIndex, minIndex, levels and extra.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.symbol);
        dest.writeString(this.market);
        dest.writeInt(this.type);
        dest.writeInt(this.period);
        dest.writeInt(this.startIndex);
        dest.writeInt(this.count);
        if (this.tags == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(this.tags.size());
            dest.writeStringList(this.tags);
        }
        dest.writeString(this.text);
        dest.writeString(this.label);
        dest.writeFloat(this.maxValue);
        dest.writeFloat(this.minValue);
        dest.writeLong(this.latestTime);
        // Each boolean is one byte, 1 or 0; the reader treats any non-zero byte as true.
        dest.writeByte(this.flagM ? (byte) 1 : (byte) 0);
        dest.writeByte(this.flagN ? (byte) 1 : (byte) 0);
        dest.writeInt(this.state);
        dest.writeByte(this.flagP ? (byte) 1 : (byte) 0);
        // Example: ids [7, 8] writes 2, then writeList's own count and the two tagged Integers; a
        // null list writes only -1.
        if (this.ids == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(this.ids.size());
            dest.writeList(this.ids);
        }
        if (this.opens == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(this.opens.size());
            dest.writeList(this.opens);
        }
        if (this.highs == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(this.highs.size());
            dest.writeList(this.highs);
        }
        if (this.lows == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(this.lows.size());
            dest.writeList(this.lows);
        }
        if (this.closes == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(this.closes.size());
            dest.writeList(this.closes);
        }
        if (this.labels == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(this.labels.size());
            dest.writeStringList(this.labels);
        }
        if (this.times == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(this.times.size());
            dest.writeList(this.times);
        }
        dest.writeInt(this.maxIndex);
        dest.writeInt(this.minIndex);
        if (this.levels == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(this.levels.size());
            dest.writeList(this.levels);
        }
        dest.writeInt(this.extra);
    }

    /**
     * Defaults are assigned first, as in the no-arg constructor, and then each one is overwritten
     * by the reads below.
     */
    public NCData(Parcel source) {
        boolean z = false;
        this.maxValue = 0.0f;
        this.minValue = 0.0f;
        this.flagM = false;
        this.flagN = false;
        this.state = 0;
        this.flagP = false;
        this.symbol = source.readString();
        this.market = source.readString();
        this.type = source.readInt();
        this.period = source.readInt();
        this.startIndex = source.readInt();
        this.count = source.readInt();
        if (source.readInt() != -1) {
            this.tags = new ArrayList();
            source.readStringList(this.tags);
        }
        this.text = source.readString();
        this.label = source.readString();
        this.maxValue = source.readFloat();
        this.minValue = source.readFloat();
        this.latestTime = source.readLong();
        this.flagM = source.readByte() != (byte) 0;
        this.flagN = source.readByte() != (byte) 0;
        this.state = source.readInt();
        // z stays false unless the stored byte is non-zero.
        if (source.readByte() != (byte) 0) {
            z = true;
        }
        this.flagP = z;
        if (source.readInt() != -1) {
            this.ids = new ArrayList();
            source.readList(this.ids, Integer.class.getClassLoader());
        }
        if (source.readInt() != -1) {
            this.opens = new ArrayList();
            source.readList(this.opens, Float.class.getClassLoader());
        }
        if (source.readInt() != -1) {
            this.highs = new ArrayList();
            source.readList(this.highs, Float.class.getClassLoader());
        }
        if (source.readInt() != -1) {
            this.lows = new ArrayList();
            source.readList(this.lows, Float.class.getClassLoader());
        }
        if (source.readInt() != -1) {
            this.closes = new ArrayList();
            source.readList(this.closes, Float.class.getClassLoader());
        }
        if (source.readInt() != -1) {
            this.labels = new ArrayList();
            source.readStringList(this.labels);
        }
        if (source.readInt() != -1) {
            this.times = new ArrayList();
            source.readList(this.times, Long.class.getClassLoader());
        }
        this.maxIndex = source.readInt();
        this.minIndex = source.readInt();
        if (source.readInt() != -1) {
            this.levels = new ArrayList();
            source.readList(this.levels, Integer.class.getClassLoader());
        }
        this.extra = source.readInt();
    }

    /**
     * Parcelable requires a public static CREATOR field; Parcel looks it up by name to rebuild
     * instances.
     */
    public static final Creator CREATOR = new NCDataCreator();
}
