/*
 * Builds the login log request URL. buildJustLogUrl appends eighteen query parameters to a fixed
 * endpoint. buildJustLogUrlFromDevice takes the device model and SDK level from Build, passes
 * empty strings for several fields, and forwards everything to buildJustLogUrl.
 */
package app.login.util;

import android.os.Build;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class LoginLogUrl {

    public static String buildJustLogUrl(final String org,
                                         final String pid,
                                         final String dtype, final String os,
                                         final String hid, final String ver,
                                         final String cpno, final String cip,
                                         final String mdvpn, final String sno,
                                         final String appid,
                                         final String pushsno,
                                         final String toOperator,
                                         final String tollId,
                                         final String tollIsSub,
                                         final String starttime,
                                         final String logintime,
                                         final String wtType) {
        // Values are concatenated exactly as given, with no URL encoding, so callers must encode
        // anything that may contain &, = or spaces. A null argument appears as the text null.
        return "https://log.example/stockapi/justlog.asp?" +
                "org=" + org +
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
                "&toll_op=" + toOperator +
                "&toll_uid=" + tollId +
                "&toll_issub=" + tollIsSub +
                "&start_t=" + starttime +
                "&login_t=" + logintime +
                "&wttype=" + wtType;
    }

    public static String buildJustLogUrlFromDevice(final String org, final String pid, final String registrationId,
                                                   final String appSn, final String operator,
                                                   final String localIp, final String mdvpn, final String packageName,
                                                   final String tollId, final String tollIsSub,
                                                   final String startTime, final String loginTime, final String wtType) {

        String deviceModel = "";
        try {
            // Only the model and SDK values are URL-encoded here; all other arguments pass through
            // unchanged.
            deviceModel = URLEncoder.encode(Build.MODEL, "utf-8");
        } catch (UnsupportedEncodingException e) {
            //ignore me, won't happen in real lifecycle
        }
        String sdk = "";
        try {
            // Any exception here leaves the os parameter empty instead of failing the whole URL.
            sdk = URLEncoder.encode(String.valueOf(Build.VERSION.SDK_INT).replaceAll(";", "@"),
                    "utf-8");
        } catch (Exception e) {
            sdk = "";
        }
        // Positional mapping: model goes to dtype, SDK to os, registrationId to hid and appSn to
        // ver, and a null operator becomes an empty cpno. tollId fills toll_op and tollIsSub fills
        // toll_uid, while sno, pushsno and toll_issub are sent empty.
        return LoginLogUrl.buildJustLogUrl(org, pid,
                deviceModel, sdk, registrationId,
                appSn, (operator == null) ? "" : operator, localIp, mdvpn,
                "", packageName,
                "", tollId, tollIsSub, "", startTime, loginTime, (wtType == null) ? "" : wtType);
    }

}
