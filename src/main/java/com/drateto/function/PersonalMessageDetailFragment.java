/*
 * Shows one personal message in a WebView and acts on command strings from its page. onCreate
 * reads the message's act name and serial number from the arguments, and onActivityCreated
 * requests the message through StockPushManager. onCreateView builds a custom action bar and loads
 * webContent into the WebView, with the app's files directory as base. handleScheme turns strings
 * that start with '$' into commands that go back, show a dialog, open a page or query a stock.
 * Plain page loads go through loadUrlChecked, which may first show a charge warning.
 */
package com.drateto.function;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import app.melmelix.AuthUtil;
import app.theme.colors.TextKeys;
import app.skin.util.ConfigLoader;
import app.skin.util.SkinColorMapper;
import app.skin.util.ToastUtil;
import app.stock.StockPushManager;
import app.login.util.RequestUrlBuilder;

import com.drateto.variable.object.AppSettings;
import com.drateto.widget.dialog.DialogFactory;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class PersonalMessageDetailFragment extends BaseFragment {
    String responseText;
    String actName;
    private String serialNo;
    private boolean isLoggedIn;
    WebView webView;
    String baseUrl;
    /**
     * HTML shown by the WebView, kept across recreation under the key "WebContent".
     */
    String webContent;
    Handler handler = new Handler(new ContentHandler(this));
    private View rootView;
    private TextView titleView;
    private float screenScale;
    private TextView[] infoViews = new TextView[5];

    /**
     * Three outcomes. When not logged in, the activity's back handling runs. A logged-in user
     * whose AppSettings status is below 3 has it raised to 3 and gets a "Menu" event with Back set
     * to false. Otherwise this fragment is popped off the back stack.
     */
    final void handleBack()
    {
        if (!isLoggedIn)
            activity.onBackPressed();
        else if (AppSettings.getStatus() < 3) {
            AppSettings.setStatus(3);
            Bundle localBundle = new Bundle();
            localBundle.putBoolean("Back", false);
            sendEvent("Menu", localBundle);
        } else {
            getFragmentManager().popBackStack();
        }
    }

    private boolean isWifiConnected()
    {
        ConnectivityManager localConnectivityManager = (ConnectivityManager)activity.getSystemService("connectivity");
        NetworkInfo localNetworkInfo = localConnectivityManager.getActiveNetworkInfo();

        // Only an active network whose type equals 1 counts; no active network gives false.
        if ((localNetworkInfo != null) && (1 == localNetworkInfo.getType())) {
            return true;
        }

        return false;
    }

    private final int modeNormal = 0;
    private final int modeAlternate = 1;
    private final float scaleDivisor = 3.0F;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        requestPersonalMessage();
    }

    public void requestPersonalMessage()
    {
        // A negative return is treated as an error code: it is shown as a localized toast and
        // callback.onCancel runs. Otherwise the reply goes to PushResultCallback.
        int stkSt = StockPushManager.getInstance().queryStocks("TWQuery", RequestUrlBuilder.getInstance().buildGetMailDc(AppSettings.prodId, actName, serialNo), new PushResultCallback(this));

        if (stkSt < 0) {
            ToastUtil.showToast(activity, getLocalizedString(stkSt));
            callback.onCancel();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
    	 super.onCreate(savedInstanceState);
        actName = arguments.getString("Act");
        serialNo = arguments.getString("Sn");
        // A missing "isLogin" argument defaults to logged in.
        isLoggedIn = arguments.getBoolean("isLogin", true);
        // Relative references in the message HTML resolve against the app's private files
        // directory.
        baseUrl = ("file://" + activity.getFilesDir().getPath() + "/");
        // A first creation starts with empty content; a recreation restores the HTML saved by
        // onSaveInstanceState.
        if (savedInstanceState == null)
            webContent = "";
        else
            webContent = savedInstanceState.getString("WebContent");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        AppSettings.statusFlag = false;
        Button btnGoLeft;
        Button btnGoRight;
        View actionBar;
        DisplayMetrics metrics = new DisplayMetrics();
        this.activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // heightPixels divided by density*160 gives the screen height in inches, which is then
        // divided by 3. For example, 1920 px at density 3 is 1920/480 = 4, so screenScale is about
        // 1.33.
        this.screenScale = (metrics.heightPixels / (metrics.density * 160.0F) / 3.0F);
        ensureActionBar().show();
        properties = ConfigLoader.getMessages(activity);

        // Show mode 3 uses the v2 action bar, whose views are found by id. Other modes use the
        // older layout, found by tags, with a text Back button and the right button hidden.
        if (AppSettings.showMode == 3) {
            actionBar = inflater.inflate(ResourceIds.actionbar_normal_v2, container, false);
            titleView = ((TextView)actionBar.findViewById(ViewIds.text));
            btnGoLeft = (Button)actionBar.findViewById(ViewIds.left);
            btnGoLeft.setBackgroundResource(DrawableIds.btn_back_2);
        } else {
            actionBar = inflater.inflate(ResourceIds.actionbar_normal, container, false);
            titleView = ((TextView)actionBar.findViewWithTag("Text"));
            btnGoLeft = (Button)actionBar.findViewWithTag("BtnLeft");
            btnGoLeft.setText(properties.getProperty("BACK", ""));
            (actionBar.findViewWithTag("BtnRight")).setVisibility(View.INVISIBLE);
        }
        titleView.setText(properties.getProperty("PERSONAL_MESSAGE_TITLE", ""));
        titleView.setTextColor(SkinColorMapper.getSkinColor(TextKeys.keyTwArtTextColor));
        btnGoLeft.setOnClickListener(new ReloadClickListener(this));
        // Looked up by tag in both layouts; it is shown again as an Exit button only when not
        // logged in.
        btnGoRight = (Button)actionBar.findViewWithTag("BtnRight");

        if (!isLoggedIn) {
            btnGoRight.setVisibility(View.VISIBLE);
            btnGoRight.setText(properties.getProperty("EXIT", ""));
            btnGoRight.setOnClickListener(new ExitClickListener(this));
        }
        actionBar.setBackgroundColor(SkinColorMapper.getSkinColor(TextKeys.keyCommonBackGround));
        ensureActionBar().setDisplayShowCustomEnabled(true);
        ensureActionBar().setDisplayShowHomeEnabled(false);
        ensureActionBar().setBackgroundDrawable(null);
        ensureActionBar().setCustomView(actionBar);
        rootView = inflater.inflate(ResourceIds.fragment_personal_message_detail, container, false);
        webView = ((WebView)rootView.findViewById(ViewIds.webView));
        webView.getSettings().setJavaScriptEnabled(true);
        // JavaScript runs in the page, while pages loaded from file URLs may not read other files
        // or other origins.
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webView.setWebViewClient(new UrlOverrideWebViewClient(this));
        webView.setWebChromeClient(new ProgressWebChromeClient(this));
        webView.setVerticalScrollBarEnabled(false);
        // "root" is passed as the history URL for this content.
        webView.loadDataWithBaseURL(baseUrl, webContent, "text/html", "utf-8", "root");
        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Pairs with the restore in onCreate; both must use the same key.
        savedInstanceState.putString("WebContent", webContent);
    }

    private void loadUrlChecked(String url) {
        boolean isFree = false;

        // A "free;" prefix marks a URL that needs no charge warning
        if ((url.length() > 5) && (url.indexOf("free;") > -1)) {
            url = url.substring(url.indexOf("free;") + 5);
            isFree = true;
        }

        int login = AuthUtil.getServerType();
        // The charge warning appears only for a URL without the free prefix, a server type other
        // than 0 or 5, and no network of type 1. Otherwise the URL loads at once. On confirm,
        // LoadUrlClickListener receives the stripped URL.
        if ((!isFree) && (login != 0) && (login != 5) && (!isWifiConnected())) {
            DialogFactory.createThreeButtonDialog(activity, 17301543, properties.getProperty("MSG_NOTIFICATION"), properties.getProperty("TO_SAY_CHARGE"), properties.getProperty("OK"), new LoadUrlClickListener(this, url), properties.getProperty("CANCEL"), new DismissClickListener3(this), true).show();
        }
        else
            webView.loadUrl(url);
    }

    /**
     * Commands look like "$NAME(a,b,c)". The text before the first '(' picks a StrList constant.
     * The text between that '(' and the last ')' is split on commas into at most 50 parameters, so
     * "$INFO(Hi,Body)" gives "$INFO" with param ["Hi","Body"]. The string must contain both
     * brackets and a known name, or substring or valueOf throws. Returns true once a '$' command
     * has run, and false for any other string.
     */
    boolean handleScheme(String url, WebView view)
    {
        String[] param;
        PersonalMessageDetail.StrList act;
        if (url.charAt(0) == '$') {
            String actStr = url.substring(0, url.indexOf("("));
            param = url.substring(url.indexOf("(") + 1, url.lastIndexOf(")")).split(",", 50);
            act = PersonalMessageDetail.StrList.valueOf(actStr);
            switch (act) {
            case $UPPAGE:
                // Steps back in the WebView history, and does nothing when there is no earlier
                // page.
                if (view.canGoBack()) {
                    view.goBack();
                }
                break;
            case $INFO:
                Bundle bundle = new Bundle();
                bundle.putString("title", param[0]);
                bundle.putString("message", param[1]);
                DialogFactory.createMessageDialog(activity, bundle, new DismissDialogListener(this)).show();
                break;
            case $URL:
                String title = null;

                try {
                    // param[2] is URL-decoded into the title, so "My%20Page" becomes "My Page"; a
                    // decoding failure leaves the title empty.
                    title = URLDecoder.decode(param[2], "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                if (title == null)
                    title = "";
                String[] params;
                // When param[0] is "Y" in any case, param[3] opens as a separate page through a
                // "ShowWebUrl" event; any other value loads param[3] into this WebView.
                if (true == param[0].equalsIgnoreCase("Y")) {
                    String target = param[3];
                    boolean isFree = false;

                    // Uses the same free-prefix and charge rules as loadUrlChecked, but on confirm
                    // passes both target and title to WebUrlDialogListener.
                    if ((target.length() > 5) && (target.indexOf("free;") > -1)) {
                        target = target.substring(target.indexOf("free;") + 5);
                        isFree = true;
                    }
                    int login = AuthUtil.getServerType();

                    if ((!isFree) && (login != 0) && (login != 5) && (!isWifiConnected())) {
                        params = new String[] { target, title };
                        DialogFactory.createThreeButtonDialog(activity, 17301543, properties.getProperty("MSG_NOTIFICATION"), properties.getProperty("TO_SAY_CHARGE"), properties.getProperty("OK"), new WebUrlDialogListener(this, params), properties.getProperty("CANCEL"), new DismissDialogListener2(this), true).show();
                    }
                    else {
                        params = new String[] { target, title };
                        Bundle extra = new Bundle();
                        extra.putString("webviewtitle", params[1]);
                        extra.putString("webviewrul", params[0]);
                        sendEvent("ShowWebUrl", extra);
                    }
                } else {
                    // A param[1] of "2" or "3" also replaces the action bar title with the decoded
                    // title.
                    if ((true == param[1].equalsIgnoreCase("2")) || (true == param[1].equalsIgnoreCase("3"))) {
                        titleView.setText(title);
                    }

                    loadUrlChecked(param[3]);
                }
                break;
            case $STOCK:
                // param[0] is the stock symbol; its symbol type is resolved first, and a negative
                // status is handled as in requestPersonalMessage.
                int stkSt = StockPushManager.getInstance().queryStocks(StockPushManager.getInstance().resolveSymbolType(param[0], true), RequestUrlBuilder.getInstance().buildStkRequestDefault(param[0]), new QuoteCallback(this));
                if (stkSt < 0) {
                    ToastUtil.showToast(activity, getLocalizedString(stkSt));
                    callback.onCancel();
                }
                break;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key code 4 is consumed by handleBack; every other key goes to the base class.
        if (keyCode == 4) {
            handleBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
