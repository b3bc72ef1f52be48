/*
 * Builds request URLs for quote data, chart images and login reporting. The quote and image
 * builders each call DeviceInfo.reportLogin and then reach buildUrl, which calls it too, picks a
 * host from the server code, appends the API path and a query string, and passes the result to
 * addAuthorizedParams to add a timestamp, a signature from DesEncryptor and fixed product
 * parameters. The login-info URLs skip both steps and are assembled by plain concatenation.
 */
package com.drateto.appwidget;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.drateto.appwidget.constants.AppConstants;
import com.drateto.appwidget.constants.WidgetTypes;
import com.drateto.appwidget.util.DeviceInfo;
import com.drateto.appwidget.util.DesEncryptor;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

public class UrlBuilder {
    /**
     * Server codes "CHT" and "FET" select their own hosts and any other code the third; server
     * must be non-null. Each map entry becomes key=value through String.format with no URL
     * encoding, in the map's iteration order, which a HashMap does not fix.
     */
    public static String buildUrl(Context context, String server, String api, Map params) {
        DeviceInfo.reportLogin(context, AppConstants.appCode, WidgetTypes.typeCode, server);
        StringBuilder url = new StringBuilder();
        if (true == server.equals("CHT")) {
            url.append("http://quote-a.example/");
        } else if (true == server.equals("FET")) {
            url.append("http://quote-b.example/");
        } else {
            url.append("http://quote-c.example/");
        }
        url.append(api);
        // With null params no "?" is added here, and addAuthorizedParams then opens the query
        // itself.
        if (params != null) {
            ArrayList paramList = new ArrayList();
            for (Map.Entry entry : (Set<Map.Entry>) params.entrySet()) {
                paramList.add(String.format("%s=%s", entry.getKey(), entry.getValue()));
            }
            url.append("?");
            url.append(TextUtils.join("&", paramList));
        }
        return addAuthorizedParams(url.toString());
    }

    /**
     * Both stock builders join the codes with commas into "stks"; this one joins fields
     * unconditionally, while buildStocksUrl omits "fields" when it is null or empty.
     */
    public static String buildBatchQuoteUrl(Context context, String server, String[] stocks, String[] fields) {
        DeviceInfo.reportLogin(context, AppConstants.appCode, WidgetTypes.typeCode, server);
        HashMap params = new HashMap();
        params.put("stks", TextUtils.join(",", stocks));
        params.put("fields", TextUtils.join(",", fields));
        return buildUrl(context, server, "SpStks_mtk", params);
    }

    public static String buildStocksUrl(Context context, String server, String[] stocks, String[] fields) {
        DeviceInfo.reportLogin(context, AppConstants.appCode, WidgetTypes.typeCode, server);
        HashMap params = new HashMap();
        params.put("stks", TextUtils.join(",", stocks));
        if (fields != null && fields.length > 0) {
            params.put("fields", TextUtils.join(",", fields));
        }
        return buildUrl(context, server, "SpStks_mtk", params);
    }

    /**
     * C is sent only for a non-null colour and ALPHA only for 0 to 255, so -1 leaves it out.
     * bgColor goes as a signed decimal: 0xff000000 becomes "-16777216".
     */
    public static String buildStockImageUrl(Context context, String server, String chartType, String stockId, int width, int height, String color, int bgColor, int alpha) {
        DeviceInfo.reportLogin(context, AppConstants.appCode, WidgetTypes.typeCode, server);
        HashMap params = new HashMap();
        params.put("CT", chartType);
        params.put("ID", stockId);
        params.put("W", String.valueOf(width));
        params.put("H", String.valueOf(height));
        params.put("BC", String.valueOf(bgColor));
        if (color != null) {
            params.put("C", color);
        }
        if (alpha >= 0 && alpha <= 255) {
            params.put("ALPHA", String.valueOf(alpha));
        }
        return buildUrl(context, server, "stkimg_android_mtk.asp", params);
    }

    public static String buildWidgetUrl(Context context, String server, String stockId, int width, int height, String color, int bgColor, int alpha) {
        DeviceInfo.reportLogin(context, AppConstants.appCode, WidgetTypes.typeCode, server);
        // Out-of-range sizes are replaced, not moved to the nearest edge: width 0 or 600 becomes
        // 480, height 0 or 500 becomes 300. A null colour defaults to "DAYTICK", and the chart
        // type is always "widget".
        if (width < 1 || width > 480) {
            width = 480;
        }
        if (height < 1 || height > 300) {
            height = 300;
        }
        if (color == null) {
            color = "DAYTICK";
        }
        return buildStockImageUrl(context, server, "widget", stockId, width, height, color, bgColor, alpha);
    }

    // Appends the timestamp-based signature parameters the quote server expects
    public static String addAuthorizedParams(String url) {
        String productCode = "MTKEASY";
        String serialNo = "com.drateto.easy";
        try {
            // The 14-digit timestamp is in Asia/Taipei time whatever the device's own zone.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
            sdf.setTimeZone(TimeZone.getTimeZone("Asia/Taipei"));
            String timestamp = sdf.format(new Date());
            // Characters 10 to 13 of the timestamp are its minutes and seconds; with the first two
            // letters of product and serial this gives an eight-character key, e.g. "3456" gives
            // "3456MTco", so the key changes every second.
            String sdxKey = timestamp.substring(10, 14) + productCode.substring(0, 2) + serialNo.substring(0, 2);
            String sdx = DesEncryptor.encryptDes(timestamp + productCode + serialNo, sdxKey, true);
            String smx = "EASY";
            StringBuffer sb = new StringBuffer(url);
            // Joins with "&" when the URL already carries a query, otherwise opens one with "?".
            if (url.indexOf("?") < 0) {
                sb.append("?");
            } else {
                sb.append("&");
            }
            sb.append("old=1").append("&");
            sb.append("timestamp=").append(timestamp).append("&");
            sb.append("product=").append(productCode).append("&");
            sb.append("SN=").append(serialNo).append("&");
            sb.append("SDX=").append(sdx).append("&");
            sb.append("SMX=").append(smx).append("&");
            sb.append("KEY=").append("YOUR_API_KEY");
            return sb.toString();
        } catch (Exception e) {
            ColorDialogHelper.logError("NetworkClient addAuthorizedParam Error", e);
            return url;
        }
    }

    /**
     * Takes model and OS version from Build, each URL-encoded as UTF-8, and leaves a blank value
     * when encoding throws; cpno, sno, pushsno and toll_issub are always sent empty.
     */
    public static String buildLoginInfoUrlForDevice(String org, String pid, String hid, String ver, String cip, String mdvpn, String appid, String tollOp, String tollUid, String startT, String loginT) {
        String encodedModel = "";
        try {
            encodedModel = URLEncoder.encode(Build.MODEL, "utf-8");
        } catch (UnsupportedEncodingException e) {}
        String encodedSdk = "";
        try {
            encodedSdk = URLEncoder.encode(String.valueOf(Build.VERSION.SDK_INT).replaceAll(";", "@"), "utf-8");
        } catch (Exception e) {}
        return buildLoginInfoUrl(org, pid, encodedModel, encodedSdk, hid, ver, "", cip, mdvpn, "", appid, "", tollOp, tollUid, "", startT, loginT);
    }

    public static String buildLoginInfoUrl(String org, String pid, String dtype, String os, String hid, String ver, String cpno, String cip, String mdvpn, String sno, String appid, String pushsno, String toll_op, String toll_uid, String toll_issub, String start_t, String login_t) {
        // Arguments are joined as given with no encoding, so each must already be URL-safe; a null
        // argument appears as "null".
        return "https://login.example/stockapi/pnlogin_getinfo.asp?org=" + org +
               "&pid=" + pid +
               "&dtype=" + dtype +
               "&os=" + os +
               "&hid=" + hid +
               "&ver=" + ver +
               "&cpno=" + cpno +
               "&cip=" + cip +
               "&mdvpn=" + mdvpn +
               "&sno=" + sno +
               "&appid=" + appid +
               "&pushsno=" + pushsno +
               "&toll_op=" + toll_op +
               "&toll_uid=" + toll_uid +
               "&toll_issub=" + toll_issub +
               "&start_t=" + start_t +
               "&login_t=" + login_t;
    }
}
