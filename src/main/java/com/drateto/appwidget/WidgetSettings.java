/*
 * Process-wide static settings: the day and night colour flags that StockItem reads, a refresh
 * rate and an enabled flag taken from the stored "WidgetRefreshRate" preference.
 */
package com.drateto.appwidget;

import android.content.Context;

import com.drateto.appwidget.util.PrefsStringCodec;

public class WidgetSettings {
    public static boolean dayMode;
    public static boolean nightMode;
    public static long refreshRate;
    public static boolean enabled;

    public static void loadSettings(Context context) {
        byte[] refreshData = PrefsStringCodec.loadEncryptedPref(context, "WidgetRefreshRate");
        String stored = PrefsStringCodec.bytesToString(refreshData);
        // A missing value or "Y" gives 30000; any other text is parsed as an integer and throws
        // NumberFormatException if it is not one. enabled is true only for a stored "Y".
        if (refreshData == null || stored.equals("Y")) {
            refreshRate = 30000;
        } else {
            refreshRate = Integer.parseInt(stored);
        }
        enabled = (refreshData != null) && stored.equals("Y");
    }

    public static void initDefaults(Context context) {
        // Both colour flags are set true before loading.
        dayMode = true;
        nightMode = true;
        loadSettings(context);
    }
}
