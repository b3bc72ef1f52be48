/*
 * A Runnable that reports a login once per new token. It picks a network label, gathers values
 * from resources, LoginRecorder and its constructor arguments, builds the URL with
 * LoginLogUrl.buildJustLogUrlFromDevice, and sends it through JsonHttpClient while ignoring the
 * reply.
 */
package app.login.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.drateto.function.StringResourceIds;

/**
 * Background task that, when the token differs from the last one, reads the
 * active network type and sends a log request to the server.
 */
class LoginLogTask implements Runnable {

    final Context context;
    final String lastToken;
    final String token;
    final String apName;
    final String wtType;
    final String org;
    final String clientIp;

    LoginLogTask(String lastToken, String token, Context context, String packageName, String org, String clientIp, String wireTestType) {
        this.lastToken = lastToken;
        this.token = token;
        this.context = context;
        this.apName = packageName;
        this.org = org;
        this.clientIp = clientIp;
        this.wtType = wireTestType;
    }

    @Override
    public void run() {

        // An unchanged token sends nothing. token must be non-null because equals is called on it,
        // while lastToken may be null.
        if (!token.equals(lastToken)) {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            final NetworkInfo nwInfo = manager.getActiveNetworkInfo();

            // Stays the literal text "null" when there is no active network or background data is
            // off. Network types other than mobile and Wi-Fi are sent as their numeric constant.
            String mdvpn = "null";
            if (nwInfo != null && manager.getBackgroundDataSetting()) {
                int type = nwInfo.getType();
                switch (type) {
                    case ConnectivityManager.TYPE_MOBILE:
                        mdvpn = "MOBILE";
                        break;
                    case ConnectivityManager.TYPE_WIFI:
                        mdvpn = "WIFI";
                        break;
                    default:
                        mdvpn = String.valueOf(type);
                        break;
                }
            }

            String org = this.org;
            String pid = context.getResources().getString(StringResourceIds.app_pid) + "";
            String hid = (LoginRecorder.fcmRegId == null) ? "" : LoginRecorder.fcmRegId;
            String appver = context.getResources().getString(StringResourceIds.app_sn);
            String cpno = (clientIp == null) ? "" : clientIp;
            String cip = LoginRecorder.getLocalIp();
            String appid = context.getPackageName();
            // A package name of "INTERNET" is sent as an empty app name.
            String appname = apName.equals("INTERNET") ? "" : apName;
            String starttime = token;
            String wttype = (wtType == null) ? "" : wtType;
            String logintime = token;

            // Arguments are positional: appname fills the tollId parameter, the empty string fills
            // tollIsSub, and the token serves as both start time and login time.
            String url = LoginLogUrl.buildJustLogUrlFromDevice(org, pid, hid,
                    appver, cpno, cip,
                    mdvpn, appid,
                    appname,
                    "", starttime, logintime, wttype);

            JsonHttpClient.getInstance().requestJson(url);

        }
    }
}
