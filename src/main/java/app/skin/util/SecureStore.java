/*
 * Saves, loads and removes byte arrays and strings by alias through AppDbHelper, making a new
 * helper on every call. Failures are swallowed: loads return null, saveString returns false, and
 * removeValue and saveBytes fail silently. Every method except loadBytes is synchronized on the
 * class.
 */
package app.skin.util;

import android.content.Context;

import app.finance.db.AppDbHelper;

public class SecureStore {
    public static byte[] loadBytes(final Context context, final String alias) {
        try {
            final AppDbHelper helper = new AppDbHelper(context);
            return helper.loadBlob(alias);
        }
        catch (Exception e) {
            return null;
        }
    }

    /**
     * The stored bytes are turned into a string by StockItemUtils.decodeUtf8; null comes back if
     * the load or this conversion throws.
     */
    public static synchronized String loadString(final Context context, final String alias) {
        try {
            final AppDbHelper helper = new AppDbHelper(context);
            final byte[] bytes = helper.loadBlob(alias);
            final String string = StockItemUtils.decodeUtf8(bytes);
            return string;
        }
        catch (Exception e) {
            return null;
        }
    }

    public static synchronized void removeValue(final Context context, final String alias) {
        try {
            final AppDbHelper helper = new AppDbHelper(context);
            helper.removeBlob(alias);
        }
        catch (Exception ex) {}
    }

    public static synchronized void saveBytes(final Context context, final String alias, final byte[] bytes) {
        try {
            final AppDbHelper helper = new AppDbHelper(context);
            helper.saveBlob(alias, bytes);
        }
        catch (Exception ex) {}
    }

    /**
     * Returns saveBlob's result, or false when converting or saving throws.
     */
    public static synchronized boolean saveString(final Context context, final String alias, final String string) {
        try {
            final AppDbHelper helper = new AppDbHelper(context);
            final byte[] bytes = StockItemUtils.encodeUtf8(string);
            return helper.saveBlob(alias, bytes);
        }
        catch (Exception e) {
            return false;
        }
    }
}
