/*
 * Holds app-wide settings and state as public static fields that any class reads and writes
 * directly; this class does no locking or checking, and fields without an initializer start at
 * Java defaults (false, 0, null).
 */
package com.drateto.function.object;

import android.os.Bundle;

import com.drateto.function.ObserverRegistry;

/**
 * 程式參數集中管理區
 */
public class AppState {
    public static boolean isReady = false;

    public static boolean isTesting = false;

    public static String appId = "SENDER_ID_PLACEHOLDER";
    
    public static String secondaryAppId = "SECONDARY_SENDER_ID_PLACEHOLDER";

    /**
     * NotificationCancelReceiver reads its PUSH_DATA Bundle, which maps item codes to lists of
     * alert Bundles that each carry an SN.
     */
    public static Bundle extras = new Bundle();

    /**
     * Registry used to count and notify observers by ObserverType, for example
     * NOTIFICATION_RECEIVER.
     */
    public static ObserverRegistry helper = new ObserverRegistry();

    public static int retryCount = 0;

    /**
     * Kept as a two-character string code, not a number.
     */
    public static String languageCode = "01";
    
    /**
     * The last* strings start empty rather than null, so string methods called on them before any
     * assignment do not throw.
     */
    public static String lastQuery = "";

    public static String lastKey = "";

    public static String lastValue = "";

    /**
     * Starts at -1, outside any valid zero-based index.
     */
    public static int lastIndex = -1;

    public static int timeoutSeconds = 30;

    public static boolean autoRefresh = true;

    public static int lastPosition = -1;

	public static boolean loggedIn;

	public static String userName;

	public static String password;

	public static boolean debugMode;

	public static String serverHost;

	public static String serverPort;

	public static String serverPath;

	public static String deviceId;

	public static boolean offlineMode;

	public static boolean pushEnabled;

	public static int screenWidth;

	public static int screenHeight;

	public static int screenDensity;

	public static String userToken;

	public static boolean alertEnabled;

	public static boolean newsEnabled;

	public static int pageCount = 2;

	// Push token (FCM/GCM registration id).
	public static String fcmRegId;

	public static String errorMessage;

	public static boolean registrationChanged;

	// Values handed from MainTabFragment to ExchangeRateCalcFragment.
	public static int buyOrSell;

	public static int rateType;

	public static int coinCodePosition;

	public static String bankCode;

	public static boolean pendingLoginRefresh;

	public static boolean pendingDeviceSave;

	public static String headerHtml;

	public static boolean exitDisabled;

	public static boolean pendingReload;

	public static boolean keepState;

	public static boolean quoteFlag;

	public static boolean clearFlag;

	public static boolean changeNumberPending;

	public static boolean ruleConfirmPending;

	public static boolean mobileAuthorizing;

	public static boolean finishOnExit;

	public static boolean fragmentActive;

	public static boolean bankPageVisible;

	public static boolean hasNewMessage;

	public static boolean whiteTheme;
}
