/*
 * Holds shared String key names as public static fields that callers read by field name; none is
 * final, so an assignment changes the key for every later reader.
 */
package com.drateto.variable.object;

public class TwrateKeys {
	public static String mailCenterDefault = "MAIL_CENTER_DEFAULT";
	public static String exchangeVolumeOnOff = "TWRATE_QUOTES_EXCHANGE_VOLUME_ONOROFF";
	public static String newSort = "TWRATE_QUOTES_NEW_SORT";
	public static String newCount = "TWRATE_QUOTES_NEW_COUNT";
	public static String newUpdate = "TWRATE_QUOTES_NEW_UPDATE";
	public static String defaultEnterPage = "TWRATE_DEFAULT_ENTER_PAGE";
	public static String newCoinSort = "TWRATE_NEW_COIN_SORT";
	public static String sortChangeOrNot = "TWRATE_SORT_CHANGE_OR_NOT";
	public static String firstLoginFlag = "TWRATE_FIRST_LOGIN_FLAG";
}
