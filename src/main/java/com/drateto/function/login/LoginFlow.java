/*
 * Runs the startup login sequence. startLogin builds a device login URL and sends it on a new
 * thread, and starts a second thread for the currency-code request. Then, on the calling thread,
 * it fills the currency flag table, reports push status, checks the unique-ID and TTS settings,
 * and finally connects the TWQuery and TWPush servers. The two HTTP replies only reach
 * AuthLogCallback and ExchangeRateCallback, and the ResultListener is told success from
 * checkUniqueAndTts without waiting for either. Shared state lives in SharedDataHolder,
 * AppSettings and the package "_preferences" file that TestServerIpEditor also writes.
 */
package com.drateto.function.login;

import android.app.Activity;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;

import app.net.ConnectionManager;
import app.net.HttpGetTask;
import app.net.HttpRequest;
import app.net.ServerInfo;
import app.skin.util.ConfigLoader;
import app.skin.util.SecureStore;
import app.melmelix.AuthUtil;
import app.melmelix.AuthUtils;
import com.drateto.appwidget.UrlBuilder;
import com.drateto.function.DrawableIds;
import com.drateto.function.StringResourceIds;
import com.drateto.function.notify.AlertSettings;
import com.drateto.function.notify.AppUtils;
import com.drateto.function.object.SharedDataHolder;
import com.drateto.variable.object.AppSettings;
import com.drateto.variable.object.DeviceInfo;
import com.drateto.widget.dialog.DialogFactory;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Properties;

public class LoginFlow {

    /**
     * Gates every debug log here and in the two callbacks, which read it through their owner
     * reference.
     */
    boolean debug = false;
    /**
     * Package-visible so AuthLogCallback and ExchangeRateCallback log under the same tag.
     */
    static String TAG = "M";
    private ResultListener listener;
    private Properties networkProps;
    private Activity activity;
    protected SharedPreferences prefs;
    private Properties labels;

    private final int STATE_IDLE = 0;
    private final int CODE_888 = 888;
    private final int CODE_502 = 502;
    private final int CODE_507 = 507;

    private final int RESULT_OK = 0;
    private final int RESULT_ONE = 1;
    private final int RESULT_TWO = 2;
    private final int RESULT_THREE = 3;
    private final int RESULT_FOUR = 4;

    /**
     * properties1 is read for labels and must be non-null when the unique-ID notice is shown.
     * properties2 is read for NetworkTypeName and may be null.
     */
    public LoginFlow(Activity activity, Properties properties1, Properties properties2, ResultListener listener) {
        this.activity = activity;
        this.labels = properties1;
        this.networkProps = properties2;
        this.listener = listener;
        // These preferences come from ConfigLoader and are only read within this class;
        // checkUniqueAndTts opens the package "_preferences" file separately.
        this.prefs = ConfigLoader.getDefaultPreferences(activity);
    }

    /**
     * Connects the TWQuery/TWPush servers known to the connection manager.
     */
    private void releaseTwSessions() {
        ConnectionManager manager = ConnectionManager.getInstance();
        // Walks every registered server and matches names exactly and case-sensitively, so only
        // those two entries are connected. The debug log uses an empty tag.
        Enumeration serverList = manager.getServers().elements();
        while (serverList.hasMoreElements()) {
            ServerInfo info = (ServerInfo) serverList.nextElement();
            if (this.debug) {
                Log.d("", "YYYYYYYYYYYYYYY    " + info.name);
            }
            if (info.name.equals("TWQuery") || info.name.equals("TWPush")) {
                manager.connect(info.name);
            }
        }
    }

    /**
     * Fetch exchange rate currency codes
     */
    private void fetchExchangeRateCodes() {
        HttpRequest request = new HttpRequest();
        // UrlAuthorizer appends the timestamp, product, signature and key query string before the
        // URL is sent.
        request.url = UrlAuthorizer.addAuthorizedParam("https://forex.example/SpJsonForexCode");
        if (this.debug) {
            Log.d(TAG, "DratetoLogin dratetoHttpParams.url  = " + request.url);
        }
        // The reply is parsed by ExchangeRateCallback, which fills the currency lists in
        // SharedDataHolder.
        request.listener = new ExchangeRateCallback(this);
        request.timeout = 0;
        request.responseType = 2;
        HttpGetTask httpGetTask = new HttpGetTask(request);
        // Runs on its own thread, so this method returns before the currency lists are filled.
        new Thread(httpGetTask).start();
    }

    /**
     * Check unique ID and TTS settings
     */
    private void checkUniqueAndTts() {
        // Without a unique ID the notice is shown at most once: the SHOW_NO_UNIQUE_MSG flag is
        // committed before the dialog appears. A showNoUniqueMsg value in SecureStore also
        // suppresses it.
        if (!AppSettings.hasUnique) {
            SharedPreferences localPrefs = this.activity.getSharedPreferences(AppSettings.getPackageName() + "_preferences", 0);
            String value = SecureStore.loadString(this.activity, AppSettings.prodId + "showNoUniqueMsg");
            if (value == null && !localPrefs.getBoolean("SHOW_NO_UNIQUE_MSG", false)) {
                SharedPreferences.Editor editor = localPrefs.edit();
                editor.putBoolean("SHOW_NO_UNIQUE_MSG", true);
                editor.commit();
                // A missing CAN_NOT_GET_UNIQUE label formats as an empty message.
                DialogFactory.createNotice(this.activity, String.format(this.labels.getProperty("CAN_NOT_GET_UNIQUE", ""), DeviceInfo.uniqueId), null).show();
            }
        }
        // Any nonzero auth status clears the auth flag.
        if (AuthUtil.getStatus() != 0) {
            AuthUtil.setAuthFlag(this.activity, false);
        }
        // AlertSettings is initialised only when no TTS value is stored for this product and
        // unique ID.
        String check = SecureStore.loadString(this.activity, "TTS_" + AppSettings.prodId + "_" + AppSettings.uniqueId);
        if (check == null) {
            AlertSettings.init(this.activity);
        }
        // Reports result 0 with no bundle on every path, before releaseTwSessions runs and without
        // waiting for either HTTP reply.
        this.listener.onResult(0, null);
    }

    /**
     * Populate SharedDataHolder.settingsData with currency flag drawables
     */
    private void putCurrencyCodes() {
        // Maps each code, including suffixed variants such as USDD and NTDD, to a flag drawable.
        // Several codes share one: CNH, CNY, PGDD and PGDDH.AB all use the cny flag.
        SharedDataHolder.settingsData.putInt("NTD", DrawableIds.twd);
        SharedDataHolder.settingsData.putInt("AUD", DrawableIds.aud);
        SharedDataHolder.settingsData.putInt("CAD", DrawableIds.cad);
        SharedDataHolder.settingsData.putInt("CHF", DrawableIds.chf);
        SharedDataHolder.settingsData.putInt("CNH", DrawableIds.cny);
        SharedDataHolder.settingsData.putInt("CNY", DrawableIds.cny);
        SharedDataHolder.settingsData.putInt("DKK", DrawableIds.dkk);
        SharedDataHolder.settingsData.putInt("EUR", DrawableIds.eur);
        SharedDataHolder.settingsData.putInt("GBP", DrawableIds.gbp);
        SharedDataHolder.settingsData.putInt("HKD", DrawableIds.hkd);
        SharedDataHolder.settingsData.putInt("HUGE_USD", DrawableIds.usd);
        SharedDataHolder.settingsData.putInt("IDR", DrawableIds.idr);
        SharedDataHolder.settingsData.putInt("INR", DrawableIds.inr);
        SharedDataHolder.settingsData.putInt("JPY", DrawableIds.jpy);
        SharedDataHolder.settingsData.putInt("KRW", DrawableIds.krw);
        SharedDataHolder.settingsData.putInt("MYR", DrawableIds.myr);
        SharedDataHolder.settingsData.putInt("MOP", DrawableIds.mop);
        SharedDataHolder.settingsData.putInt("MXN", DrawableIds.mxn);
        SharedDataHolder.settingsData.putInt("NZD", DrawableIds.nzd);
        SharedDataHolder.settingsData.putInt("PHP", DrawableIds.php);
        SharedDataHolder.settingsData.putInt("SEK", DrawableIds.sek);
        SharedDataHolder.settingsData.putInt("SGD", DrawableIds.sgd);
        SharedDataHolder.settingsData.putInt("THB", DrawableIds.thb);
        SharedDataHolder.settingsData.putInt("TRY", DrawableIds.tryflag);
        SharedDataHolder.settingsData.putInt("USD", DrawableIds.usd);
        SharedDataHolder.settingsData.putInt("VND", DrawableIds.vnd);
        SharedDataHolder.settingsData.putInt("ZAR", DrawableIds.zar);
        SharedDataHolder.settingsData.putInt("USDD", DrawableIds.usd);
        SharedDataHolder.settingsData.putInt("NTBD", DrawableIds.twd);
        SharedDataHolder.settingsData.putInt("NTDD", DrawableIds.twd);
        SharedDataHolder.settingsData.putInt("JPYD", DrawableIds.jpy);
        SharedDataHolder.settingsData.putInt("PGDD", DrawableIds.cny);
        SharedDataHolder.settingsData.putInt("PGDDH.AB", DrawableIds.cny);
        SharedDataHolder.settingsData.putInt("HKDD", DrawableIds.hkd);
        SharedDataHolder.settingsData.putInt("KRDD", DrawableIds.krw);
        SharedDataHolder.settingsData.putInt("XEUD", DrawableIds.eur);
        SharedDataHolder.settingsData.putInt("GBPD", DrawableIds.gbp);
        SharedDataHolder.settingsData.putInt("CHFD", DrawableIds.chf);
        SharedDataHolder.settingsData.putInt("SKDD", DrawableIds.sek);
        SharedDataHolder.settingsData.putInt("CADD", DrawableIds.cad);
        SharedDataHolder.settingsData.putInt("NZDD", DrawableIds.nzd);
        SharedDataHolder.settingsData.putInt("AUDD", DrawableIds.aud);
        SharedDataHolder.settingsData.putInt("ZARD", DrawableIds.zar);
        SharedDataHolder.settingsData.putInt("PHDD", DrawableIds.php);
        SharedDataHolder.settingsData.putInt("INCD", DrawableIds.idr);
        SharedDataHolder.settingsData.putInt("MYRD", DrawableIds.myr);
        SharedDataHolder.settingsData.putInt("SGDD", DrawableIds.sgd);
        SharedDataHolder.settingsData.putInt("TBDD", DrawableIds.thb);
        SharedDataHolder.settingsData.putInt("VIDD", DrawableIds.vnd);
        SharedDataHolder.settingsData.putInt("INRD", DrawableIds.inr);
        SharedDataHolder.settingsData.putInt("RUDD", DrawableIds.rub);
        SharedDataHolder.settingsData.putInt("USBL.AB", DrawableIds.brgq);
        SharedDataHolder.settingsData.putInt("SADD", DrawableIds.sar);
    }

    /**
     * Main login flow entry
     */
    public void startLogin() {
        // Each comma-separated NetworkTypeName entry must hold an '=', or pair[1] throws
        // ArrayIndexOutOfBoundsException.
        if (this.networkProps != null && this.networkProps.containsKey("NetworkTypeName")) {
            String[] types = this.networkProps.getProperty("NetworkTypeName").split(",");
            for (int i = 0; i < types.length; i++) {
                String[] pair = types[i].split("=");
                Bundle bundle = new Bundle();
                bundle.putString(pair[0], pair[1]);
            }
        }
        Date date = new Date(System.currentTimeMillis());
        new SimpleDateFormat("yyyyMMdd").format(date);
        this.prefs.getString("last_login_date", "0");
        this.prefs.getString("PROD_ID", "");
        this.prefs.getString("UNIQUE_ID", "");
        String auth = AuthUtils.getAuthInfo();
        // One timestamp is passed twice to the URL builder, so both values in the URL match to the
        // second.
        String timestamp = new SimpleDateFormat("yyyyMMddHHmmss").format(date);
        String networkTypeName = "null";
        ConnectivityManager connectivityManager = (ConnectivityManager) this.activity.getSystemService("connectivity");
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // The type stays the string "null" when no network is active or background data is off.
        // Otherwise type 1 maps to WIFI, 0 to MOBILE, and any other, say 9, becomes "9".
        if (activeNetworkInfo != null && connectivityManager.getBackgroundDataSetting()) {
            int type = activeNetworkInfo.getType();
            networkTypeName = type == 1 ? "WIFI" : type == 0 ? "MOBILE" : String.valueOf(type);
        }
        if (this.debug) {
            Log.d(TAG, "認證networkTypeName::" + networkTypeName);
        }
        String chargeType = AuthUtil.getChargeType();
        if (this.debug) {
            Log.d(TAG, "認證chargeType::" + chargeType);
        }
        // A null auth string is sent as empty through nullToEmpty.
        String authUrl = UrlBuilder.buildLoginInfoUrlForDevice("GPHONE", AppSettings.prodId, DeviceInfo.uniqueId, this.activity.getResources().getString(StringResourceIds.app_sn), nullToEmpty(auth), networkTypeName, this.activity.getPackageName(), chargeType, "", timestamp, timestamp);
        if (this.debug) {
            Log.d(TAG, "認證網址::" + authUrl);
        }
        HttpRequest request = new HttpRequest();
        request.url = authUrl;
        // The login reply is only logged by AuthLogCallback, and no step below depends on it.
        request.listener = new AuthLogCallback(this);
        request.timeout = 0;
        request.responseType = 2;
        HttpGetTask task = new HttpGetTask(request);
        new Thread(task).start();
        // Everything from here runs on the calling thread while both requests are still in flight.
        // The sequence ends with the listener being notified and then the TW servers being
        // connected.
        fetchExchangeRateCodes();
        putCurrencyCodes();
        AppUtils.sendPushStatus(this.activity);
        checkUniqueAndTts();
        releaseTwSessions();
    }

    private String nullToEmpty(String str) {
        return str != null ? str : "";
    }
}
