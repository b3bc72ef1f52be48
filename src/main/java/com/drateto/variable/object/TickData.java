/*
 * Holds one set of tick statistics: four counters, a timestamp and five raw lists, which can be
 * passed between Android components as a Parcelable. writeToParcel writes each list as a count, -1
 * for null, followed by its elements, and the Parcel constructor reads the same sequence back. A
 * -1 count is the only thing that restores null. The default constructor produces ready-to-use
 * empty lists.
 */
package com.drateto.variable.object;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class TickData implements Parcelable{

    public ArrayList priceLevels;
    public int totalTicks;
    public int upCount;
    public int downCount;
    public int flatCount;
    public long timestamp;
    
    public ArrayList bidList;
    public ArrayList askList;
    public ArrayList tradeList;
    public ArrayList orderList;

    /**
     * A fresh instance gets five empty lists, all counters at 0 and timestamp -1, so callers can
     * add to the lists without null checks.
     */
    public TickData() {
        timestamp = -1;

        if( priceLevels == null ){
            priceLevels = new ArrayList<>();
        }else{
            priceLevels.clear();
        }
        
        if(bidList == null){
        	bidList = new ArrayList();
        }else{
        	bidList.clear();
        }
        
        if(askList == null){
        	askList = new ArrayList();
        }else{
        	askList.clear();
        }
        
        if(tradeList == null){
        	tradeList = new ArrayList();
        }else{
        	tradeList.clear();
        }
        
        if(orderList == null){
        	orderList = new ArrayList();
        }else{
        	orderList.clear();
        }
        

        totalTicks = 0;
        upCount = 0;
        downCount = 0;
        flatCount = 0;

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Elements go through writeList, so each one must be a type that Parcel.writeValue
        // accepts.
        if ( priceLevels == null ) {
            dest.writeInt( -1 );
        } else {
            dest.writeInt( priceLevels.size() );
            dest.writeList( priceLevels );
        }
        dest.writeInt(totalTicks);
        dest.writeInt(upCount);
        dest.writeInt(downCount);
        dest.writeInt(flatCount);
        // The -1 timestamp from the default constructor is written as is and restored unchanged.
        dest.writeLong(timestamp);

        if (bidList == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(bidList.size());
            dest.writeList(bidList);
        }

        if (askList == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(askList.size());
            dest.writeList(askList);
        }

        if (tradeList == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(tradeList.size());
            dest.writeList(tradeList);
        }

        if (orderList == null) {
            dest.writeInt(-1);
        } else {
            dest.writeInt(orderList.size());
            dest.writeList(orderList);
        }
    }

    /**
     * Reads in the order written: priceLevels, the four counters, timestamp, then the bid, ask,
     * trade and order lists. A count of 0 still creates a list, so an empty list comes back empty,
     * not null.
     */
    public TickData(Parcel source) {
        int createInt = source.readInt();
        if ( createInt == -1 ) {
            priceLevels = null;
        } else {
            priceLevels = new ArrayList();
            // priceLevels is read with the String[] class loader, the other four lists with the
            // String class loader.
            source.readList( priceLevels, String[].class.getClassLoader() );
        }
        totalTicks = source.readInt();
        upCount = source.readInt();
        downCount = source.readInt();
        flatCount = source.readInt();
        timestamp = source.readLong();
        
        createInt = source.readInt();
        if(createInt == -1){
        	bidList = null;
        }else{
        	bidList = new ArrayList();
        	source.readList(bidList, String.class.getClassLoader());
        }
        
        createInt = source.readInt();
        if(createInt == -1){
        	askList = null;
        }else{
        	askList = new ArrayList();
        	source.readList(askList, String.class.getClassLoader());
        }
        
        createInt = source.readInt();
        if(createInt == -1){
        	tradeList = null;
        }else{
        	tradeList = new ArrayList();
        	source.readList(tradeList, String.class.getClassLoader());
        }
        
        createInt = source.readInt();
        if(createInt == -1){
        	orderList = null;
        }else{
        	orderList = new ArrayList();
        	source.readList(orderList, String.class.getClassLoader());
        }
    }

    /**
     * Android's Parcelable contract looks up this public static field named CREATOR to rebuild
     * instances.
     */
    public static final Parcelable.Creator CREATOR = new TickDataCreator();
}
