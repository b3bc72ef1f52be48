/*
 * Writes messages to the Android info log only while the static enabled flag is set, and that flag
 * starts false.
 */
package app.login.util;

import android.util.Log;

public class DebugLog {

    private static boolean enabled = false;

    public static void log(String msg) {
        if (enabled) Log.i("StockLogger", msg);
    }
}
