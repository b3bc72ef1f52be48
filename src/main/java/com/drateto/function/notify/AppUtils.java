/*
 * Static helpers shared across screens: they decide proxy use and network names from the active
 * connection, turn the record store's enabled codes into a push-setting string and send it to the
 * "TWQuery" server, resolve configuration and message keys through fallback chains, keep a
 * page-state stack in AppState.extras, and translate alert codes through a raw key=value resource.
 * The class holds no fields; shared data lives in AppState, AppSettings, RecordStore and the
 * Properties returned by ConfigLoader. savePushStatus and sendPushStatus both pass through
 * sendPushSetting, which relies on getNetworkTypeName and getNetworkInfo. pushPageState,
 * peekPageState and removeLastPage work on the same list under ExtraKeys.pageStack, last in, first
 * out.
 */
package com.drateto.function.notify;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;

import app.login.util.RequestUrlBuilder;
import app.net.ServerInfo;
import app.skin.util.ConfigLoader;
import app.skin.util.SecureStore;
import app.stock.StockPushManager;

import com.drateto.function.AlertResourceIds;
import com.drateto.function.object.AppState;
import com.drateto.function.object.keys.ExtraKeys;
import com.drateto.variable.object.AppSettings;
import com.drateto.variable.object.DeviceInfo;
import com.drateto.variable.object.Record;
import com.drateto.variable.object.RecordStore;
import com.drateto.variable.object.STKItem;

import java.io.ByteArrayOutputStream;
import java.io.FileDescriptor;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Properties;
import java.util.Set;

public class AppUtils {

    /**
     * Sets the server's proxy flag from a numeric network type. Type 3 always proxies and 5 never
     * does. Types 2 and 4 proxy only when no Wi-Fi connection is up. Type 1 works the same way,
     * except that servers named "TWQuery" or "TWPush" never proxy. Any other value leaves the flag
     * as it was. Example: type 1 on mobile data with server "TWPush" gives setUseProxy(false).
     */
    public static void updatePushState(Context context,
                                       int pNetType, ServerInfo server) {

        if (pNetType == 3) {
            server.setUseProxy(true);
        } else if (pNetType == 5) {
            server.setUseProxy(false);
        } else if (pNetType == 4) {
            if (true == AppUtils.isWifiAvailable(context)) {
                server.setUseProxy(false);
            } else {
                server.setUseProxy(true);
            }
        } else if (pNetType == 1) {
            // server.name must be non-null whenever Wi-Fi is down, because equals is then called
            // on it.
            String serverName = server.name;
            if (true == AppUtils.isWifiAvailable(context)) {
                server.setUseProxy(false);
            } else if (serverName.equals("TWQuery")
                    || serverName.equals("TWPush")) {
                server.setUseProxy(false);
            } else {
                server.setUseProxy(true);
            }
        } else if (pNetType == 2) {
            if (true == AppUtils.isWifiAvailable(context)) {
                server.setUseProxy(false);
            } else {
                server.setUseProxy(true);
            }
        }
    }

    /**
     * Returns the currently active network, or null when there is none; every connectivity check
     * in this class goes through it.
     */
    public static NetworkInfo getNetworkInfo(Context context) {
        return ((ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
    }

    /**
     * Builds the ad request URL from the product id, unique id, version name, global key, version
     * code and device id, appended as query parameters without encoding. Only the base address
     * differs, and it is chosen by whether prodId equals the value tested in the first branch.
     */
    public static String getAdUrl(Context context) {
        String adUrl = "";
        if (AppSettings.prodId.equals("CHT")) {
            adUrl = "http://ad.carrier.example/J/a.asp?p="
                    + AppSettings.prodId
                    + "&a="
                    + AppSettings.uniqueId
                    + "&j="
                    + AppSettings.getVersionName()
                    + "&s="
                    + AppSettings.getGlobalKey()
                    + "&c="
                    + AppSettings.getVersionCode() + "&i="
                    + DeviceInfo.deviceId + "&dev=phone";
        } else {
            adUrl = "http://java.vendor.example/V/d.asp?p="
                    + AppSettings.prodId
                    + "&a="
                    + AppSettings.uniqueId
                    + "&j="
                    + AppSettings.getVersionName()
                    + "&s="
                    + AppSettings.getGlobalKey()
                    + "&c="
                    + AppSettings.getVersionCode() + "&i="
                    + DeviceInfo.deviceId + "&dev=phone";
        }
        return adUrl;
    }

    /**
     * Builds the set-push request for the given setting string and sends it through
     * StockPushManager on the "TWQuery" server, with TestLogCallback receiving the reply. The
     * network type is reported by name, optionally renamed through the NetworkTypeName config
     * entry.
     */
    public static void sendPushSetting(Context ctx, String setting) {
        Bundle bundle = null;
        // NetworkTypeName holds comma-separated type=label pairs, and each pair becomes a bundle
        // entry keyed by the upper-case type name. Every pair must contain '=' or typeVV[1] throws
        // ArrayIndexOutOfBoundsException. Without the key the bundle stays null and raw type names
        // are sent.
        if (ConfigLoader.getConfig(ctx).containsKey("NetworkTypeName")) {
            String typeSrt = ConfigLoader.getConfig(ctx).getProperty(
                    "NetworkTypeName");
            String[] typeV = typeSrt.split(",");
            bundle = new Bundle();
            for (int i = 0; i < typeV.length; i++) {
                String[] typeVV = typeV[i].split("=");
                bundle.putString(typeVV[0], typeVV[1]);
            }
        }

        // The registration id is loaded lazily from the app's default preferences file (package
        // name plus _preferences) and cached in AppState; it can still be null if nothing was
        // stored there.
        if (AppState.fcmRegId == null) {
            SharedPreferences prefs = ctx.getSharedPreferences(
                    ctx.getPackageName() + "_preferences",
                    Context.MODE_PRIVATE);
            AppState.fcmRegId = prefs.getString("FcmRegId", null);
        }
        // The request is built twice from the same inputs, once for this log line and once for
        // sending.
        Log.d("FCMContentService",
                " ## setPush = " + RequestUrlBuilder.getInstance()
                        .buildSetPush(ctx,
                                AppSettings.prodId,
                                AppState.fcmRegId, setting,
                                getNetworkTypeName(ctx, bundle)));

        StockPushManager.getInstance().queryStocks(
                "TWQuery",
                RequestUrlBuilder.getInstance()
                        .buildSetPush(ctx,
                                AppSettings.prodId,
                                AppState.fcmRegId, setting,
                                getNetworkTypeName(ctx, bundle)),
                new TestLogCallback());

    }

    /**
     * Encodes every record's enabled flag, stores a readable copy under pushMessageStatus, then
     * sends the encoded form. Each enabled record adds 2 to the power of its numeric code. The
     * sent string is "1" or "0" for the store's ready flag, followed by that sum. Example: a ready
     * store with records 1 and 3 enabled and 2 disabled gives 2 + 8 = 10, sent as "110" and stored
     * as "1,Y;2,N;3,Y;".
     */
    public static void savePushStatus(Context ctx) {

        RecordStore mRecordStore = RecordStore.getInstance();
        Record item = null;
        int settingInt = 0;
        // Create a config string from record store
        String config = "";
        for (int i = 0; i < mRecordStore.getItems().size(); i++) {
            item = (Record) mRecordStore.getItems().get(i);
            // Each enabled record sets the bit at its code.
            if (item.enabled)
                settingInt += Math.pow(2, Integer.parseInt(item.code));
            config += item.code + "," + (item.enabled ? "Y" : "N") + ";";
        }
        String strSet = mRecordStore.isReady() ? "1" : "0";
        strSet += Integer.toString(settingInt);
        SecureStore.saveString(ctx, "pushMessageStatus", config);
        sendPushSetting(ctx, strSet);
    }

    /**
     * Same bitmask and ready prefix as savePushStatus, but nothing is written to SecureStore.
     */
    public static void sendPushStatus(Context ctx) {
        RecordStore mRecordStore = RecordStore.getInstance();
        Record item = null;
        int settingInt = 0;

        for (int i = 0; i < mRecordStore.getItems().size(); i++) {
            item = (Record) mRecordStore.getItems().get(i);
            if (item.enabled)
                settingInt += Math.pow(2, Integer.parseInt(item.code));
        }
        String strSet = mRecordStore.isReady() ? "1" : "0";
        strSet += Integer.toString(settingInt);
        sendPushSetting(ctx, strSet);
    }

    /**
     * True only for a non-blank string made entirely of ASCII '0' to '9'. Signs, decimal points
     * and spaces all fail, so " 12" is rejected even though it passes the blank check.
     */
    private static boolean isDigits(String number) {

        if (number == null || number.trim().length() == 0) {
            return false;
        }

        char[] chars = number.toCharArray();
        int i = 0;
        char value;
        for (i = 0; i < chars.length; i++) {
            value = chars[i];
            if (value >= '0' && value <= '9')
                continue;
            return false;
        }
        return true;
    }

    /**
     * Maps a mail center code to its name using two parallel lists matched by index: the code at
     * position i names centerName[i]. Returns "" when the code is null or absent, or when no lists
     * are configured.
     */
    public static String getMailCenterName(Context ctx, String strCode) {
        String mailName = "";
        String[] centerCode = null;
        String[] centerName = null;
        if (strCode == null) {
            return "";
        }

        // Properties.getProperty returns null for values that are not Strings. So when both string
        // forms are missing, the raw get() is tried for String[] values placed directly into the
        // Properties table.
        if (ConfigLoader.getConfig(ctx).getProperty("Mail_Center_Code") == null
                && ConfigLoader.getConfig(ctx).getProperty("Mail_Center_Name") == null) {
            if (ConfigLoader.getConfig(ctx).get("Mail_Center_Code") == null
                    && ConfigLoader.getConfig(ctx).get("Mail_Center_Name") == null) {
                centerCode = null;
                centerName = null;
            } else {
                centerCode = (String[]) ConfigLoader.getConfig(ctx).get("Mail_Center_Code");
                centerName = (String[]) ConfigLoader.getConfig(ctx).get("Mail_Center_Name");
            }
        } else {
            // In the string form, both lists are comma-separated and must line up entry for entry.
            centerCode = ConfigLoader.getConfig(ctx).getProperty("Mail_Center_Code").split(",");
            centerName = ConfigLoader.getConfig(ctx).getProperty("Mail_Center_Name").split(",");
        }

        int i = 0;
        for (i = 0; centerCode != null && i < centerCode.length; i++) {
            if (centerCode != null) {
                if (strCode.equals(centerCode[i])) {
                    mailName = centerName[i];
                    break;
                }
            }
        }

        return mailName;

    }

    // Concatenates the character codes of the string into one number.
    private static long toNumericKey(String str) {
        // A null string yields -1, which is below any key built from a non-empty string, since
        // those are never negative.
        if (str == null) {
            return -1;
        }

        StringBuilder sb = new StringBuilder();
        int len = str.length();
        for (int i = 0; i < len; i++) {
            sb.append((int) str.charAt(i));
        }
        // Example: "15" becomes 49 and 53 joined, that is 4953. Digits always map to the two-digit
        // codes 48 to 57, so digit strings of equal length keep their numeric order. Digit strings
        // longer than nine characters exceed the long range, and Long.parseLong then throws
        // NumberFormatException.
        return Long.parseLong(sb.toString());
    }

    /**
     * True only when an active network exists and reports itself both available and connected.
     */
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getNetworkInfo(context);
        if (info != null && true == info.isAvailable()
                && true == info.isConnected()) {
            return true;
        }
        return false;
    }

    /**
     * Opens a file in the app's private storage and returns its descriptor. A missing file raises
     * FileNotFoundException, which is an IOException, so the result is then null.
     */
    public static FileDescriptor openFileDescriptor(Context context,
                                                    String filename) {
        try {
            return context.openFileInput(filename).getFD();
        } catch (IOException ioe) {
            return null;
        }
    }

    /**
     * Returns two parallel comma-separated strings, market codes first and display names second,
     * built from the markets string in AppSettings. Taiwan entries come from TW_Code and TW_Name,
     * either as a string or as a String[] joined with commas. The China, Hong Kong and US groups
     * each add one fixed code, with a name taken from the messages file.
     */
    public static String[] getMarketCodes(Activity ac) {

        Properties cfg = ConfigLoader.getConfig(ac);
        Properties msg = ConfigLoader.getMessages(ac);

        String mks = AppSettings.getMarketsString();
        StringBuffer mksCode = new StringBuffer();
        StringBuffer mksName = new StringBuffer();
        // Matching uses indexOf, so a two-digit id counts wherever it appears in the string,
        // including across the boundary between neighbouring ids.
        if (mks.indexOf("01") > -1 || mks.indexOf("02") > -1
                || mks.indexOf("03") > -1 || mks.indexOf("04") > -1) {
            if (cfg.getProperty("TW_Code") != null) {
                mksCode.append(cfg.getProperty("TW_Code"));
            } else if (cfg.get("TW_Code") != null) {
                String[] codeSt = (String[]) cfg.get("TW_Code");
                for (int i = 0; i < codeSt.length; i++) {
                    if (i > 0)
                        mksCode.append(",");
                    mksCode.append(codeSt[i]);
                }
            }
            if (cfg.getProperty("TW_Name") != null) {
                mksName.append(cfg.getProperty("TW_Name"));
            } else if (cfg.get("TW_Name") != null) {
                String[] nameSt = (String[]) cfg.get("TW_Name");
                for (int i = 0; i < nameSt.length; i++) {
                    if (i > 0)
                        mksName.append(",");
                    mksName.append(nameSt[i]);
                }
            }
        }
        if (mks.indexOf("07") > -1 || mks.indexOf("08") > -1) {
            // Both buffers take a comma together, and that choice depends on the code buffer
            // alone. Example: two configured Taiwan codes plus market 09 give codes such as
            // A,B,09.
            if (mksCode.length() > 0) {
                mksCode.append(",");
                mksName.append(",");
            }
            mksCode.append("CN");
            mksName.append(msg.getProperty("CHINA_MARKET"));
        }
        if (mks.indexOf("09") > -1) {
            if (mksCode.length() > 0) {
                mksCode.append(",");
                mksName.append(",");
            }
            mksCode.append("09");
            String prop = "";
            // An hkType of "2" selects the _DELAY name key and anything else the plain one; usType
            // below works the same way.
            if (AppSettings.hkType.equalsIgnoreCase("2")) {
                prop = "HK_MARKET_DELAY";
            } else {
                prop = "HK_MARKET";
            }
            mksName.append(msg.getProperty(prop));
        }
        if (mks.indexOf("11") > -1 || mks.indexOf("12") > -1
                || mks.indexOf("13") > -1) {
            if (mksCode.length() > 0) {
                mksCode.append(",");
                mksName.append(",");
            }
            mksCode.append("US");
            String prop = "";
            if (AppSettings.usType.equalsIgnoreCase("2")) {
                prop = "US_MARKET_DELAY";
            } else {
                prop = "US_MARKET";
            }
            mksName.append(msg.getProperty(prop));
        }
        return new String[]{mksCode.toString(), mksName.toString()};
    }

    /**
     * Resolves the right-menu new-window list from config, trying the most specific key first:
     * _market_, then group_market_, then group_, then the bare key. Example: group "G" and market
     * "M" try _M_STOCK_DETAIL_FRAME_RIGHT_MENU_NEW_WINDOW, then G_M_..., then G_..., then
     * STOCK_DETAIL_FRAME_RIGHT_MENU_NEW_WINDOW. A null group or market is formatted as the text
     * "null"; the method returns null only when both are null.
     */
    public static String[] getStockDetailNewWindow(Context ctx, String group,
                                                   String market) {
        if (group == null && market == null) {
            return null;
        }

        if (ConfigLoader.getConfig(ctx).containsKey(
                String.format("_%s_STOCK_DETAIL_FRAME_RIGHT_MENU_NEW_WINDOW",
                        market))) {
            return ConfigLoader.getConfig(ctx).getProperty(
                    String.format(
                            "_%s_STOCK_DETAIL_FRAME_RIGHT_MENU_NEW_WINDOW",
                            market)).split(",");
        } else if (ConfigLoader.getConfig(ctx).containsKey(
                String.format(
                        "%s_%s_STOCK_DETAIL_FRAME_RIGHT_MENU_NEW_WINDOW",
                        group, market))) {
            return ConfigLoader.getConfig(ctx).getProperty(
                    String.format(
                            "%s_%s_STOCK_DETAIL_FRAME_RIGHT_MENU_NEW_WINDOW",
                            group, market)).split(",");
        } else if (ConfigLoader.getConfig(ctx).containsKey(
                String.format("%s_STOCK_DETAIL_FRAME_RIGHT_MENU_NEW_WINDOW",
                        group))) {
            return ConfigLoader.getConfig(ctx).getProperty(
                    String.format(
                            "%s_STOCK_DETAIL_FRAME_RIGHT_MENU_NEW_WINDOW",
                            group)).split(",");
        } else {
            return ConfigLoader.getConfig(ctx).getProperty(
                    "STOCK_DETAIL_FRAME_RIGHT_MENU_NEW_WINDOW").split(",");
        }

    }

    /**
     * Same fallback chain as getStockDetailNewWindow, but it reads the messages file and the
     * _MENU_NAME keys.
     */
    public static String[] getStockDetailMenuNames(Context ctx, String group,
                                                   String market) {
        if (group == null && market == null) {
            return null;
        }

        if (ConfigLoader.getMessages(ctx).containsKey(
                String.format("_%s_STOCK_DETAIL_FRAME_RIGHT_MENU_NAME", market))) {
            return ConfigLoader.getMessages(ctx).getProperty(
                    String.format("_%s_STOCK_DETAIL_FRAME_RIGHT_MENU_NAME",
                            market)).split(",");
        } else if (ConfigLoader.getMessages(ctx).containsKey(
                String.format("%s_%s_STOCK_DETAIL_FRAME_RIGHT_MENU_NAME",
                        group, market))) {
            return ConfigLoader.getMessages(ctx).getProperty(
                    String.format("%s_%s_STOCK_DETAIL_FRAME_RIGHT_MENU_NAME",
                            group, market)).split(",");
        } else if (ConfigLoader.getMessages(ctx).containsKey(
                String.format("%s_STOCK_DETAIL_FRAME_RIGHT_MENU_NAME", group))) {
            return ConfigLoader.getMessages(ctx).getProperty(
                    String.format("%s_STOCK_DETAIL_FRAME_RIGHT_MENU_NAME",
                            group)).split(",");
        } else {
            return ConfigLoader.getMessages(ctx).getProperty(
                    "STOCK_DETAIL_FRAME_RIGHT_MENU_NAME").split(",");
        }

    }

    /**
     * Picks one of two stored frame ids. A missing FRAME entry, or one equal to the exact literal
     * "FRAME_UP " with its trailing space, gives frameUp; any other value gives frameDown. Both
     * ids are read from AppState.extras, not from the bundle passed in.
     */
    public static int getFrameType(Bundle intent) {
        if (intent.getString("FRAME") == null) {
            return AppState.extras.getInt(ExtraKeys.frameUp);
        } else if (intent.getString("FRAME").equals(
                "FRAME_UP " + "")) {
            return AppState.extras.getInt(ExtraKeys.frameUp);
        } else {
            return AppState.extras
                    .getInt(ExtraKeys.frameDown);
        }
    }

    /**
     * Drops the newest entry of the page stack filled by pushPageState; an absent or empty stack
     * is left alone.
     */
    public static void removeLastPage() {
        if (AppState.extras
                .containsKey(ExtraKeys.pageStack)) {
            ArrayList<Bundle> pageStack = AppState.extras
                    .getParcelableArrayList(ExtraKeys.pageStack);
            int count = pageStack.size();
            if (count > 0) {
                pageStack.remove((count - 1));
            }
        }
    }

    /**
     * Maps the error codes -1 to -4 to message keys. Every other code, positive ones included,
     * falls back to NoFindNetworkErrorType. The result is null if the messages file lacks the key.
     */
    public static String getErrorMessage(Context ctx, int errorCode) {
        Properties msg = ConfigLoader.getMessages(ctx);
        if (-1 == errorCode) {
            return msg.getProperty("ZIPError");
        } else if (-2 == errorCode) {
            return msg.getProperty("NoFindSocket");
        } else if (-3 == errorCode) {
            return msg.getProperty("SocketDisconnect");
        } else if (-4 == errorCode) {
            return msg.getProperty("NoFindServerType");
        } else {
            return msg.getProperty("NoFindNetworkErrorType");
        }
    }

    /**
     * Reads an integer resource through the activity's Resources; an unknown id throws
     * Resources.NotFoundException.
     */
    public static int getIntResource(Activity ac, int id) {
        return ac.getResources().getInteger(id);
    }

    /**
     * Reads four bytes as a little-endian int, with b[offset] as the least significant byte, so
     * bytes 04 03 02 01 give 0x01020304. Masking with 0xFF stops negative bytes from
     * sign-extending. offset + 3 must lie inside the array.
     */
    public static int readIntLE(byte[] b, int offset) {
        return ((b[offset + 0] & 0xFF))
                | ((b[offset + 1] & 0xFF) << 8)
                | ((b[offset + 2] & 0xFF) << 16)
                | (((b[offset + 3] & 0xFF) << 24));
    }

    /**
     * Inverse of readIntLE: 0x01020304 becomes {04, 03, 02, 01}, so readIntLE(intToBytes(x), 0)
     * returns x.
     */
    public static byte[] intToBytes(int i) {
        byte[] result = new byte[4];
        result[0] = (byte) (i & 0xFF);
        result[1] = (byte) ((i >> 8) & 0xFF);
        result[2] = (byte) ((i >> 16) & 0xFF);
        result[3] = (byte) ((i >> 24) & 0xFF);
        return result;
    }

    /**
     * Returns null for null input; otherwise it decodes the whole array.
     */
    public static String bytesToString(byte[] b) {
        return (b == null) ? null : decodeUtf8(b, 0, b.length);
    }

    /**
     * Decodes len bytes from offset as UTF-8, then trims them. trim removes every character up to
     * U+0020, so zero padding at the end of a fixed-width field is dropped as well. If decoding
     * fails, including on an out-of-range offset or length, the stack trace is printed and "" is
     * returned.
     */
    public static String decodeUtf8(byte[] b, int offset, int len) {
        String value = "";
        try {
            value = new String(b, offset, len, "UTF-8");
            value = value.trim();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (RuntimeException re) {
            re.printStackTrace();
        }

        return value;
    }

    /**
     * Returns the active network's type name in upper case, such as WIFI or MOBILE. When the
     * bundle has a value for that key, the value is returned instead. Without an active network
     * the method returns the literal UNKNOW.
     */
    public static String getNetworkTypeName(Context context,
                                            Bundle networkTypeNames) {
        NetworkInfo info = getNetworkInfo(context);

        if (info != null) {
            String nInfo = info.getTypeName().toUpperCase();
            if (networkTypeNames == null)
                return nInfo;

            String name = networkTypeNames.getString(nInfo);

            if (name == null)
                return nInfo;

            return name;
        }

        return "UNKNOW";
    }

    /**
     * Hides the soft keyboard attached to the view's window; a null view does nothing.
     */
    public static void hideKeyboard(Activity activity, View v) {
        InputMethodManager inputManager = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        if (v != null) {
            inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    /**
     * Compares the listed fields of two items and returns the names that changed. Each changed
     * value is copied from latest into current, so the next call sees it as unchanged. The names
     * map to fields as follows: DEAL to changeAmount, UPDN_PRICE to errorText, RANGE to hintText,
     * NAME to amount, BUY to prevClose. A null on either side counts as no change, and unknown
     * names are skipped. Example: fields {DEAL} with values "1" and "2" returns [DEAL] and sets
     * current.changeAmount to "2".
     */
    public static ArrayList getChangedFields(STKItem current, STKItem latest,
                                             String[] fields) {

        ArrayList changes = new ArrayList();
        String fieldName;
        for (int i = 0; i < fields.length; i++) {
            fieldName = fields[i];
            if (fieldName.equals("DEAL")
                    && current.changeAmount != null
                    && latest.changeAmount != null
                    && !current.changeAmount.equals(latest.changeAmount)) {
                changes.add(fieldName);
                current.changeAmount = latest.changeAmount;
            } else if (fieldName.equals("UPDN_PRICE") && current.errorText != null
                    && latest.errorText != null
                    && !current.errorText.equals(latest.errorText)) {
                changes.add(fieldName);
                current.errorText = latest.errorText;
            } else if (fieldName.equals("RANGE") && current.hintText != null
                    && latest.hintText != null && !current.hintText.equals(latest.hintText)) {
                changes.add(fieldName);
                current.hintText = latest.hintText;
            } else if (fieldName.equals("NAME") && current.amount != null
                    && latest.amount != null && !current.amount.equals(latest.amount)) {
                changes.add(fieldName);
                current.amount = latest.amount;
            } else if (fieldName.equals("BUY") && current.prevClose != null
                    && latest.prevClose != null && !current.prevClose.equals(latest.prevClose)) {
                changes.add(fieldName);
                current.prevClose = latest.prevClose;
            } else if (fieldName.equals("UPDN_PRICE") && current.errorText != null
                    && latest.errorText != null && !current.errorText.equals(latest.errorText)) {
                changes.add(fieldName);
                current.errorText = latest.errorText;
            }
        }
        return changes;
    }

    /**
     * Loads the animation resource and starts it on the view. An INVISIBLE view is first made
     * VISIBLE so the animation shows; a GONE view stays GONE. An AnimationHideListener built for
     * the view receives the animation's callbacks.
     */
    public static void animateView(Context context, View view, int animRes) {
        Animation hidingOverlay = AnimationUtils.loadAnimation(context,
                animRes);
        if (hidingOverlay != null) {
            if (view.getVisibility() == View.INVISIBLE)
                view.setVisibility(View.VISIBLE);
            hidingOverlay.setAnimationListener(new AnimationHideListener(view));
            view.startAnimation(hidingOverlay);
        }

    }

    // Looks up an alert text by exact code, then by numeric "low-high" range keys,
    // then by "**" keys sharing the code's first two characters.
    public static String getAlertMessage(Context context, String code) {
        String alertRules = "";

        // The whole alert_list resource is read into memory and parsed on every call; nothing is
        // cached between calls.
        InputStream in = context.getResources().openRawResource(
                AlertResourceIds.alert_list);

        byte[] ba = null;
        try {
            ByteArrayOutputStream bout = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int len;
            while ((len = in.read(buf, 0, buf.length)) != -1)
                bout.write(buf, 0, len);

            ba = bout.toByteArray();
        } catch (IOException e) {
            // a failed read leaves ba null and is handled below
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                // nothing more to do
            }
        }

        if (ba == null) {
            return null;
        }

        try {
            alertRules = new String(ba, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            alertRules = bytesToString(ba);
            e.printStackTrace();
        }

        Hashtable<String, String> hash = new Hashtable<String, String>();
        // Lines are split on CRLF only, so a file with bare LF breaks becomes a single rule. Each
        // line is split at its first '=': a key cannot contain '=' but a value can. A later
        // duplicate key replaces an earlier one, and any line without '=' makes substring(0, -1)
        // throw.
        String[] rules = alertRules.split("\r\n");
        String rule;

        for (int i = 0; i < rules.length; i++) {
            rule = rules[i];
            int equalSignIdx = rule.indexOf("=");
            hash.put(rule.substring(0, equalSignIdx),
                    rule.substring(equalSignIdx + 1));
        }

        // An exact match wins first. Range keys are tried only for all-digit codes, and bounds are
        // compared through toNumericKey. Example: code "15" against key "10-20" gives 4953, which
        // lies between 4948 and 5048, so it is a hit. Code "5" gives 53 and falls outside, because
        // a shorter code always compares below a longer bound. Hashtable iteration order is
        // unspecified, so when ranges overlap, which one wins is not fixed.
        if (hash.containsKey(code)) {
            return (String) hash.get(code);
        } else if (isDigits(code)) {
            Set set = hash.keySet();
            Iterator iterator = set.iterator();
            while (iterator.hasNext()) {
                rule = (String) iterator.next();
                int dash;
                if (rule.contains("-")) {
                    dash = rule.indexOf("-");
                    String lower = rule.substring(0, dash)
                            .trim();
                    String hight = rule.substring(dash + 1)
                            .trim();

                    long target = toNumericKey(code);
                    if ((target >= toNumericKey(lower)) && (target <= toNumericKey(hight))) {
                        return (String) hash.get(rule);
                    }
                }
            }
        }

        // The wildcard stage needs two characters. A key containing "**" matches when its first
        // two characters equal the code's, so a key like "AB**" answers code "AB12". Codes shorter
        // than two characters, and codes matched nowhere, return null.
        if (code.length() < 2) {
            return null;
        }
        String code2 = code.substring(0, 2);
        Set set = hash.keySet();
        Iterator iterator = set.iterator();
        while (iterator.hasNext()) {
            rule = (String) iterator.next();
            if (rule.contains("**") && (rule.substring(0, 2).equals(code2))) {
                return (String) hash.get(rule);
            }
        }

        return null;
    }

    /**
     * Returns characters 8 to 9 and 10 to 11 joined with a colon, so a string whose positions 8 to
     * 11 read 1530 gives 15:30. Strings shorter than 12 characters throw
     * StringIndexOutOfBoundsException.
     */
    public static String formatTime(String time) {
        return time.substring(8, 10) + ":" + time.substring(10, 12);
    }

    /**
     * Same test as isNetworkAvailable, plus the active network's type must be 1,
     * ConnectivityManager.TYPE_WIFI.
     */
    public static boolean isWifiAvailable(Context context) {
        NetworkInfo info = getNetworkInfo(context);

        if (info != null && true == info.isAvailable() && true == info.isConnected() && 1 == info.getType()) {
            return true;
        }
        return false;
    }

    /**
     * Same fallback chain as getStockDetailNewWindow, but over the _MENU_CODE config keys.
     */
    public static String[] getStockDetailCodes(Context ctx, String group,
                                               String market) {
        if (group == null && market == null) {
            return null;
        }

        if (ConfigLoader.getConfig(ctx).containsKey(
                String.format("_%s_STOCK_DETAIL_FRAME_RIGHT_MENU_CODE", market))) {
            return ConfigLoader.getConfig(ctx).getProperty(
                    String.format("_%s_STOCK_DETAIL_FRAME_RIGHT_MENU_CODE",
                            market)).split(",");
        } else if (ConfigLoader.getConfig(ctx).containsKey(
                String.format("%s_%s_STOCK_DETAIL_FRAME_RIGHT_MENU_CODE", group, market))) {
            return ConfigLoader.getConfig(ctx).getProperty(
                    String.format("%s_%s_STOCK_DETAIL_FRAME_RIGHT_MENU_CODE", group,
                            market)).split(",");
        } else if (ConfigLoader.getConfig(ctx).containsKey(
                String.format("%s_STOCK_DETAIL_FRAME_RIGHT_MENU_CODE", group))) {
            return ConfigLoader.getConfig(ctx).getProperty(
                    String.format("%s_STOCK_DETAIL_FRAME_RIGHT_MENU_CODE", group))
                    .split(",");
        } else {
            return ConfigLoader.getConfig(ctx).getProperty(
                    "STOCK_DETAIL_FRAME_RIGHT_MENU_CODE").split(",");
        }

    }

    /**
     * Saves a snapshot of a list screen onto the page stack. The bundle's ItemSet and ItemPosition
     * are stored together with the selected item and an itemId-to-index bundle. The stack is then
     * written back to AppState.extras and is created on first use. Example: items A, B, C at
     * position 1 store item B and indexes {A:0, B:1, C:2}.
     */
    public static void pushPageState(Bundle bundle) {
        int position;
        STKItem item;
        Bundle state = null;
        ArrayList<Bundle> pageStack;

        if (AppState.extras
                .containsKey(ExtraKeys.pageStack)) {
            pageStack = AppState.extras
                    .getParcelableArrayList(ExtraKeys.pageStack);
        } else {
            pageStack = new ArrayList<Bundle>();
        }

        state = new Bundle();

        ArrayList<STKItem> items = new ArrayList<STKItem>();
        // ItemSet must be present, or calling iterator() on null throws; its elements must be
        // STKItem instances.
        for (Iterator i = bundle.getParcelableArrayList("ItemSet").iterator(); i
                .hasNext(); ) {
            items.add((STKItem) i.next());
        }
        position = bundle.getInt("ItemPosition");
        Bundle itemOidIndexes = new Bundle();
        // If two items share an itemId, the later index overwrites the earlier one.
        for (int i = 0; i < items.size(); i++) {

            item = items.get(i);
            itemOidIndexes.putInt(item.itemId, i);
        }

        // Save the items.
        state.putParcelableArrayList(ExtraKeys.itemList,
                items);
        state.putInt(ExtraKeys.itemPosition,
                position);
        // position must be a valid index into items, or get throws IndexOutOfBoundsException; an
        // empty ItemSet always fails here.
        state.putParcelable(ExtraKeys.item,
                items.get(position));
        state.putBundle(ExtraKeys.itemIndexes,
                itemOidIndexes);

        pageStack.add(state);

        AppState.extras.putParcelableArrayList(
                ExtraKeys.pageStack, pageStack);
    }

    /**
     * Returns the newest pushed state without removing it, or null when the stack is absent or
     * empty; removeLastPage is the matching pop.
     */
    public static Bundle peekPageState() {
        if (AppState.extras
                .containsKey(ExtraKeys.pageStack)) {
            ArrayList<Bundle> pageStack = AppState.extras
                    .getParcelableArrayList(ExtraKeys.pageStack);
            int count = pageStack.size();
            if (count > 0) {
                return pageStack.get(count - 1);
            }
        }
        return null;
    }

    /**
     * Collects each item's itemId in order. Null input gives null, and an empty list gives an
     * empty array.
     */
    public static String[] getItemCodes(ArrayList<STKItem> items) {

        if (items != null) {
            String[] itemCodes = new String[items.size()];
            for (int i = 0; i < items.size(); i++) {
                itemCodes[i] = (items.get(i)).itemId;
            }
            return itemCodes;
        }
        return null;
    }

    /**
     * Inverse of getItemCodes: each code becomes a new STKItem with only itemId set, so every
     * other field keeps its default. Null input gives null.
     */
    public static ArrayList<STKItem> toStkItems(String[] itemCodes) {
        if (itemCodes != null) {
            ArrayList<STKItem> items = new ArrayList<STKItem>();
            STKItem item;

            for (int i = 0; i < itemCodes.length; i++) {
                item = new STKItem();
                item.itemId = itemCodes[i];
                items.add(item);
            }
            return items;
        }
        return null;
    }
}
