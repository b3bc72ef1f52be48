/*
 * Holds chart data as a code, period and flag, four float price lists, string labels, long times,
 * further string and integer lists and a few scalars, and flattens all of it into an Android
 * Parcel and back. Each list goes out as -1 when null, or as its size followed by the Parcel list
 * writer's own output. The Parcel constructor only checks for -1 and then lets the list reader
 * fill a new list, so a null list stays null and an empty list stays empty after a round trip.
 */
package com.drateto.variable.object;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class Chart2Data implements Parcelable {
    public String code;
    public int period;
    public boolean hasData;
    public ArrayList<Float> openPrices;
    public ArrayList<Float> highPrices;
    public ArrayList<Float> lowPrices;
    public ArrayList<Float> closePrices;
    public ArrayList<String> labels;
    public ArrayList<Long> times;
    public float scale;
    public String unit;
    public float offset;
    public String format;
    public ArrayList<String> tags;
    public ArrayList<Integer> indexes;
    public ArrayList<Integer> ranks;
    public ArrayList names;
    public long timestamp;
    public ArrayList<String> remarks;
    public ArrayList<String> notes;
    public ArrayList<String> colors;
    public ArrayList<String> titles;

    /**
     * Leaves every list null and every number zero; the fields are public and are set after
     * construction.
     */
    public Chart2Data() {
    }

    /**
     * Zero tells the platform that the flattened form holds no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * This order must match the Parcel constructor field for field: code, hasData, period, four
     * price lists, labels, times, names, tags, titles, notes, remarks, colors, then scale, unit,
     * offset, format, indexes, ranks and timestamp. Moving one write shifts every read after it.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.code);
        // The boolean travels as byte 1 or 0, and the reader treats any non-zero byte as true.
        dest.writeByte(this.hasData ? (byte) 1 : (byte) 0);
        dest.writeInt(this.period);
        // A null list writes only -1 and nothing after it, so the reader must skip its readList
        // call in that case. For openPrices [1.5, 2.0] the parcel gets 2, then writeList's own
        // count of 2 and the two tagged Float values.
        if (this.openPrices == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(this.openPrices.size());
            dest.writeList(this.openPrices);
        }
        if (this.highPrices == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(this.highPrices.size());
            dest.writeList(this.highPrices);
        }
        if (this.lowPrices == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(this.lowPrices.size());
            dest.writeList(this.lowPrices);
        }
        if (this.closePrices == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(this.closePrices.size());
            dest.writeList(this.closePrices);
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
        if (this.names == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(this.names.size());
            // names is a raw list, so nothing checks its element type at compile time;
            // writeStringList needs every element to be a String.
            dest.writeStringList(this.names);
        }
        if (this.tags == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(this.tags.size());
            dest.writeStringList(this.tags);
        }
        if (this.titles == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(this.titles.size());
            dest.writeStringList(this.titles);
        }
        if (this.notes == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(this.notes.size());
            dest.writeStringList(this.notes);
        }
        if (this.remarks == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(this.remarks.size());
            dest.writeStringList(this.remarks);
        }
        if (this.colors == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(this.colors.size());
            dest.writeStringList(this.colors);
        }
        // The scalars come after all twelve string and number lists; writeString accepts null, so
        // unit and format may be null.
        dest.writeFloat(this.scale);
        dest.writeString(this.unit);
        dest.writeFloat(this.offset);
        dest.writeString(this.format);
        if (this.indexes == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(this.indexes.size());
            dest.writeList(this.indexes);
        }
        if (this.ranks == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(this.ranks.size());
            dest.writeList(this.ranks);
        }
        // The timestamp is the final value and must stay the last read in the Parcel constructor.
        dest.writeLong(this.timestamp);
    }

    /**
     * The count read before each list is compared only with -1 and then discarded; readList and
     * readStringList take the element count from the list writer's own prefix and append into the
     * freshly created list.
     */
    public Chart2Data(Parcel source) {
        this.code = source.readString();
        this.hasData = source.readByte() != 0;
        this.period = source.readInt();
        // Example: a stored count of 2 creates the list and readList appends two Floats; -1 leaves
        // openPrices null, as it was before.
        if (source.readInt() != -1) {
            this.openPrices = new ArrayList();
            source.readList(this.openPrices, Float.class.getClassLoader());
        }
        if (source.readInt() != -1) {
            this.highPrices = new ArrayList();
            source.readList(this.highPrices, Float.class.getClassLoader());
        }
        if (source.readInt() != -1) {
            this.lowPrices = new ArrayList();
            source.readList(this.lowPrices, Float.class.getClassLoader());
        }
        if (source.readInt() != -1) {
            this.closePrices = new ArrayList();
            source.readList(this.closePrices, Float.class.getClassLoader());
        }
        if (source.readInt() != -1) {
            this.labels = new ArrayList();
            source.readStringList(this.labels);
        }
        if (source.readInt() != -1) {
            this.times = new ArrayList();
            source.readList(this.times, Long.class.getClassLoader());
        }
        if (source.readInt() != -1) {
            this.names = new ArrayList();
            source.readStringList(this.names);
        }
        if (source.readInt() != -1) {
            this.tags = new ArrayList();
            source.readStringList(this.tags);
        }
        if (source.readInt() != -1) {
            this.titles = new ArrayList();
            source.readStringList(this.titles);
        }
        if (source.readInt() != -1) {
            this.notes = new ArrayList();
            source.readStringList(this.notes);
        }
        if (source.readInt() != -1) {
            this.remarks = new ArrayList();
            source.readStringList(this.remarks);
        }
        if (source.readInt() != -1) {
            this.colors = new ArrayList();
            source.readStringList(this.colors);
        }
        this.scale = source.readFloat();
        this.unit = source.readString();
        this.offset = source.readFloat();
        this.format = source.readString();
        if (source.readInt() != -1) {
            this.indexes = new ArrayList();
            source.readList(this.indexes, Integer.class.getClassLoader());
        }
        if (source.readInt() != -1) {
            this.ranks = new ArrayList();
            source.readList(this.ranks, Integer.class.getClassLoader());
        }
        this.timestamp = source.readLong();
    }

    /**
     * Parcelable requires a public static CREATOR field; Parcel locates it by name to rebuild
     * instances from this class's flattened form.
     */
    public static final Creator CREATOR = new Chart2DataCreator();
}
