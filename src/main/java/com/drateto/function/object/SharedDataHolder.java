/*
 * Shared static Bundles and raw ArrayLists, created once at class load and read or written
 * directly by any class, with no locking.
 */
package com.drateto.function.object;

import android.os.Bundle;

import java.util.ArrayList;

/**
 * 共用資料存放區
 */
public class SharedDataHolder {
	public static Bundle sessionData = new Bundle();

	public static Bundle tempData = new Bundle();

	public static ArrayList pendingList = new ArrayList();

    public static ArrayList historyList = new ArrayList();

    public static Bundle settingsData = new Bundle();
    
}
