/*
 * Holds a chart description made of ints, strings, string, double and long arrays, single open,
 * high, low and close prices with a volume, two boolean flags and a mode, and flattens it into an
 * Android Parcel and back. Each array is written as an explicit length, or -1 for null, followed
 * by the typed Parcel array writer, which stores its own length again. The Parcel constructor
 * reads the explicit length, allocates an array of that size and lets the typed reader fill it, so
 * writeToParcel and that constructor must walk the fields in one identical order.
 */
package com.drateto.variable.object;

import android.os.Parcel;
import android.os.Parcelable;

public class DiagramData implements Parcelable {
    public int chartType;
    public String title;
    public int rowCount;
    public int columnCount;
    public String[] xLabels;
    public String[] yLabels;
    public double[] xValues;
    public double[] yValues;
    public String subtitle;
    public boolean visible;
    public String[] tooltips;
    public String[] categories;
    public double[] maxValues;
    public boolean enabled;
    public String[] legends;
    public String caption;
    public double closePrice;
    public long[] timestamps;
    public double highPrice;
    public double lowPrice;
    public double openPrice;
    public double[] minValues;
    public long volume;
    public String source;
    public int mode;
    public String[] noteLines;
    public String[] footers;
    public String[] seriesNames;

    /**
     * Only the five price and volume fields are set here; every array and string starts null,
     * every other number zero and the flags false.
     */
    public DiagramData() {
        this.highPrice = 0.0;
        this.volume = 0;
        this.openPrice = 0.0;
        this.lowPrice = 0.0;
        this.closePrice = 0.0;
    }

    /**
     * Zero means the flattened form holds no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Order: title, subtitle, chartType, rowCount, columnCount, five string arrays, four double
     * arrays, timestamps, then openPrice, volume, highPrice, lowPrice, closePrice, caption, three
     * more string arrays, source, visible, mode and enabled; volume sits between openPrice and
     * highPrice and the constructor reads it there too.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.subtitle);
        dest.writeInt(this.chartType);
        dest.writeInt(this.rowCount);
        dest.writeInt(this.columnCount);
        // Example: xLabels {"Q1", "Q2"} writes 2 and then writeStringArray's own 2, "Q1", "Q2"; an
        // empty array writes 0 twice and comes back as a zero-length array, not null.
        dest.writeInt(this.xLabels == null ? -1 : this.xLabels.length);
        dest.writeStringArray(this.xLabels);
        dest.writeInt(this.yLabels == null ? -1 : this.yLabels.length);
        dest.writeStringArray(this.yLabels);
        dest.writeInt(this.seriesNames == null ? -1 : this.seriesNames.length);
        dest.writeStringArray(this.seriesNames);
        dest.writeInt(this.categories == null ? -1 : this.categories.length);
        dest.writeStringArray(this.categories);
        dest.writeInt(this.legends == null ? -1 : this.legends.length);
        dest.writeStringArray(this.legends);
        dest.writeInt(this.xValues == null ? -1 : this.xValues.length);
        dest.writeDoubleArray(this.xValues);
        dest.writeInt(this.yValues == null ? -1 : this.yValues.length);
        dest.writeDoubleArray(this.yValues);
        dest.writeInt(this.minValues == null ? -1 : this.minValues.length);
        dest.writeDoubleArray(this.minValues);
        dest.writeInt(this.maxValues == null ? -1 : this.maxValues.length);
        dest.writeDoubleArray(this.maxValues);
        dest.writeInt(this.timestamps == null ? -1 : this.timestamps.length);
        dest.writeLongArray(this.timestamps);
        dest.writeDouble(this.openPrice);
        dest.writeLong(this.volume);
        dest.writeDouble(this.highPrice);
        dest.writeDouble(this.lowPrice);
        dest.writeDouble(this.closePrice);
        dest.writeString(this.caption);
        dest.writeInt(this.noteLines == null ? -1 : this.noteLines.length);
        dest.writeStringArray(this.noteLines);
        dest.writeInt(this.tooltips == null ? -1 : this.tooltips.length);
        dest.writeStringArray(this.tooltips);
        dest.writeInt(this.footers == null ? -1 : this.footers.length);
        dest.writeStringArray(this.footers);
        dest.writeString(this.source);
        // Booleans travel as byte 1 or 0; the reader treats any non-zero byte as true.
        dest.writeByte(this.visible ? (byte) 1 : (byte) 0);
        dest.writeInt(this.mode);
        dest.writeByte(this.enabled ? (byte) 1 : (byte) 0);
    }

    public DiagramData(Parcel source) {
        // These zeros are overwritten by the reads below; the price fields are read after all the
        // arrays, in writer order.
        this.highPrice = 0.0;
        this.volume = 0;
        this.openPrice = 0.0;
        this.lowPrice = 0.0;
        this.closePrice = 0.0;
        this.title = source.readString();
        this.subtitle = source.readString();
        this.chartType = source.readInt();
        this.rowCount = source.readInt();
        this.columnCount = source.readInt();
        // -1 means null, followed by the array writer's own -1. Any other value sizes the array,
        // and readStringArray throws if the length stored in the parcel differs from it.
        int xLabelsLength = source.readInt();
        if (xLabelsLength == -1) {
            this.xLabels = null;
            source.readInt();
        }
        else {
            // A stored length below -1 would make this allocation throw NegativeArraySizeException
            // before any element is read.
            this.xLabels = new String[xLabelsLength];
            source.readStringArray(this.xLabels);
        }
        int yLabelsLength = source.readInt();
        if (yLabelsLength == -1) {
            this.yLabels = null;
            source.readInt();
        }
        else {
            this.yLabels = new String[yLabelsLength];
            source.readStringArray(this.yLabels);
        }
        int seriesNamesLength = source.readInt();
        if (seriesNamesLength == -1) {
            this.seriesNames = null;
            source.readInt();
        }
        else {
            this.seriesNames = new String[seriesNamesLength];
            source.readStringArray(this.seriesNames);
        }
        int categoriesLength = source.readInt();
        if (categoriesLength == -1) {
            this.categories = null;
            source.readInt();
        }
        else {
            this.categories = new String[categoriesLength];
            source.readStringArray(this.categories);
        }
        int legendsLength = source.readInt();
        if (legendsLength == -1) {
            this.legends = null;
            source.readInt();
        }
        else {
            this.legends = new String[legendsLength];
            source.readStringArray(this.legends);
        }
        int xValuesLength = source.readInt();
        if (xValuesLength == -1) {
            this.xValues = null;
            source.readInt();
        }
        else {
            // readDoubleArray checks the stored length against the array's length just as
            // readStringArray does, so the explicit length and the writer's length must agree.
            this.xValues = new double[xValuesLength];
            source.readDoubleArray(this.xValues);
        }
        int yValuesLength = source.readInt();
        if (yValuesLength == -1) {
            this.yValues = null;
            source.readInt();
        }
        else {
            this.yValues = new double[yValuesLength];
            source.readDoubleArray(this.yValues);
        }
        int minValuesLength = source.readInt();
        if (minValuesLength == -1) {
            this.minValues = null;
            source.readInt();
        }
        else {
            this.minValues = new double[minValuesLength];
            source.readDoubleArray(this.minValues);
        }
        int maxValuesLength = source.readInt();
        if (maxValuesLength == -1) {
            this.maxValues = null;
            source.readInt();
        }
        else {
            this.maxValues = new double[maxValuesLength];
            source.readDoubleArray(this.maxValues);
        }
        int timestampsLength = source.readInt();
        if (timestampsLength == -1) {
            this.timestamps = null;
            source.readInt();
        }
        else {
            // readLongArray applies the same length check to the timestamps.
            this.timestamps = new long[timestampsLength];
            source.readLongArray(this.timestamps);
        }
        // volume is read between openPrice and highPrice to mirror the writer; grouping it with
        // the other price doubles would misread both types.
        this.openPrice = source.readDouble();
        this.volume = source.readLong();
        this.highPrice = source.readDouble();
        this.lowPrice = source.readDouble();
        this.closePrice = source.readDouble();
        this.caption = source.readString();
        int noteLinesLength = source.readInt();
        if (noteLinesLength == -1) {
            this.noteLines = null;
            source.readInt();
        }
        else {
            this.noteLines = new String[noteLinesLength];
            source.readStringArray(this.noteLines);
        }
        int tooltipsLength = source.readInt();
        if (tooltipsLength == -1) {
            this.tooltips = null;
            source.readInt();
        }
        else {
            this.tooltips = new String[tooltipsLength];
            source.readStringArray(this.tooltips);
        }
        int footersLength = source.readInt();
        if (footersLength == -1) {
            this.footers = null;
            source.readInt();
        }
        else {
            this.footers = new String[footersLength];
            source.readStringArray(this.footers);
        }
        // The Parcel parameter shadows the field of the same name, so this.source is required to
        // assign the field while source.readString() reads the parcel.
        this.source = source.readString();
        this.visible = (source.readByte() != 0);
        this.mode = source.readInt();
        this.enabled = (source.readByte() != 0);
    }

    /**
     * Parcelable requires a public static CREATOR field; Parcel looks it up by name to rebuild
     * instances.
     */
    public static final Creator CREATOR = new DiagramDataCreator();
}
