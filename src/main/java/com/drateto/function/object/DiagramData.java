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

    public DiagramData() {
        scale = 0d;
        startTime = 0L;
        minValue = 0d;
        maxValue = 0d;
        average = 0d;
    }

    @Override
    public void writeToParcel(Parcel a_Dest, int a_Flags) {
        a_Dest.writeString(code);
        a_Dest.writeString(name);

        a_Dest.writeInt(type);
        a_Dest.writeInt(period);
        a_Dest.writeInt(count);

        a_Dest.writeInt(titles == null ? -1 : titles.length);
        a_Dest.writeStringArray(titles);
        a_Dest.writeInt(labels == null ? -1 : labels.length);
        a_Dest.writeStringArray(labels);
        a_Dest.writeInt(tags == null ? -1 : tags.length);
        a_Dest.writeStringArray(tags);
        a_Dest.writeInt(units == null ? -1 : units.length);
        a_Dest.writeStringArray(units);
        a_Dest.writeInt(notes == null ? -1 : notes.length);
        a_Dest.writeStringArray(notes);
        a_Dest.writeInt(xValues == null ? -1 : xValues.length);
        a_Dest.writeDoubleArray(xValues);
        a_Dest.writeInt(yValues == null ? -1 : yValues.length);
        a_Dest.writeDoubleArray(yValues);
        a_Dest.writeInt(highValues == null ? -1 : highValues.length);
        a_Dest.writeDoubleArray(highValues);
        a_Dest.writeInt(lowValues == null ? -1 : lowValues.length);
        a_Dest.writeDoubleArray(lowValues);
        a_Dest.writeInt(timestamps == null ? -1 : timestamps.length);
        a_Dest.writeLongArray(timestamps);
        a_Dest.writeDouble(scale);
        a_Dest.writeLong(startTime);
        a_Dest.writeDouble(minValue);
        a_Dest.writeDouble(maxValue);
        a_Dest.writeDouble(average);
        a_Dest.writeString(description);
        a_Dest.writeInt(seriesNames == null ? -1 : seriesNames.length);
        a_Dest.writeStringArray(seriesNames);
        a_Dest.writeInt(seriesColors == null ? -1 : seriesColors.length);
        a_Dest.writeStringArray(seriesColors);
        a_Dest.writeInt((seriesKeys == null ? -1 : seriesKeys.length));
        a_Dest.writeStringArray(seriesKeys);
        a_Dest.writeString(footer);
        a_Dest.writeByte((byte) (visible ? 1 : 0));
        a_Dest.writeInt(position);
        a_Dest.writeByte((byte) (enabled ? 1 : 0));
    }

    public static final Parcelable.Creator CREATOR = new DiagramDataCreator();

    public DiagramData(Parcel a_Input) {
        int extent = 0;
        code = a_Input.readString();
        name = a_Input.readString();
        type = a_Input.readInt();
        period = a_Input.readInt();
        count = a_Input.readInt();
        extent = a_Input.readInt();
        if (extent == -1) {
            titles = null;
            a_Input.readInt();
        } else {
            titles = new String[extent];
            a_Input.readStringArray(titles);
        }
        extent = a_Input.readInt();
        if (extent == -1) {
            labels = null;
            a_Input.readInt();
        } else {
            labels = new String[extent];
            a_Input.readStringArray(labels);
        }
        extent = a_Input.readInt();
        if (extent == -1) {
            tags = null;
            a_Input.readInt();
        } else {
            tags = new String[extent];
            a_Input.readStringArray(tags);
        }
        extent = a_Input.readInt();
        if (extent == -1) {
            units = null;
            a_Input.readInt();
        } else {
            units = new String[extent];
            a_Input.readStringArray(units);
        }
        extent = a_Input.readInt();
        if (extent == -1) {
            notes = null;
            a_Input.readInt();
        } else {
            notes = new String[extent];
            a_Input.readStringArray(notes);
        }
        extent = a_Input.readInt();
        if (extent == -1) {
            xValues = null;
            a_Input.readInt();
        } else {
            xValues = new double[extent];
            a_Input.readDoubleArray(xValues);
        }
        extent = a_Input.readInt();
        if (extent == -1) {
            yValues = null;
            a_Input.readInt();
        } else {
            yValues = new double[extent];
            a_Input.readDoubleArray(yValues);
        }
        extent = a_Input.readInt();
        if (extent == -1) {
            highValues = null;
            a_Input.readInt();
        } else {
            highValues = new double[extent];
            a_Input.readDoubleArray(highValues);
        }
        extent = a_Input.readInt();
        if (extent == -1) {
            lowValues = null;
            a_Input.readInt();
        } else {
            lowValues = new double[extent];
            a_Input.readDoubleArray(lowValues);
        }
        extent = a_Input.readInt();
        if (extent == -1) {
            timestamps = null;
            a_Input.readInt();
        } else {
            timestamps = new long[extent];
            a_Input.readLongArray(timestamps);
        }
        scale = a_Input.readDouble();
        startTime = a_Input.readLong();
        minValue = a_Input.readDouble();
        maxValue = a_Input.readDouble();
        average = a_Input.readDouble();
        description = a_Input.readString();
        extent = a_Input.readInt();
        if (extent == -1) {
            seriesNames = null;
            a_Input.readInt();
        } else {
            seriesNames = new String[extent];
            a_Input.readStringArray(seriesNames);
        }
        extent = a_Input.readInt();
        if (extent == -1) {
            seriesColors = null;
            a_Input.readInt();
        } else {
            seriesColors = new String[extent];
            a_Input.readStringArray(seriesColors);
        }
        extent = a_Input.readInt();
        if (extent == -1) {
            seriesKeys = null;
            a_Input.readInt();
        } else {
            seriesKeys = new String[extent];
            a_Input.readStringArray(seriesKeys);
        }
        footer = a_Input.readString();
        visible = a_Input.readByte() != 0;
        position = a_Input.readInt();
        enabled = a_Input.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
