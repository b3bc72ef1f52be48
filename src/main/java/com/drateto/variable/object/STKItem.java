/*
 * Carries one quote item as a mutable set of public fields, mostly strings, and makes it
 * Parcelable so Android components can pass it between them. writeToParcel and the Parcel
 * constructor form one fixed sequence: each field is written and read at the same position.
 * Nullable arrays, lists and the byte array carry a leading count where -1 means null. A few
 * fields sit outside that sequence and come back at their defaults after a round trip.
 * ItemValidator reads marketType, stockCode, tradeStatus and tickSize from these objects.
 */
package com.drateto.variable.object;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 股票資料物件
 *
 */
public class STKItem implements Parcelable {

	/**
	 * Android's Parcelable contract looks up this public static field named CREATOR to rebuild
	 * items from a Parcel.
	 */
	public static final Parcelable.Creator CREATOR = new STKItemCreator();
	// 高價
	public String highPrice;
	// 低價
	public String lowPrice;
	// 商品市場別
	public String marketType;
	// 商品代號
	public String stockCode;
	// 商品名稱
	public String stockName;
	// 商品短名稱(顯示用)
	public String shortName;
	// 商品名稱標籤
	public String[] tagList;
	// 參考價
	public String prevClose;
	//委買
	public String bidPrice;
	//交易狀態
	public String tradeStatus;
	//最小件量
	public String tickSize;
	
	public String sortKey;
	public String itemId;
	public String filterKey;
	public String source;
	public String displayTitle;
	public boolean isNew;
	/**
	 * -1 is the default; it is written as a plain int, so -1 survives a Parcel round trip, and so
	 * does sortIndex's.
	 */
	public int rowIndex = -1;
	public String subtitle;
	public String extraInfo;
	public String colorTag;
	public String changeRate;
	public String unitText;
	public String groupKey;
	public String categoryName;
	public int flags;
	public String valueText;
	public String remark;
	public String fontTag;
	public String[] levels;
	public boolean isLocked;
	public String helpText;
	public String logoUrl;
	public String currency;
	public String[] alertCodes;
	public String groupName;
	public String lotSize;
	public String owner;
	public String region;
	public String changeAmount;
	public String caption;
	public String limitUp;
	public String linkUrl;
	public String[] pathSegments;
	public String suffixText;
	public String subCategory;
	public String note;
	public String sector;
	public String hintText;
	public String industry;
	public String askVolume;
	public String errorText;
	public String iconUrl;
	public String unit;
	public String[] subItems;
	public String startDate;
	public String limitDown;
	public String[] relatedIds;
	public String openPrice;
	public String endDate;
	public String[] relatedNames;
	public String bidVolume;
	public String[] relatedCodes;
	public String labelText;
	public String label;
	public String parentId;
	public int sortIndex = -1;
	public String totalVolume;
	public String totalAmount;
	// 不寫入 Parcel
	public boolean extraFlag;
	public int level;
	// Read by the screens; nothing in the tree fills them yet. Not written to the Parcel.
	public String warningFlag;
	public String startDayFlag;
	public String altName;
	public String pending;
	public String loadedData;
	/**
	 * An item rebuilt from a Parcel has this null, and warningFlag through loadedData null as
	 * well, whatever the sender held.
	 */
	public NCData ncData;
	
	//list
	public ArrayList<String[]> history;
	public String amount;
	/**
	 * Written after its length, or -1 when null, so the reader can size the array before filling
	 * it.
	 */
	public byte[] rawData;
	public String[] childIds;
	public byte dataType;
	public Bundle extras;
	public Bundle stateBundle;
	public String volume;
	public Bundle metaData;
	public String closePrice;
	
	/**
	 * Leaves every field at its default: null, false, 0, or -1 for rowIndex and sortIndex.
	 */
	public STKItem() {
		
    }

    @Override
	public int describeContents() {
		// 0 means no special contents such as file descriptors are flagged.
		return 0;
	}

	@Override
	public void writeToParcel( Parcel dest, int flags ) {
	    // Writes in a fixed order that the Parcel constructor reads back one for one; adding,
	    // removing or moving a write without the same change there shifts every later value into
	    // the wrong field.
	    dest.writeString( itemId );
	    dest.writeString( marketType );
	    dest.writeString( stockCode );
	    dest.writeString( stockName );
	    dest.writeString( shortName );
	    dest.writeString( openPrice );
	    dest.writeString( highPrice );
	    dest.writeString( lowPrice );
	    dest.writeString( closePrice );
	    dest.writeString( volume );
	    dest.writeString( amount );
	    // Nullable arrays are prefixed with -1 for null or with their length, then written by
	    // writeStringArray; e.g. {"A","B"} writes 2 and then the array, while null writes only -1.
	    if ( tagList == null ) {
	    	dest.writeInt( -1 );
	    } else {
	    	dest.writeInt( tagList.length );
	    	dest.writeStringArray( tagList );
	    }
	    dest.writeString( prevClose );
	    dest.writeString( changeRate );
	    dest.writeString( changeAmount );
	    dest.writeString( totalVolume );
	    dest.writeString( totalAmount );
	    dest.writeString( bidPrice );
	    dest.writeString( tradeStatus );
	    dest.writeString( tickSize );
	    dest.writeString( limitUp );
	    dest.writeString( limitDown );
	    dest.writeString( bidVolume );
	    dest.writeString( askVolume );
	    dest.writeString( extraInfo );
	    dest.writeString( remark );
	    dest.writeString( groupName );
	    dest.writeString( categoryName );
	    dest.writeString( subCategory );
	    dest.writeString( sector );
	    dest.writeString( industry );
	    if ( relatedCodes == null ) {
	    	dest.writeInt( -1 );
	    } else {
	    	dest.writeInt( relatedCodes.length );
	    	dest.writeStringArray( relatedCodes );
	    }
	    if ( relatedNames == null ) {
	    	dest.writeInt( -1 );
	    } else {
	    	dest.writeInt( relatedNames.length );
	    	dest.writeStringArray( relatedNames );
	    }
	    if ( relatedIds == null ) {
	    	dest.writeInt( -1 );
	    } else {
	    	dest.writeInt( relatedIds.length );
	    	dest.writeStringArray( relatedIds );
	    }
	    dest.writeString( source );
	    if ( alertCodes == null ) {
	    	dest.writeInt( -1 );
	    } else {
	    	dest.writeInt( alertCodes.length );
	    	dest.writeStringArray( alertCodes );
	    }
	    dest.writeString( region );
	    dest.writeString( currency );
	    dest.writeString( unit );
	    dest.writeString( lotSize );
	    if ( history == null ) {
	    	dest.writeInt( -1 );
	    } else {
	    	dest.writeInt( history.size() );
	    	// The size only tells the reader null from present; the reader then lets readList
	    	// append the elements to a new list.
	    	dest.writeList( history );
	    }
	    dest.writeString( startDate );
	    dest.writeString( endDate );
	    dest.writeString( label );
	    if ( levels == null ) {
	    	dest.writeInt( -1 );
	    } else {
	    	dest.writeInt( levels.length );
	    	dest.writeStringArray( levels );
	    }
	    dest.writeString( note );
	    dest.writeString( owner );
	    dest.writeString( logoUrl );
	    dest.writeString( iconUrl );
	    dest.writeString( linkUrl );
	    if ( pathSegments == null ) {
	    	dest.writeInt( -1 );
	    } else {
	    	dest.writeInt( pathSegments.length );
	    	dest.writeStringArray( pathSegments );
	    }
	    dest.writeString( displayTitle );
	    dest.writeString( subtitle );
	    dest.writeString( caption );
	    dest.writeString( colorTag );
	    dest.writeString( fontTag );
	    dest.writeString( sortKey );
	    dest.writeString( filterKey );
	    dest.writeString( groupKey );
	    dest.writeString( helpText );
	    dest.writeString( errorText );
	    dest.writeString( hintText );
	    dest.writeString( labelText );
	    dest.writeString( valueText );
	    dest.writeString( unitText );
	    dest.writeString( suffixText );
		// Both indexes go out as raw ints, so the -1 default is preserved.
		dest.writeInt( sortIndex );
		dest.writeInt( rowIndex );
	    if ( subItems == null ) {
	    	dest.writeInt( -1 );
	    } else {
	    	dest.writeInt( subItems.length );
	    	dest.writeStringArray( subItems );
	    }
	    dest.writeString( parentId );
	    dest.writeInt( level );
	    if ( childIds == null ) {
	    	dest.writeInt( -1 );
	    } else {
	    	dest.writeInt( childIds.length );
	    	dest.writeStringArray( childIds );
	    }
	    // Booleans travel as a byte, 1 or 0.
	    dest.writeByte( isNew ? (byte) 1 : (byte) 0 );
	    dest.writeByte( isLocked ? (byte) 1 : (byte) 0 );
	    // writeBundle accepts null, and readBundle then returns null, so absent Bundles stay
	    // absent.
	    dest.writeBundle( extras );
	    dest.writeBundle( metaData );
	    // this.flags is needed because the method parameter named flags shadows the field.
	    dest.writeInt( this.flags );
	    dest.writeByte( dataType );
	    // The length goes first so the reader can allocate a byte array of exactly that size.
	    if ( rawData == null ) {
	    	dest.writeInt( -1 );
	    } else {
	    	dest.writeInt( rawData.length );
	    	dest.writeByteArray( rawData );
	    }
	    dest.writeBundle( stateBundle );
	}
	
	/**
	 * Reads exactly the sequence writeToParcel writes; any mismatch in order or type misaligns
	 * every value after it. Fields outside the sequence keep their declared defaults.
	 */
	public STKItem( Parcel source ) {
	    itemId = source.readString();
	    marketType = source.readString();
	    stockCode = source.readString();
	    stockName = source.readString();
	    shortName = source.readString();
	    openPrice = source.readString();
	    highPrice = source.readString();
	    lowPrice = source.readString();
	    closePrice = source.readString();
	    volume = source.readString();
	    amount = source.readString();
	    // One counter is reused for every count prefix below.
	    int createInt = source.readInt();
	    // -1 restores null; any other value sizes a new array that readStringArray fills, so it
	    // must equal the length stored with the array, which writeToParcel ensures by writing the
	    // same length.
	    if ( createInt == -1 ) {
	    	tagList = null;
	    } else {
	    	tagList = new String[ createInt ];
	    	source.readStringArray( tagList );
	    }
	    prevClose = source.readString();
	    changeRate = source.readString();
	    changeAmount = source.readString();
	    totalVolume = source.readString();
	    totalAmount = source.readString();
	    bidPrice = source.readString();
	    tradeStatus = source.readString();
	    tickSize = source.readString();
	    limitUp = source.readString();
	    limitDown = source.readString();
	    bidVolume = source.readString();
	    askVolume = source.readString();
	    extraInfo = source.readString();
	    remark = source.readString();
	    groupName = source.readString();
	    categoryName = source.readString();
	    subCategory = source.readString();
	    sector = source.readString();
	    industry = source.readString();
	    createInt = source.readInt();
	    if ( createInt == -1 ) {
	    	relatedCodes = null;
	    } else {
	    	relatedCodes = new String[ createInt ];
	    	source.readStringArray( relatedCodes );
	    }
	    createInt = source.readInt();
	    if ( createInt == -1 ) {
	    	relatedNames = null;
	    } else {
	    	relatedNames = new String[ createInt ];
	    	source.readStringArray( relatedNames );
	    }
	    createInt = source.readInt();
	    if ( createInt == -1 ) {
	    	relatedIds = null;
	    } else {
	    	relatedIds = new String[ createInt ];
	    	source.readStringArray( relatedIds );
	    }
	    // this.source is needed because the constructor parameter named source shadows the field.
	    this.source = source.readString();
	    createInt = source.readInt();
	    if ( createInt == -1 ) {
	    	alertCodes = null;
	    } else {
	    	alertCodes = new String[ createInt ];
	    	source.readStringArray( alertCodes );
	    }
	    region = source.readString();
	    currency = source.readString();
	    unit = source.readString();
	    lotSize = source.readString();
	    createInt = source.readInt();
	    if ( createInt == -1 ) {
	    	history = null;
	    } else {
	    	// Any count other than -1, 0 included, produces a list, so an empty history comes back
	    	// empty rather than null.
	    	history = new ArrayList<>();
	    	source.readList( history, String[].class.getClassLoader() );
	    }
	    startDate = source.readString();
	    endDate = source.readString();
	    label = source.readString();
	    createInt = source.readInt();
	    if ( createInt == -1 ) {
	    	levels = null;
	    } else {
	    	levels = new String[ createInt ];
	    	source.readStringArray( levels );
	    }
	    note = source.readString();
	    owner = source.readString();
	    logoUrl = source.readString();
	    iconUrl = source.readString();
	    linkUrl = source.readString();
	    createInt = source.readInt();
	    if ( createInt == -1 ) {
	    	pathSegments = null;
	    } else {
	    	pathSegments = new String[ createInt ];
	    	source.readStringArray( pathSegments );
	    }
	    displayTitle = source.readString();
	    subtitle = source.readString();
	    caption = source.readString();
	    colorTag = source.readString();
	    fontTag = source.readString();
	    sortKey = source.readString();
	    filterKey = source.readString();
	    groupKey = source.readString();
	    helpText = source.readString();
	    errorText = source.readString();
	    hintText = source.readString();
	    labelText = source.readString();
	    valueText = source.readString();
	    unitText = source.readString();
	    suffixText = source.readString();
		sortIndex = source.readInt();
		rowIndex = source.readInt();
	    createInt = source.readInt();
	    if ( createInt == -1 ) {
	    	subItems = null;
	    } else {
	    	subItems = new String[ createInt ];
	    	source.readStringArray( subItems );
	    }
	    parentId = source.readString();
	    level = source.readInt();
	    createInt = source.readInt();
	    if ( createInt == -1 ) {
	    	childIds = null;
	    } else {
	    	childIds = new String[ createInt ];
	    	source.readStringArray( childIds );
	    }
	    // Any nonzero byte reads as true.
	    isNew = source.readByte() != 0;
	    isLocked = source.readByte() != 0;
	    extras = source.readBundle();
	    metaData = source.readBundle();
	    flags = source.readInt();
	    dataType = source.readByte();
	    createInt = source.readInt();
	    if ( createInt == -1 ) {
	    	rawData = null;
	    } else {
	    	rawData = new byte[ createInt ];
	    	// The array is sized from the count just read, so it matches the length stored by
	    	// writeByteArray.
	    	source.readByteArray( rawData );
	    }
	    // Last read, matching the last write in writeToParcel.
	    stateBundle = source.readBundle();
	}
}
