/*
 * Adds signed query parameters to a URL: the current timestamp, the product and SN codes, a DES
 * signature of those three, and fixed SMX and KEY values.
 */
package com.drateto.function.login;

import android.annotation.SuppressLint;
import android.util.Log;

import com.drateto.function.object.DesEncryptor;

import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint({"NewApi"})
public class UrlAuthorizer {
    private static UrlAuthorizer INSTANCE = new UrlAuthorizer();
    public static boolean enabled = true;

    private UrlAuthorizer() {
    }

    public static String addAuthorizedParam(String url) {
        try {
            String timestamp = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
            // The DES key is the minutes and seconds of the timestamp followed by the first two
            // characters of the product and SN strings. At 12:34:56 the key starts with 3456.
            String desKey = timestamp.substring(10, 14) + "FER".substring(0, 2) + "YOUR_APP_ID".substring(0, 2);
            String signature = DesEncryptor.encryptDes(timestamp + "FER" + "YOUR_APP_ID", desKey, true);
            StringBuffer stringBuffer = new StringBuffer(url);
            // Uses ? for a URL without a query and & otherwise.
            if (url.indexOf("?") < 0) {
                stringBuffer.append("?");
            } else {
                stringBuffer.append("&");
            }
            return stringBuffer.append("timestamp=").append(timestamp).append("&").append("product=").append("FER").append("&").append("SN=").append("YOUR_APP_ID").append("&").append("SDX=").append(signature).append("&").append("SMX=").append("TWSEDA").append("&").append("KEY=").append("YOUR_API_KEY").toString();
        } catch (Exception e) {
            Log.e(UrlAuthorizer.class.toString(), "NetworkClient addAuthorizedParam Error", e);
            return url;
        }
    }
}
