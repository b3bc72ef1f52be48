/*
 * Holds one chart's data set and carries it across components as a Parcelable. writeToParcel and
 * the Parcel constructor must keep exactly the same field order, since a Parcel holds no field
 * names; DiagramDataCreator rebuilds instances through the Parcel constructor. Each array goes out
 * as an explicit length, -1 for null, followed by Parcel's own array encoding, and booleans travel
 * as one byte.
 */
package com.drateto.function.object;

import android.os.Parcel;
import android.os.Parcelable;

public class DiagramData implements Parcelable {

    public String code;
    public String name;
    public int type;
    public int period;
    public int count;
    public String[] titles;
    public String[] labels;
    public String[] tags;
    public String[] units;
    public String[] notes;
    public double[] xValues;
    public double[] yValues;
    public double[] highValues;
    public double[] lowValues;
    public long[] timestamps;
    public double scale;
    public long startTime;
    public double minValue;
    public double maxValue;
    public double average;
    public String description;
    public String[] seriesNames;
    public String[] seriesColors;
    public String[] seriesKeys;
    public String footer;
    public boolean visible;
    public int position;
    public boolean enabled;

    /**
     * Sets only the double and long summary fields to zero; strings and arrays stay null, and ints
     * and booleans keep Java defaults.
     */
    public DiagramData() {
        scale = 0d;
        startTime = 0L;
        minValue = 0d;
        maxValue = 0d;
        average = 0d;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(name);

        dest.writeInt(type);
        dest.writeInt(period);
        dest.writeInt(count);

        // Parcel's writeStringArray itself writes a length, or -1 for null, before the elements,
        // so each array costs two length ints: titles of "a","b" gives 2, 2, "a", "b", and null
        // gives -1, -1.
        dest.writeInt(titles == null ? -1 : titles.length);
        dest.writeStringArray(titles);
        dest.writeInt(labels == null ? -1 : labels.length);
        dest.writeStringArray(labels);
        dest.writeInt(tags == null ? -1 : tags.length);
        dest.writeStringArray(tags);
        dest.writeInt(units == null ? -1 : units.length);
        dest.writeStringArray(units);
        dest.writeInt(notes == null ? -1 : notes.length);
        dest.writeStringArray(notes);
        dest.writeInt(xValues == null ? -1 : xValues.length);
        dest.writeDoubleArray(xValues);
        dest.writeInt(yValues == null ? -1 : yValues.length);
        dest.writeDoubleArray(yValues);
        dest.writeInt(highValues == null ? -1 : highValues.length);
        dest.writeDoubleArray(highValues);
        dest.writeInt(lowValues == null ? -1 : lowValues.length);
        dest.writeDoubleArray(lowValues);
        dest.writeInt(timestamps == null ? -1 : timestamps.length);
        dest.writeLongArray(timestamps);
        dest.writeDouble(scale);
        dest.writeLong(startTime);
        dest.writeDouble(minValue);
        dest.writeDouble(maxValue);
        dest.writeDouble(average);
        dest.writeString(description);
        dest.writeInt(seriesNames == null ? -1 : seriesNames.length);
        dest.writeStringArray(seriesNames);
        dest.writeInt(seriesColors == null ? -1 : seriesColors.length);
        dest.writeStringArray(seriesColors);
        dest.writeInt((seriesKeys == null ? -1 : seriesKeys.length));
        dest.writeStringArray(seriesKeys);
        dest.writeString(footer);
        // Booleans go out as the byte 1 or 0 and come back as true for any non-zero byte.
        dest.writeByte((byte) (visible ? 1 : 0));
        dest.writeInt(position);
        dest.writeByte((byte) (enabled ? 1 : 0));
    }

    /**
     * Raw-typed Creator that Android looks up by the field name CREATOR when unparcelling this
     * class.
     */
    public static final Parcelable.Creator CREATOR = new DiagramDataCreator();

    /**
     * Reads fields back in write order; every read below must match writeToParcel one for one, or
     * all later fields get misread.
     */
    public DiagramData(Parcel source) {
        int extent = 0;
        code = source.readString();
        name = source.readString();
        type = source.readInt();
        period = source.readInt();
        count = source.readInt();
        extent = source.readInt();
        // A -1 means the array was null; the next readInt consumes the second -1 that
        // writeStringArray wrote for null, keeping the stream aligned for the following field.
        if (extent == -1) {
            titles = null;
            source.readInt();
        } else {
            // readStringArray reads its own length first and Parcel throws if it differs from the
            // preallocated size; the stream 2, 2, "a", "b" yields String[2] filled with a and b.
            titles = new String[extent];
            source.readStringArray(titles);
        }
        extent = source.readInt();
        if (extent == -1) {
            labels = null;
            source.readInt();
        } else {
            labels = new String[extent];
            source.readStringArray(labels);
        }
        extent = source.readInt();
        if (extent == -1) {
            tags = null;
            source.readInt();
        } else {
            tags = new String[extent];
            source.readStringArray(tags);
        }
        extent = source.readInt();
        if (extent == -1) {
            units = null;
            source.readInt();
        } else {
            units = new String[extent];
            source.readStringArray(units);
        }
        extent = source.readInt();
        if (extent == -1) {
            notes = null;
            source.readInt();
        } else {
            notes = new String[extent];
            source.readStringArray(notes);
        }
        // Double and long arrays follow the same two-length pattern as the string arrays above.
        extent = source.readInt();
        if (extent == -1) {
            xValues = null;
            source.readInt();
        } else {
            xValues = new double[extent];
            source.readDoubleArray(xValues);
        }
        extent = source.readInt();
        if (extent == -1) {
            yValues = null;
            source.readInt();
        } else {
            yValues = new double[extent];
            source.readDoubleArray(yValues);
        }
        extent = source.readInt();
        if (extent == -1) {
            highValues = null;
            source.readInt();
        } else {
            highValues = new double[extent];
            source.readDoubleArray(highValues);
        }
        extent = source.readInt();
        if (extent == -1) {
            lowValues = null;
            source.readInt();
        } else {
            lowValues = new double[extent];
            source.readDoubleArray(lowValues);
        }
        extent = source.readInt();
        if (extent == -1) {
            timestamps = null;
            source.readInt();
        } else {
            timestamps = new long[extent];
            source.readLongArray(timestamps);
        }
        // Scalar summary values follow the ten arrays, in the same order they were written.
        scale = source.readDouble();
        startTime = source.readLong();
        minValue = source.readDouble();
        maxValue = source.readDouble();
        average = source.readDouble();
        description = source.readString();
        extent = source.readInt();
        if (extent == -1) {
            seriesNames = null;
            source.readInt();
        } else {
            seriesNames = new String[extent];
            source.readStringArray(seriesNames);
        }
        extent = source.readInt();
        if (extent == -1) {
            seriesColors = null;
            source.readInt();
        } else {
            seriesColors = new String[extent];
            source.readStringArray(seriesColors);
        }
        extent = source.readInt();
        if (extent == -1) {
            seriesKeys = null;
            source.readInt();
        } else {
            seriesKeys = new String[extent];
            source.readStringArray(seriesKeys);
        }
        // footer, the two flags and position close the stream and must stay last on both sides.
        footer = source.readString();
        visible = source.readByte() != 0;
        position = source.readInt();
        enabled = source.readByte() != 0;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }
}
