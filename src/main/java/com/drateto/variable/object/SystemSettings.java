/*
 * Maps setting names to integer ids and reads each id's value from a lazily loaded Properties
 * configuration, falling back to built-in defaults. Callers convert a name with keyToId, then pass
 * the id to getBooleanSetting or getStringSetting. Both getters share the properties field, and
 * whichever runs first loads it through ConfigLoader.getConfig with the given Context. Each id is
 * handled by at most one of the two getters, so asking the other getter yields false or an empty
 * string.
 */
package com.drateto.variable.object;

import android.content.Context;

import app.skin.util.ConfigLoader;

import java.util.Properties;

public class SystemSettings {

	/**
	 * Cached configuration; it stays null until a getter finds it null and loads it, and is then
	 * reused by both getters of this instance.
	 */
	protected Properties properties ;
	 
	
	/**
	 * Matching is exact and case-sensitive. BLACK_THEME and WHITE_THEME share id 17, and any
	 * unlisted name falls through to 0, the same id as CSTel, so getStringSetting then returns the
	 * CSTel value. A null name throws NullPointerException.
	 */
	public int keyToId( String strKey ) {
		
		if(strKey.equals( "CSTel" ))
			return 0 ;
		else if(strKey.equals( "OrderTel" ))
			return 1 ;
		else if(strKey.equals( "SaleTel" ))
			return 2 ;
		else if(strKey.equals( "OfflinePushSetting" ))
			return 3 ;
		else if(strKey.equals( "PushMessageSetting" ))
			return 4 ;
		else if(strKey.equals( "DownloadSystem" ))
			return 5 ;			
		else if(strKey.equals( "Phone" ))
			return 6 ;				
		else if(strKey.equals( "Screen" ))
			return 7 ;	
		else if(strKey.equals( "Charge" ))
			return 8 ;					
		else if(strKey.equals( "FinanceListColumn" ))
			return 9 ;		
		else if(strKey.equals( "FinanceInOut" ))
			return 10 ;
		else if(strKey.equals( "FinanceKBar" ))
			return 11 ;
		else if(strKey.equals( "MobileAuthorize" ))
			return 12 ;			
		else if(strKey.equals( "FlashingItemNameSetting" ))
			return 13 ;	
		else if(strKey.equals( "ShowMode" ))
			return 15 ;
		else if(strKey.equals( "FinanceListMode" ))
			return 14 ;
		else if(strKey.equals( "StockDescriptionTagSetting" ))
			return 16 ;
		else if(strKey.equals( "BLACK_THEME" ))
			return 17 ;			
		else if(strKey.equals( "WHITE_THEME" ))
			return 17 ;	
		else if(strKey.equals( "InvestUnrealizeColumn" ))
			return 18 ;
		else if(strKey.equals( "InvestRealizeColumn" ))
			return 19 ;
		else if(strKey.equals( "L_MB_MTK1" ))
			return 20 ;
		else if(strKey.equals( "L_MB_MTK2" ))
			return 21 ;
		else if(strKey.equals( "PATENT" ))
			return 22 ;
		else if(strKey.equals( "SYSTEM_VERSION" ))
			return 23 ;			
		else if(strKey.equals( "OfflinePushDescription" ))
			return 24 ;					
		else
			return 0 ;
	}
	
	/**
	 * Returns Boolean.parseBoolean of the trimmed property, so only a case-insensitive "true"
	 * gives true. For example, keyToId("Screen") is 7, and if SYSTEM_SETTING_DEFAULT_SCREEN is
	 * absent its "false" default gives false. Ids 10, 11, 13 and 14 default to true when their
	 * property is missing, and any id without a case returns false.
	 */
	public boolean getBooleanSetting(int key, Context c ) {
		
		// Lazy load shared with getStringSetting; the Context is used only on this first load, and
		// later calls ignore it.
		if( properties == null )
			properties = ConfigLoader.getConfig(c);
		
		switch (key) {
			case 7:
				return Boolean.parseBoolean(properties.getProperty("SYSTEM_SETTING_DEFAULT_SCREEN", "false").toString().trim());
			case 3:
				return Boolean.parseBoolean(properties.getProperty("SYSTEM_SETTING_DEFAULT_OFFLINEPUSHSETTING", "false").toString().trim());				
			case 16:
				return Boolean.parseBoolean(properties.getProperty("SYSTEM_SETTING_DEFAULT_STOCK_DESCRIPTION_TAG_SETTING", "false").toString().trim());					
			case 10:
				return Boolean.parseBoolean(properties.getProperty("SYSTEM_SETTING_DEFAULT_FINANCEINOUT", "true").toString().trim());					
			case 11:
				return Boolean.parseBoolean(properties.getProperty("SYSTEM_SETTING_DEFAULT_FINANCEKBAR", "true").toString().trim());			
			case 13:
				return Boolean.parseBoolean(properties.getProperty("SYSTEM_SETTING_DEFAULT_FLASHINGITEMNAMESETTING", "true").toString().trim());		
			case 14:
                return Boolean.parseBoolean(properties.getProperty("SYSTEM_SETTING_DEFAULT_FINANCELISTMODE", "true").toString().trim());					
        }
        return false;
	}
	
	/**
	 * Returns the trimmed property or its built-in default. For example, keyToId("WHITE_THEME") is
	 * 17, which reads SYSTEM_SETTING_DEFAULT_THEME and yields "0" when it is absent. Ids 3, 7, 10,
	 * 11, 13, 14 and 16, and any id outside the cases, reach the default branch and return an
	 * empty string.
	 */
	public String getStringSetting(int key, Context c ) {
		if( properties == null )
			properties = ConfigLoader.getConfig(c);
		
		switch (key) {
	        case 0:
	            return properties.getProperty("SYSTEM_SETTING_DEFAULT_CSTEL", "0200000000").toString().trim();
	        case 1:
	            return properties.getProperty("SYSTEM_SETTING_DEFAULT_ORDERTEL", "語音下單尚未設定").toString().trim();
	        case 2:
	            return properties.getProperty("SYSTEM_SETTING_DEFAULT_SALETEL", "營業員電話尚未設定").toString().trim();
	        case 4:
	            return properties.getProperty("SYSTEM_SETTING_DEFAULT_PUSHMESSAGESETTING", "").toString().trim();
	        case 6:
	        	return properties.getProperty("SYSTEM_SETTING_DEFAULT_PHONE", "").toString().trim();    
	        case 5:
	        	return properties.getProperty("SYSTEM_SETTING_DEFAULT_DWONLOAD_SYSTEM", "1.0").toString().trim();
	        case 8:
	        	return properties.getProperty("SYSTEM_SETTING_DEFAULT_CHARGE", "INTERNET").toString().trim();  
	        case 12:
	        	return properties.getProperty("SYSTEM_SETTING_DEFAULT_MOBILEAUTHORIZE", "").toString().trim();      		
       
	        case 9:
	        	return properties.getProperty("SYSTEM_SETTING_DEFAULT_FINANCELISTCOLUMN", "").toString().trim();			
	        case 17:
	        	return properties.getProperty("SYSTEM_SETTING_DEFAULT_THEME", "0").toString().trim();
	        case 18:
	        	return properties.getProperty("SYSTEM_SETTING_DEFAULT_INVEST_UNREALIZE", "").toString().trim();			
	        case 19:
	        	return properties.getProperty("SYSTEM_SETTING_DEFAULT_INVEST_REALIZE", "").toString().trim();	
	        case 20:
	        	return properties.getProperty("SYSTEM_SETTING_L_MB_MTK1", "").toString().trim();			
	        case 21:
	        	return properties.getProperty("SYSTEM_SETTING_L_MB_MTK2", "").toString().trim();	
	        case 22:
	        	return properties.getProperty("SYSTEM_SETTING_PATENT", "").toString().trim();
	        case 23:
	        	return properties.getProperty("SYSTEM_SETTING_SYSTEM_VERSION", "").toString().trim();			
	        case 24:
	        	return properties.getProperty("SYSTEM_SETTING_SYSTEM_OFFLINE_PUSH_DESCRIPTION", "").toString().trim();         		
	        case 15:
	        	return properties.getProperty("SYSTEM_SETTING_DEFAULT_SHOWMODESETTING", "1").toString().trim();			
	        default:
	        	return "" ;
		
		}
	        

	}
}
