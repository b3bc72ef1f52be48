/*
 * Holds app-wide settings and identity values in static fields that the whole process shares, so
 * every caller reads and changes one copy. toBundle copies most of these fields into a new Android
 * Bundle under fixed string keys. fromBundle assigns them back from such a Bundle, so the two
 * methods must agree on each key and value type. Private fields are reached through small
 * accessors, several of which turn null into an empty string.
 */
package com.drateto.variable.object;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;

public class AppSettings {
    
	public static boolean hasAppWidget;
	/**
	 * appInitialized and statusFlag are left out of toBundle and fromBundle, so a Bundle round
	 * trip neither saves nor restores them.
	 */
	public static boolean appInitialized;
	public static boolean statusFlag;
	
	public static String prodId;
	public static String securitiesProdId;
	public static String uniqueId;
	public static String securitiesUniqueId;
	public static boolean hasUnique;
	/**
	 * Private; read through getSn, which never returns null, and also used by getGlobalKey.
	 */
	private static String sn;
	public static int productType;
	private static String packageName;
	private static String versionName;
	private static String userAgent;
	private static int versionCode;
	private static int status;
	public static String productName;
	public static String settingDirectory;
	public static String programStartTime;
	public static String telegramContact;
	
	/**
	 * gsn and gstks have no setter in this class; only fromBundle assigns them, and toBundle
	 * writes them back out.
	 */
	private static String gsn;
	private static String gstks;
	/**
	 * Has no initializer, so it is null until other code assigns it, and the Bundle round trip
	 * does not touch it.
	 */
	public static HashMap cacheMap;
	
	public static String marketInfoJson;
	public static String marketInfoMode;
	
	/**
	 * Only fromBundle assigns this private array; getMarketsString joins it into one string.
	 */
	private static String[] markets;
	/*－－－－－－－－－－－－
	 |Android專用內容  start |
	 －－－－－－－－－－－－*/
	
	/*要不要保持螢幕恆亮*/
	public static boolean keepScreenOn;
	
	/*CPU不休息*/
	public static boolean wakeLocked;
	
	/**
	 * Not written by toBundle and not read by fromBundle.
	 */
	public static boolean pendingFlag;
	
	/*APP是否顯示在最前面*/
	public static boolean isFront;
	
	/*APP是Portrait還手Landscape
	 *true為Portrait，false為Landscape  */
	public static boolean isPhone = true;
    
	/**
	 * Has a setter but no getter; outside this class its value is seen only through toBundle.
	 */
	private static String telecomProxyIp;
	public static boolean manualServerIp;
	
	public static boolean videoShow;
	public static boolean videoVoice;
	
	/**
	 * Starts true, but fromBundle reads it with getBoolean, which yields false when the key is
	 * absent; isPhone behaves the same way.
	 */
	public static boolean dayTradeIconOff = true;
	
	//港股制度內部碼
	public static String hkType = "0";
	
	// A股制度内部碼
	public static String cnType = "0";
	
	// 美股制度內部碼
	public static String usType = "0";
	
	public static int showMode;

    public static int skinMode;
    
    public static boolean soundPlayOn;

    public static boolean soundSettingChanged;
    
    public static boolean openSoundPlay = true;
    
    public static boolean appExecuteDefault = true;
    
    public static long margin;
	
    public static int debugMode;
    
    /**
     * watchList, recentList and pendingRefresh are outside the Bundle round trip, so fromBundle
     * leaves them as they were.
     */
    public static ArrayList watchList;
    public static ArrayList recentList;
    public static boolean pendingRefresh;
    
	/*－－－－－－－－－－－－
	 |Android專用內容   End  |
	 －－－－－－－－－－－－*/
	
	public static Bundle toBundle(){		
		// Creates a new Bundle on each call; null Strings and a null markets array are stored as
		// null under their keys.
		Bundle bundle = new Bundle();				
		bundle.putBoolean( "HasAppWidget", hasAppWidget );
		bundle.putString( "ProdID", prodId );
		bundle.putString( "SecuritiesProdID", securitiesProdId );
		bundle.putString( "UniqueID", uniqueId );
		bundle.putString( "SecuritiesUniqueID", securitiesUniqueId );
		bundle.putBoolean( "HasUnique", hasUnique );
		bundle.putString( "PackageName", packageName );
		bundle.putString( "VersionName", versionName );
		bundle.putInt( "VersionCode", versionCode );
		bundle.putString( "UserAgent", userAgent );
		bundle.putString( "SN", sn );
		bundle.putInt( "ProductType", productType );
		bundle.putString( "ProductName", productName );
		bundle.putString( "SettingDirectory", settingDirectory );
		bundle.putString( "Gsn", gsn );
		bundle.putString( "Gstks", gstks );
		
		bundle.putString( "MarketInfoWebViewJSON", marketInfoJson );
		bundle.putString( "ProgramStartDateTime", programStartTime );
		bundle.putString( "CommunicatorTelegram", telegramContact );
		bundle.putString( "MarketInfoWebViewMode", marketInfoMode );
		bundle.putStringArray( "Market", markets );
		
		bundle.putBoolean( "KeepScreenOn", keepScreenOn );
		bundle.putBoolean("WakeLocked", wakeLocked);
		bundle.putBoolean("IsFront", isFront);
		bundle.putBoolean("IsPhone", isPhone);
		
		bundle.putString("TelecomProxyIp", telecomProxyIp);
		bundle.putBoolean("ManualServerIP", manualServerIp);
		bundle.putBoolean("VideoShow", videoShow);
		bundle.putBoolean("VideoVoice", videoVoice);
		
		bundle.putBoolean("dayTradeIconOFF", dayTradeIconOff);
		bundle.putString( "HKType", hkType );
		
		bundle.putString( "CNType", cnType );
		
		bundle.putString( "USType", usType );
		
		bundle.putInt( "Status", status );
		bundle.putInt( "ShowMode", showMode );
		bundle.putInt( "skinMode", skinMode );
		
		bundle.putBoolean("IsSoundPlayOn", soundPlayOn);
		bundle.putBoolean("IsSoundSettingChanged", soundSettingChanged);
		bundle.putBoolean("IsOpenSoundPlay", openSoundPlay);
		
		bundle.putLong("Margin", margin);
		
		bundle.putBoolean("IsAppExcuteDefult", appExecuteDefault);
		
		bundle.putInt( "DebugMode", debugMode );
		return bundle;		
	}

	public static void setSn( String sn ) {
		AppSettings.sn = sn;
	}

	/**
	 * Prefixes G: to prodId and the null-safe serial, e.g. prodId "A1" with sn null gives "G:A1";
	 * prodId itself is concatenated without a null check.
	 */
	public static String getGlobalKey() {
		return "G:" + prodId + getSn();
	}

	/**
	 * Returns "" in place of null, so callers can concatenate or compare without checking.
	 */
	public static String getSn() {
		return sn == null ? "" : sn;
	}

	public static void setUserAgent( String ua ) {
		userAgent = ua;
	}

	public static void setVersionName( String versionName2 ) {
		versionName = versionName2;
	}

	public static int getSkinMode() {
		return skinMode;
	}

	public static int getStatus() {
		return status;
	}

	/**
	 * Like getVersionName and getPackageName, this maps a null field to "".
	 */
	public static String getUserAgent() {
		return userAgent == null ? "" : userAgent;
	}

	public static int getVersionCode() {
		return versionCode;
	}

	public static String getVersionName() {
		return versionName == null ? "" : versionName;
	}

	/**
	 * Joins the markets with commas and adds no trailing separator, e.g. {"TW","HK"} gives
	 * "TW,HK"; a null or empty array gives "".
	 */
	public static String getMarketsString() {
		if( markets == null ) return "";
		StringBuilder builder = new StringBuilder();
		for( int i = 0; i < markets.length; i++ ) {
			builder.append( markets[i] );
			if( i != markets.length - 1 ) builder.append( "," );
		}
		return builder.toString();
	}

	public static void setVersionCode( int versionCode2 ) {
		versionCode = versionCode2;
	}

	public static String getPackageName() {
		return packageName == null ? "" : packageName;
	}

	public static void setTelecomProxyIp( String telecomProxyIp2 ) {
		telecomProxyIp = telecomProxyIp2;
	}

	public static void setStatus( int status2 ) {
		status = status2;
	}

	/**
	 * Expects a Bundle produced by toBundle. A missing key sets a String field to null, an int or
	 * long to 0 and a boolean to false, which replaces initial values such as hkType's "0". A null
	 * bundle throws NullPointerException on the first read.
	 */
	public static void fromBundle( Bundle bundle ){
		hasAppWidget = bundle.getBoolean( "HasAppWidget" );		
		prodId = bundle.getString( "ProdID" );		
		securitiesProdId = bundle.getString( "SecuritiesProdID" );		
		uniqueId = bundle.getString( "UniqueID" );		
		securitiesUniqueId = bundle.getString( "SecuritiesUniqueID" );		
		hasUnique = bundle.getBoolean( "HasUnique" );		
		packageName = bundle.getString( "PackageName" );		
		versionName = bundle.getString( "VersionName" );		
		versionCode = bundle.getInt( "VersionCode" );		
		userAgent = bundle.getString( "UserAgent" );		
		sn = bundle.getString( "SN" );		
		productType = bundle.getInt( "ProductType" );		
		productName = bundle.getString( "ProductName" );		
		settingDirectory = bundle.getString( "SettingDirectory" );		
		gsn = bundle.getString( "Gsn" );		
		gstks = bundle.getString( "Gstks" );
		
		marketInfoJson = bundle.getString( "MarketInfoWebViewJSON" );
		programStartTime = bundle.getString( "ProgramStartDateTime" );
		telegramContact = bundle.getString( "CommunicatorTelegram" );
		marketInfoMode = bundle.getString( "MarketInfoWebViewMode" );
		markets = bundle.getStringArray( "Market" );
		
		keepScreenOn = bundle.getBoolean( "KeepScreenOn" );
		wakeLocked = bundle.getBoolean("WakeLocked");
		isFront = bundle.getBoolean("IsFront");
		isPhone = bundle.getBoolean("IsPhone");
		
		telecomProxyIp = bundle.getString("TelecomProxyIp");
		manualServerIp = bundle.getBoolean("ManualServerIP");
		
		videoShow = bundle.getBoolean("VideoShow");
		videoVoice = bundle.getBoolean("VideoVoice");
		
		dayTradeIconOff = bundle.getBoolean("dayTradeIconOFF");
		hkType = bundle.getString( "HKType" );		
		
		cnType = bundle.getString( "CNType" );	
		
		usType = bundle.getString( "USType" );
		
		status = bundle.getInt( "Status" );
		showMode = bundle.getInt( "ShowMode" );
		skinMode = bundle.getInt( "skinMode" );
		
		soundPlayOn = bundle.getBoolean("IsSoundPlayOn");
		
		soundSettingChanged = bundle.getBoolean("IsSoundSettingChanged");
		
		appExecuteDefault = bundle.getBoolean("IsAppExcuteDefult");
		
		margin = bundle.getLong("Margin");
		
		debugMode = bundle.getInt( "DebugMode" );
	}

	public static void setPackageName( String packageName2 ) {
		packageName = packageName2;
	}

	public static void setSkinMode( int skinMode2 ) {
		skinMode = skinMode2;
	}
    
}
