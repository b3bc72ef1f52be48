/*
 * Runs the start-up login screen. It sets up the shared AuthFlow singleton with device and product
 * settings and registers itself as both its listener and its callback. Progress messages rebuild
 * the status text and drive a horizontal progress dialog. Result messages load the server list
 * into ConnectionManager and AppState.extras, connect TWQuery, and finally settle the show mode.
 * TWQuery status events either move the flow on or retry the connect, and a dialog lets the user
 * choose server IPs from saved manual lists or from ConnectionManager.
 */
package com.drateto.function.login;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;

import app.melmelix.AuthCallback;
import app.melmelix.AuthConfig;
import app.melmelix.AuthFlow;
import app.melmelix.AuthListener;
import app.melmelix.AuthLog;
import app.melmelix.AuthState;
import app.melmelix.AuthUtil;
import app.melmelix.DataListener;
import app.melmelix.FlowMessage;
import app.melmelix.AuthListener2;
import app.net.ConnectionManager;
import app.net.HttpGetTask;
import app.net.HttpRequest;
import app.net.Logger;
import app.net.PacketHeader;
import app.net.ServerInfo;
import app.net.StatusEvent;
import app.net.ThreadPoolHolder;
import app.stock.StockPushManager;
import app.login.util.RequestUrlBuilder;
import app.skin.util.ConfigLoader;
import app.skin.util.DensityUtil;
import app.skin.util.SkinUtility;
import app.skin.util.ToastUtil;
import app.theme.colors.TextKeys;

import com.drateto.function.BaseFragment;
import com.drateto.function.ViewIds;
import com.drateto.function.ResourceIds;
import com.drateto.function.object.AppState;
import com.drateto.function.object.keys.ExtraKeys;
import com.drateto.function.notify.AppUtils;
import com.drateto.function.notify.DesEncryptor;
import com.drateto.telegram.parser.TelegramParser;
import com.drateto.variable.object.AppSettings;
import com.drateto.variable.object.DeviceInfo;
import com.drateto.widget.ButtonDialog;
import com.drateto.widget.DialogBuilder;
import com.drateto.widget.DratetoCheckBox;
import com.drateto.widget.dialog.DialogFactory;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;

/**
 * Acts as both listener and callback of the AuthFlow singleton, wired in setupManager. The flow's
 * events, HTTP requests and file queries all pass through this one fragment.
 */
public class LoginManagerFragment extends BaseFragment implements AuthListener, AuthCallback {

    /**
     * Cleared and refilled on each recognised progress message, so it holds only the lines for the
     * latest step. onFlowMessage posts 56001 after each refill.
     */
    StringBuffer statusText;
    /**
     * Handler(Callback) binds to the looper of the thread that runs the constructor. Callbacks
     * post numbered messages here (56001, 56003, 56007, 66008), and MessageHandler acts on them.
     */
    Handler uiHandler;
    LinearLayout rootView;
    static boolean sharedFlag = false;

    /**
     * Counts TWQuery connect failures. A connected event resets it to 0, and once it reaches 6 the
     * next failure shows the error dialog instead of reconnecting.
     */
    private int retryCount;

    /**
     * Built once in onCreateView. Flow codes 1, 3 and 5 update and show it, and result 68004
     * dismisses it.
     */
    private ProgressDialog progressDialog;

    /**
     * The flow is a singleton shared beyond this fragment. setupManager registers this instance on
     * each view creation, and onDestroyView clears the listener again.
     */
    AuthFlow serviceManager;

    /**
     * Supplied by the flow through setDataListener. onResult forwards parsed file packets to it
     * and drops them while it is null.
     */
    private DataListener dataListener;

    /**
     * The buffer and handler belong to the fragment, not the view, so every view it inflates uses
     * the same pair.
     */
    public LoginManagerFragment() {
        statusText = new StringBuffer();
        uiHandler = new Handler(new MessageHandler(this));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        ensureActionBar().hide();

        // start2 is called only when the flow reports state 66002. Any other state leaves the flow
        // where it is.
        if (66002 == serviceManager.getFlowState()) {
            serviceManager.start2();
        }
    }

    @SuppressLint("InflateParams")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This flag and both property sets are assigned before the base onCreateView runs, so they
        // are already in place while it executes.
        needsRegistration = true;

        // properties supplies the on-screen message texts such as PROGRAM_INIT.
        // secondaryProperties supplies settings such as D_CODE used in applyServerConfig.
        properties = ConfigLoader.getMessages(activity);
        secondaryProperties = ConfigLoader.getConfig(activity);

        super.onCreateView(inflater, container, savedInstanceState);

        ConfigLoader.loadSounds(activity);

        // setupManager copies properties into the flow config, so it has to run after the loading
        // above.
        setupManager();

        // Inflated with a null parent because the returned view is attached by the fragment
        // machinery, hence the InflateParams suppression.
        rootView = (LinearLayout) inflater.inflate(ResourceIds.fragment_login_manager, null);
        // MessageHandler 56001 finds the status text by this number
        rootView.findViewById(R.id.login_status).setId(1100);

        // 建立進度條
        if (progressDialog == null) {
            // Only created when none exists, so a recreated view reuses the existing dialog.
            progressDialog = new ProgressDialog(activity);
            // Touching outside cannot dismiss it, while a back-key cancel still reaches
            // CancelListener2.
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setOnCancelListener(new CancelListener2(this));
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // the flow's later messages (a download that a late connect started) find no page
        serviceManager.setListener(null);
        // Dismissed only while showing, so a view destroyed before any progress message needs no
        // dialog work.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Each pending flag is cleared before it is acted on, so a later resume does not repeat
        // the action.
        if (AppState.pendingLoginRefresh) {
            AppState.pendingLoginRefresh = false;
            // Puts the flow in 66009, the same state a successful TWQuery connect sets in
            // onTaskResult.
            serviceManager.setFlowState(66009);
        }

        // Runs only once a verified phone is known. Until then the flag stays set and each later
        // resume checks again.
        if (AppState.pendingDeviceSave && DeviceInfo.getVerifiedPhone().length() > 0) {
            AppState.pendingDeviceSave = false;
            saveDeviceInfo();
        }
    }

    /**
     * 儲存裝置辨識碼與裝置的相關資訊
     */
    final void saveDeviceInfo() {
        // Starts a separate LoginFlow whose results go to ResultListener2, then writes the three
        // IDs to preferences.
        LoginFlow flowObj = new LoginFlow(activity, properties, secondaryProperties, new ResultListener2(this));
        flowObj.startLogin();

        // Each key uses its own editor and a synchronous commit, so the three values are written
        // one after another.
        preferences.edit().putString("UNIQUE_ID", AppSettings.uniqueId).commit();
        preferences.edit().putString("PROD_ID", AppSettings.prodId).commit();
        preferences.edit().putString("IMEI", DeviceInfo.imei).commit();
    }

    /**
     * 結束程式
     */
    final void exitApp() {
        // Sets the flow to 66001, as the back key does, before finishing. System.exit then ends
        // the whole process, not only this activity.
        serviceManager.setFlowState(66001);
        activity.finish();
        System.exit(0);
    }

    /**
     * 初使化ServiceManager並且設定需要的屬性值
     */
    private void setupManager() {
        // getInstance returns the shared flow, so the settings written below stay on it after this
        // fragment is gone.
        serviceManager = AuthFlow.getInstance();

        serviceManager.setCallback(this);
        serviceManager.setListener(this);
        // Start flow 1 is the initial value. Result 68002 later switches it to 3.
        serviceManager.setStartFlow(1);

        // 初使化ServiceManager
        AuthConfig config = serviceManager.getConfig();

        config.context = activity;
        config.carrier = AppSettings.prodId;

        config.mode = AppSettings.settingDirectory;
        config.domain = DeviceInfo.domain;
        config.subscriberNo = DeviceInfo.subscriberNo;
        config.prefix = DeviceInfo.prefix;
        // True only for productType 100002, the same type that later forces showMode 3.
        config.isWifi = AppSettings.productType == 100002;
        // The device and user-agent IDs both carry the "G:" prefix.
        config.deviceId = "G:" + AppSettings.prodId;
        config.deviceModel = DeviceInfo.imei;
        config.userAgentId = "G:" + AppSettings.getUserAgent();
        config.appVersion = AppSettings.getGlobalKey();
        // The 18 dp size is converted to pixels for this device's screen density.
        config.textSize = (int) DensityUtil.dpToPx(activity, 18);
        config.properties = properties;

        // The auth library logs with the same mask as the network Logger.
        AuthLog.setLogMask(Logger.logMask);
    }

    /**
     * 顯示伺服器連線IP的對話視窗
     **/
    @SuppressLint("InflateParams")
    public void showCustomIpDialog() {
        // Uses the same preferences file that applyServerConfig reads for ManualIPMode.
        SharedPreferences pre =
                activity.getSharedPreferences(AppSettings.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        ConnectionManager connManager = ConnectionManager.getInstance();
        ArrayList<String> ipList = new ArrayList<>();
        final View layout = LayoutInflater.from(activity).inflate(ResourceIds.item_custom_ip, null);

        layout.setBackgroundColor(SkinUtility.getColor(TextKeys.keyA04));

        DialogBuilder builder = DialogFactory.createBuilder(activity);

        builder.setCustomView(layout);

        final ButtonDialog customIPDialog = (ButtonDialog) builder.create();
        // Query spinner
        String manualIps = pre.getString("ManualIP_TWQuery", null);
        // The default of "" matches no entry, so indexOfItem selects position 0 when no last IP
        // was saved.
        String lastIp = pre.getString("ManualLastIP_TWQuery", "");

        if (manualIps != null) {
            String[] arraySpinner = manualIps.split(",");
            Collections.addAll(ipList, arraySpinner);
        } else
            ipList = connManager.getServer("TWQuery").getIpList();

        setupSpinner(layout, ViewIds.Spinner_Query, ipList, indexOfItem(lastIp, ipList));

        // Push spinner
        manualIps = pre.getString("ManualIP_TWPush", null);
        lastIp = pre.getString("ManualLastIP_TWPush", "");
        // A fresh list is needed here because ipList may now be the list owned by
        // ConnectionManager, and addAll would otherwise append into it.
        ipList = new ArrayList<>();
        if (manualIps != null) {
            String[] arraySpinner = manualIps.split(",");
            Collections.addAll(ipList, arraySpinner);
        } else
            ipList = connManager.getServer("TWPush").getIpList();
        setupSpinner(layout, ViewIds.Spinner_Push, ipList, indexOfItem(lastIp, ipList));

        // tp spinner
        final boolean flag_tp = pre.getBoolean("ManualIpTP", false);
        if (flag_tp) {
            ((DratetoCheckBox) layout.findViewById(ViewIds.CHECK_TP_FUNCTION)).setChecked(true);
            layout.findViewById(ViewIds.section_tp).setVisibility(View.VISIBLE);
        } else {
            ((DratetoCheckBox) layout.findViewById(ViewIds.CHECK_TP_FUNCTION)).setChecked(false);
            layout.findViewById(ViewIds.section_tp).setVisibility(View.GONE);
        }

        ((DratetoCheckBox) layout.findViewById(ViewIds.CHECK_TP_FUNCTION)).setOnCheckedChangeListener(new TpSectionToggleListener(this, pre, layout));

        ((DratetoCheckBox) layout.findViewById(ViewIds.CHECK_TP_FUNCTION)).setStyle(1);

        // The TP spinner is filled only from a manual list or an existing TP server. Otherwise it
        // is left without an adapter.
        manualIps = pre.getString("ManualIP_TP", null);
        lastIp = pre.getString("ManualLastIP_TP", "");
        if (manualIps != null) {
            String[] arraySpinner = manualIps.split(",");

            // New list for the same reason as the push list above.
            ipList = new ArrayList<>();

            Collections.addAll(ipList, arraySpinner);

            setupSpinner(layout, ViewIds.Spinner_TP, ipList, indexOfItem(lastIp, ipList));
        } else if (connManager.hasServer("TP")) {
            ipList = connManager.getServer("TP").getIpList();
            setupSpinner(layout, ViewIds.Spinner_TP, ipList, indexOfItem(lastIp, ipList));
        }

        // OSF spinner
        final boolean flag_OSF = pre.getBoolean("ManualIpOSF", false);
        if (flag_OSF) {
            ((DratetoCheckBox) layout.findViewById(ViewIds.CHECK_OSF_FUNCTION)).setChecked(true);
            layout.findViewById(ViewIds.section_osf).setVisibility(View.VISIBLE);
        } else {
            ((DratetoCheckBox) layout.findViewById(ViewIds.CHECK_OSF_FUNCTION)).setChecked(false);
            layout.findViewById(ViewIds.section_osf).setVisibility(View.GONE);
        }

        ((DratetoCheckBox) layout.findViewById(ViewIds.CHECK_OSF_FUNCTION)).setOnCheckedChangeListener(new OsfSectionToggleListener(this, pre, layout));

        ((DratetoCheckBox) layout.findViewById(ViewIds.CHECK_OSF_FUNCTION)).setStyle(1);

        // The OSF query list falls back to the OSFQuery server only when ConnectionManager has it.
        manualIps = pre.getString("ManualIP_OSFQuery", null);
        lastIp = pre.getString("ManualLastIP_OSFQuery", "");
        if (manualIps != null) {
            String[] arraySpinner = manualIps.split(",");

            ipList = new ArrayList<>();

            Collections.addAll(ipList, arraySpinner);

            setupSpinner(layout, ViewIds.Spinner_OSFQUERY, ipList, indexOfItem(lastIp, ipList));
        } else if (connManager.hasServer("OSFQuery")) {
            ipList = connManager.getServer("OSFQuery").getIpList();
            setupSpinner(layout, ViewIds.Spinner_OSFQUERY, ipList, indexOfItem(lastIp, ipList));
        }

        // OSF push follows the same manual-list-or-server rule with its own saved keys.
        manualIps = pre.getString("ManualIP_OSFPush", null);
        lastIp = pre.getString("ManualLastIP_OSFPush", "");
        if (manualIps != null) {
            String[] arraySpinner = manualIps.split(",");

            ipList = new ArrayList<>();

            Collections.addAll(ipList, arraySpinner);

            setupSpinner(layout, ViewIds.Spinner_OSFPUSH, ipList, indexOfItem(lastIp, ipList));
        } else if (connManager.hasServer("OSFPush")) {
            ipList = connManager.getServer("OSFPush").getIpList();
            setupSpinner(layout, ViewIds.Spinner_OSFPUSH, ipList, indexOfItem(lastIp, ipList));
        }

        // HK spinner
        final boolean flag_HK = pre.getBoolean("ManualIpHK", false);
        if (flag_HK) {
            ((DratetoCheckBox) layout.findViewById(ViewIds.CHECK_HK_FUNCTION)).setChecked(true);
            layout.findViewById(ViewIds.section_hk).setVisibility(View.VISIBLE);
        } else {
            ((DratetoCheckBox) layout.findViewById(ViewIds.CHECK_HK_FUNCTION)).setChecked(false);
            layout.findViewById(ViewIds.section_hk).setVisibility(View.GONE);
        }

        ((DratetoCheckBox) layout.findViewById(ViewIds.CHECK_HK_FUNCTION)).setOnCheckedChangeListener(new HkSectionToggleListener(this, pre, layout));

        ((DratetoCheckBox) layout.findViewById(ViewIds.CHECK_HK_FUNCTION)).setStyle(1);

        manualIps = pre.getString("ManualIP_HKQuery", null);
        lastIp = pre.getString("ManualLastIP_HKQuery", "");
        if (manualIps != null) {
            String[] arraySpinner = manualIps.split(",");

            ipList = new ArrayList<>();

            Collections.addAll(ipList, arraySpinner);

            setupSpinner(layout, ViewIds.Spinner_HKQUERY, ipList, indexOfItem(lastIp, ipList));
        } else if (connManager.hasServer("HKQuery")) {
            ipList = connManager.getServer("HKQuery").getIpList();
            setupSpinner(layout, ViewIds.Spinner_HKQUERY, ipList, indexOfItem(lastIp, ipList));
        }

        manualIps = pre.getString("ManualIP_HKPush", null);
        lastIp = pre.getString("ManualLastIP_HKPush", "");
        if (manualIps != null) {
            String[] arraySpinner = manualIps.split(",");

            ipList = new ArrayList<>();

            Collections.addAll(ipList, arraySpinner);

            setupSpinner(layout, ViewIds.Spinner_HKPUSH, ipList, indexOfItem(lastIp, ipList));
        } else if (connManager.hasServer("HKPush")) {
            ipList = connManager.getServer("HKPush").getIpList();
            setupSpinner(layout, ViewIds.Spinner_HKPUSH, ipList, indexOfItem(lastIp, ipList));
        }

        // The HKDelayQuery and HKDelayPush lists fill the DHK spinners.
        manualIps = pre.getString("ManualIP_HKDelayQuery", null);

        lastIp = pre.getString("ManualLastIP_HKDelayQuery", "");
        if (manualIps != null) {
            String[] arraySpinner = manualIps.split(",");

            ipList = new ArrayList<>();

            Collections.addAll(ipList, arraySpinner);

            setupSpinner(layout, ViewIds.Spinner_DHKQUERY, ipList, indexOfItem(lastIp, ipList));
        } else if (connManager.hasServer("HKDelayQuery")) {
            ipList = connManager.getServer("HKDelayQuery").getIpList();
            setupSpinner(layout, ViewIds.Spinner_DHKQUERY, ipList, indexOfItem(lastIp, ipList));
        }

        manualIps = pre.getString("ManualIP_HKDelayPush", null);
        lastIp = pre.getString("ManualLastIP_HKDelayPush", "");
        if (manualIps != null) {
            String[] arraySpinner = manualIps.split(",");

            ipList = new ArrayList<>();

            Collections.addAll(ipList, arraySpinner);

            setupSpinner(layout, ViewIds.Spinner_DHKPUSH, ipList, indexOfItem(lastIp, ipList));
        } else if (connManager.hasServer("HKDelayPush")) {
            ipList = connManager.getServer("HKDelayPush").getIpList();
            setupSpinner(layout, ViewIds.Spinner_DHKPUSH, ipList, indexOfItem(lastIp, ipList));
        }

        // The test-site button saves the chosen IPs through IpInfoSaveClickListener, cancel closes
        // the dialog, and the official-site button goes to ConfirmClickListener. Each of them gets
        // the dialog so it can close it.
        Button testSiteButton = (Button) layout.findViewById(ViewIds.custom_ip_button_test_site); // test
        Button cancelButton = (Button) layout.findViewById(ViewIds.custom_ip_button_cancel);
        Button officialSiteButton = (Button) layout.findViewById(ViewIds.custom_ip_button_offical_site); // official

        testSiteButton.setOnClickListener(new IpInfoSaveClickListener(this, pre, connManager, layout, customIPDialog));
        cancelButton.setOnClickListener(new CloseClickListener(this, customIPDialog));
        officialSiteButton.setOnClickListener(new ConfirmClickListener(this, customIPDialog));

        // Shown only after every spinner and checkbox is set, so listeners attached above see the
        // initial state rather than firing during setup.
        customIPDialog.show();
    }

    /**
     * 更新進度條
     *
     * @param message 相關資訊
     */
    @Override
    public void onFlowMessage(FlowMessage message) {
        // Every recognised code rebuilds statusText from empty. Unknown codes leave the previous
        // text, which 56001 then shows again.
        int flowCode = message.getFlowCode();

        if (66002 == flowCode) {
            statusText.delete(0, statusText.length());
            statusText.append(properties.getProperty("PROGRAM_INIT")).append("\n");
        } else if (66004 == flowCode) {
            statusText.delete(0, statusText.length());
            statusText.append(properties.getProperty("PROGRAM_INIT_COMPLETE")).append("\n");

            // Server type 0 picks the server-info line, and any other value picks the telecom-auth
            // line.
            int authMode = AuthUtil.getServerType();

            if (authMode == 0) {
                statusText.append(properties.getProperty("WITH_SERVER_GET_INFO")).append("\n");
            } else {
                statusText.append(properties.getProperty("WITH_TELE_AUTH")).append("\n");
            }
        } else if (66007 == flowCode) {
            statusText.delete(0, statusText.length());
            statusText.append(properties.getProperty("PROGRAM_INIT_COMPLETE")).append("\n");

            if (AuthUtil.getServerType() == 0) {
                statusText.append(properties.getProperty("WITH_SERVER_GET_INFO_COMPLETE")).append("\n");
            } else {
                statusText.append(properties.getProperty("WITH_TELE_AUTH_COMPLETE")).append("\n");
            }
            statusText.append(properties.getProperty("WITH_DRATETO_SERVER_CONNECT")).append("\n");
        } else if (1 == flowCode || 3 == flowCode || 5 == flowCode) {
            statusText.delete(0, statusText.length());
            statusText.append(properties.getProperty("PROGRAM_INIT_COMPLETE")).append("\n");

            if (AuthUtil.getServerType() == 0) {
                statusText.append(properties.getProperty("WITH_SERVER_GET_INFO_COMPLETE")).append("\n");
            } else {
                statusText.append(properties.getProperty("WITH_TELE_AUTH_COMPLETE")).append("\n");
            }

            progressDialog.setProgress(message.getResultCode());
            progressDialog.setMessage(properties.getProperty("GET_PROGRAM_SETTING_FILE"));
            progressDialog.setMax(message.getExtraCode());

            // Shown only if not already visible, so repeated progress messages update one dialog.
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }
        // Posted for every code, including unrecognised ones.
        uiHandler.sendEmptyMessage(56001);
    }

    /**
     * 儲存伺服器IP 但是不做連線
     *
     * @param serverName 伺服器名稱
     * @param serverType 伺服器類型
     * @param ip         ip位址
     */
    void saveServerIp(String serverName, String serverType, String ip) {

        // A server that already exists only gains the IP. Registration in the query or push bundle
        // happens only when the server is new, while the IP-list bundle below is updated in both
        // cases.
        ConnectionManager connectionManager = ConnectionManager.getInstance();

        if (true == connectionManager.hasServer(serverName)) {
            connectionManager.getServer(serverName).addIp(ip);
        } else {
            ServerInfo serverInfo = new ServerInfo();

            serverInfo.name = serverName;
            serverInfo.serverType = serverType;
            serverInfo.addIp(ip);

            connectionManager.addServer(serverInfo);

            if (serverType == "QUERY_SERVER") {
                // The bundle stored under queryServerKey maps each new query server's name to its
                // first IP. TP_SERVER entries go to neither bundle.
                Bundle serverRegistry = AppState.extras.getBundle(ExtraKeys.queryServerKey);

                if (serverRegistry == null) {
                    serverRegistry = new Bundle();

                    serverRegistry.putString(serverName, ip);

                    AppState.extras.putBundle(ExtraKeys.queryServerKey, serverRegistry);
                } else {
                    serverRegistry.putString(serverName, ip);
                }
            } else if (serverType == "PUSH_SERVER") {
                // The push bundle follows the same rule under pushServerKey.
                Bundle serverRegistry = AppState.extras.getBundle(ExtraKeys.pushServerKey);

                if (serverRegistry == null) {
                    serverRegistry = new Bundle();

                    serverRegistry.putString(serverName, ip);

                    AppState.extras.putBundle(ExtraKeys.pushServerKey, serverRegistry);
                } else {
                    serverRegistry.putString(serverName, ip);
                }
            }
        }

        // This bundle maps each server name to every IP passed in, in arrival order. Repeats are
        // appended again.
        Bundle serversIp = AppState.extras.getBundle(ExtraKeys.serverIpListKey);

        if (serversIp == null) {
            serversIp = new Bundle();

            ArrayList<String> ipList = new ArrayList<>();

            ipList.add(ip);
            serversIp.putStringArrayList(serverName, ipList);

            AppState.extras.putBundle(ExtraKeys.serverIpListKey, serversIp);
        } else {
            ArrayList<String> ipList = serversIp.getStringArrayList(serverName);

            if (ipList == null) {
                ipList = new ArrayList<>();
                ipList.add(ip);
                serversIp.putStringArrayList(serverName, ipList);
            } else {
                ipList.add(ip);
            }
        }
    }

    @Override
    public void onMessage(String message) {
        // A non-empty message shows an alert that neither back nor an outside touch can close, so
        // the user must answer through DialogClickListener. A null or empty message exits at once.
        if (message != null && message.length() > 0) {
            Dialog dialog = DialogFactory.createIconDialog(activity, message, android.R.drawable.ic_dialog_alert, new DialogClickListener(this));

            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);

            dialog.show();
        } else {
            exitApp();
        }
    }

    /**
     * 處理登入流程的事件
     *
     * @param message 流程訊息
     */
    @Override
    public void onFlowResult(FlowMessage message) {
        int flowCode = message.getFlowCode();

        // applyServerConfig must run before the manual-IP check, because it reloads
        // AppSettings.manualServerIp. When it returns false early, the previous value stays in
        // place.
        if (68001 == flowCode) {
            // uniqueId is replaced only when the auth library returns an account.
            if (AuthUtil.getAccount() != null)
                AppSettings.uniqueId = AuthUtil.getAccount();

            AuthState state = serviceManager.getState();

            applyServerConfig(AuthUtil.getServerType(), state.getServerBundle(), state.getRawData());

            // In manual IP mode the handler gets 56007 so the user can pick servers. Otherwise the
            // flow moves on to 66005.
            if (true == AppSettings.manualServerIp) {
                uiHandler.sendEmptyMessage(56007);
            } else {
                // 啟動登入流程

                serviceManager.setFlowState(66005);
            }
        } else if (68002 == flowCode) {

            // Result 68002 only changes the start flow to 3.
            serviceManager.setStartFlow(3);
        } else if (68003 == flowCode) {

            // 連接主機
            ConnectionManager connManager = ConnectionManager.getInstance();
            Enumeration servers = connManager.getServers().elements();

            while (servers.hasMoreElements()) {
                ServerInfo server = (ServerInfo) servers.nextElement();

                // Only a server named exactly "TWQuery" is connected here. The case-insensitive
                // test lets the name through, and the inner exact test then requires that
                // spelling. The outcome returns through onTaskResult.
                if (server.name.equalsIgnoreCase("TWQuery")) {
                    if (server.name.equals("TWQuery") || server.name.equals("TWPush")) {
                        connManager.connect(server.name);
                    }
                }
            }

        } else if (68004 == flowCode) {
            // Clears the cached files and reloads config and messages. The returned sets are not
            // stored here, so this fragment's properties stays the earlier set.
            ConfigLoader.reset();
            ConfigLoader.getConfig(activity);
            ConfigLoader.getMessages(activity);

            AppSettings.setStatus(1);

            progressDialog.dismiss();

            // When present, the old ShowModeSetting flag becomes ShowMode once (true gives 1,
            // false gives 2) and is removed.
            if (preferences.contains("ShowModeSetting")) {
                if (preferences.getBoolean("ShowModeSetting", false)) {
                    AppSettings.showMode = 1;
                } else {
                    AppSettings.showMode = 2;
                }
                preferences.edit().putInt("ShowMode", AppSettings.showMode).remove("ShowModeSetting").commit();
            } else {
                // Without that flag, product type 100002 forces mode 3 and 100004 forces mode 2,
                // each saved to ShowMode. Any other type reads the saved ShowMode, defaulting to
                // 1.
                if (AppSettings.productType == 100002) {
                    AppSettings.showMode = 3;
                    preferences.edit().putInt("ShowMode", AppSettings.showMode).remove("ShowModeSetting").commit();
                } else if (AppSettings.productType == 100004) {
                    AppSettings.showMode = 2;
                    preferences.edit().putInt("ShowMode", AppSettings.showMode).remove("ShowModeSetting").commit();
                } else {
                    AppSettings.showMode = preferences.getInt("ShowMode", 1);
                }
            }

            uiHandler.sendEmptyMessage(66008);
        }
    }

    /**
     * A null value is sent as "N/A". UTF-8 is a charset every Java platform supports, so the catch
     * keeps the input unchanged only in theory.
     */
    private String urlEncode(String str) {
        if (str == null)
            return "N/A";

        try {
            str = URLEncoder.encode(str, "utf-8");
        } catch (UnsupportedEncodingException ignore) {

        }

        return str;
    }

    /**
     * 設定伺服器的IP
     *
     * @param bundle 參數
     * @return 設定伺服器IP是否成功
     */
    public boolean applyServerConfig(final int pushState, final Bundle bundle, final String raw) {
        // pushState is used only when a ProxyIP is present, where it is passed to
        // AppUtils.updatePushState for each server.
        String serverIp;
        // ClientIP is stored even when the server list is then rejected.
        DeviceInfo.clientIp = bundle.getString("ClientIP");
        serverIp = bundle.getString("ServerIP");
        // A missing server list or the value "N" sends an error report, posts the error to the
        // handler, and returns false.
        if (serverIp == null || serverIp.equals("N")) {
            String str = "NoData";

            try {
                // raw is encrypted with the D_CODE setting before being sent. If that throws, the
                // report carries "NoData".
                str = DesEncryptor.desEncrypt(raw, secondaryProperties.getProperty("D_CODE"), true);
            } catch (Exception ignore) {

            }

            HttpRequest request = new HttpRequest();

            request.url = "http://debug.example/M/debugLog.asp?p=" + urlEncode(AppSettings.prodId) + "&h=" + urlEncode(DeviceInfo.imei) + "&d=" + str;
            request.timeout = 0;
            request.responseType = 2;
            request.userAgent = AppSettings.getUserAgent();
            // The report is sent without waiting, and its reply goes to EmptyClientCallback.
            request.listener = new EmptyClientCallback(this);
            ThreadPoolHolder.execute(new HttpGetTask(request));

            // The handler receives the raw data together with the message key for the error text.
            String[] content = {raw, "SERVER_NO_RETURN_ANY_IP"};

            uiHandler.sendMessage(uiHandler.obtainMessage(56003, content));

            return false;
        }
        ConnectionManager connectionManager = ConnectionManager.getInstance();

        // 格式為 名稱$IP@#$ 的重複組合
        while (serverIp.indexOf("@#$") > -1) {
            String serverName = serverIp.substring(0, serverIp.indexOf("$"));
            String ip = serverIp.substring(serverIp.indexOf("$") + 1, serverIp.indexOf("@#$"));

            serverIp = serverIp.substring(serverIp.indexOf("@#$") + 3);

            // Each short code maps to a server name and type. Codes not listed are skipped.
            if (serverName.equals("S")) {
                saveServerIp("TWQuery", "QUERY_SERVER", ip);
            } else if (serverName.equals("P")) {
                saveServerIp("TWPush", "PUSH_SERVER", ip);
            } else if (serverName.equals("E")) {
                saveServerIp("OSFQuery", "QUERY_SERVER", ip);
            } else if (serverName.equals("e")) {
                saveServerIp("OSFPush", "PUSH_SERVER", ip);
            } else if (serverName.equals("HKQ")) {
                saveServerIp("HKQuery", "QUERY_SERVER", ip);
            } else if (serverName.equals("HKP")) {
                saveServerIp("HKPush", "PUSH_SERVER", ip);
            } else if (serverName.equals("DHKQ")) {
                saveServerIp("HKDelayQuery", "QUERY_SERVER", ip);
            } else if (serverName.equals("DHKP")) {
                saveServerIp("HKDelayPush", "PUSH_SERVER", ip);
            } else if (serverName.equals("SSQ")) {
                saveServerIp("CNQuery", "QUERY_SERVER", ip);
            } else if (serverName.equals("SSP")) {
                saveServerIp("CNPush", "PUSH_SERVER", ip);
            } else if (serverName.equals("DSSQ")) {
                saveServerIp("CNDelayQuery", "QUERY_SERVER", ip);
            } else if (serverName.equals("DSSP")) {
                saveServerIp("CNDelayPush", "PUSH_SERVER", ip);
            } else if (serverName.equals("USQ")) {
                saveServerIp("USQuery", "QUERY_SERVER", ip);
            } else if (serverName.equals("USP")) {
                saveServerIp("USPush", "PUSH_SERVER", ip);
            } else if (serverName.equals("DUSQ")) {
                saveServerIp("USDelayQuery", "QUERY_SERVER", ip);
            } else if (serverName.equals("DUSP")) {
                saveServerIp("USDelayPush", "PUSH_SERVER", ip);
            } else if (serverName.equals("p")) {
                saveServerIp("TP", "TP_SERVER", ip);
            } else if (serverName.equals("MHTML")) {
                // MHTML, HHTML and M carry HTML values in the ip slot instead of addresses. M is
                // applied only for product types 100002, 100003 and 100004.
                serviceManager.getState().setMessageHtml(ip);
            } else if (serverName.equals("HHTML")) {
                AppState.headerHtml = ip;
            } else if (serverName.equals("M")) {
                if (AppSettings.productType == 100002 || AppSettings.productType == 100003 || AppSettings.productType == 100004) {
                    serviceManager.getState().setMainHtml(ip);
                }
            }
        }

        // The proxy applies to every server ConnectionManager holds, including servers added
        // before this call.
        if (bundle.containsKey("ProxyIP")) {
            String proxyIp = bundle.getString("ProxyIP");

            AppSettings.setTelecomProxyIp(proxyIp);

            Enumeration servers = connectionManager.getServers().elements();

            while (servers.hasMoreElements()) {
                ServerInfo server = (ServerInfo) servers.nextElement();

                server.setProxyIp(proxyIp);

                AppUtils.updatePushState(activity, pushState, server);
            }
        }
        // Read last, so onFlowResult's manual-IP branch sees the value saved in preferences.
        AppSettings.manualServerIp = activity.getSharedPreferences(AppSettings.getPackageName() + "_preferences", Context.MODE_PRIVATE)
                .getBoolean("ManualIPMode", false);

        return true;
    }

    /**
     * 連線狀態改變後會執行這個方法。如果連線失敗的次數達到6次，就顯示無法連線的訊息，否則就再連一次
     *
     * @param event 連線狀態
     */
    @Override
    protected void onTaskResult(final StatusEvent event) {
        // Only TWQuery events are handled. Status 0 and 1 are the cases acted on, and any other
        // status is ignored.
        if (event.serverName.equals("TWQuery")) {
            if (event.status == 0) {
                retryCount = 0;
                // connected: download the settings files (STOP_FLOW); their 68004 goes on to 66008
                serviceManager.setFlowState(66009);
            } else if (event.status == 1) {
                ConnectionManager connManager = ConnectionManager.getInstance();

                // Worked numbers: failures one through six each reconnect and raise the count to
                // 6, and the seventh failure shows the dialog.
                if (retryCount < 6) {
                    retryCount++;

                    if (event.serverName.equals("TWQuery") || event.serverName.equals("TWPush")) {
                        connManager.connect(event.serverName);
                    }
                } else {
                    ServerInfo server = connManager.getServer(event.serverName);
                    // "[M0]" in the message is replaced by the short name of the server's IP.
                    String message = properties.getProperty("CAN_NOT_CONNECT").replace("[M0]", connManager.getShortName(server.ip));

                    // runOnUiThread puts the dialog on the main thread whichever thread delivered
                    // the event.
                    activity.runOnUiThread(new ShowDialogTask(this, message));
                }
            }
        }
    }

    @Override
    public void sendRequest(String url, boolean login, AuthListener2 authListener) {
        HttpRequest request = new HttpRequest();

        request.url = url;

        // Login requests use timeout 1 and response type 3. Every other request uses 0 and 2, the
        // same values as the error report in applyServerConfig.
        if (login) {
            request.timeout = 1;
            request.responseType = 3;
        } else {
            request.timeout = 0;
            request.responseType = 2;
        }

        request.userAgent = AppSettings.getUserAgent();
        // CallbackAdapter carries the response back to the flow's own listener.
        request.listener = new CallbackAdapter(this, authListener);

        ThreadPoolHolder.execute(new HttpGetTask(request));
    }

    @Override
    public void setDataListener(DataListener listener) {
        dataListener = listener;
    }

    @Override
    public void sendQuery(String category, String fileName, String version, String id) {
        StockPushManager manager = StockPushManager.getInstance();

        // The file URL is built from category, name, version and id, and the query is sent to
        // TWQuery with FileQueryListener receiving the answer.
        String url = RequestUrlBuilder.getInstance().buildGetFile(category, fileName, version, id);

        manager.queryStocks("TWQuery", url, new FileQueryListener(this));
    }

    public void onResult(PacketHeader header) {
        // Only a header with count and size both 0 is parsed and passed on. Any other header ends
        // the app after a toast.
        if (header.count == 0 && header.size == 0) {
            Bundle bundle = TelegramParser.parseBundle(header.data);

            if (dataListener != null) {
                dataListener.onFileReceived(bundle.getString("NAME"), bundle.getByte("STATUS"), bundle.getByteArray("VERSION"), bundle.getByteArray("DATA"));
            }
        } else {
            ToastUtil.showToast(activity, properties.getProperty("GetFileError"));

            activity.finish();

            System.exit(0);
        }
    }

    /**
     * A file-query timeout also shows a toast and ends the whole process.
     */
    public void onTimeout() {
        ToastUtil.showToast(activity, properties.getProperty("GetFileTimeout"));

        activity.finish();

        System.exit(0);
    }

    /**
     * 匹配目前的登入狀態
     *
     * @param status 登入狀態
     * @return 是否與目前的登入狀態相符
     */
    boolean matchLoginState(boolean status) {
        // Returns false when no login bundle exists, even for status false. Otherwise it compares
        // status with the stored LOGIN flag, so with LOGIN false, status false gives true.
        Bundle loginInfo = AppState.extras.getBundle(ExtraKeys.loginKey);
        boolean result = false;

        if (loginInfo != null) {
            result = status == loginInfo.getBoolean("LOGIN");
        }

        return result;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;

        // Back sets the flow to 66001 before asking to exit. The method always returns false.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            serviceManager.setFlowState(66001);

            DialogFactory.createTitledDialog(activity, -999, properties.getProperty("MSG_NOTIFICATION"), properties.getProperty("THANK_USE_SYSTEM"), properties.getProperty("EXIT_PROGRAM"), new ExitListener(this), false).show();
        }

        return result;
    }

    private Spinner setupSpinner(View layout, int spinnerID, ArrayList<String> ipList, int index) {
        Spinner spinner = (Spinner) layout.findViewById(spinnerID);
        // The adapter shows ipList as given. The returned spinner is not used by the callers in
        // this class.
        ArrayAdapter<String> spadapter = new ArrayAdapter<>(activity, ResourceIds.spinner_style_ip_setting, ipList);

        spadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(spadapter);
        // The index comes from indexOfItem, so it is 0 when the saved IP is absent.
        spinner.setSelection(index);
        spinner.setOnItemSelectedListener(new SpinnerSelectedListener(this));

        return spinner;
    }

    /**
     * Returns the first matching position, or 0 when none matches. For example "b" in [a, b, b]
     * gives 1, and "x" gives 0, which selects the first entry. The callers always pass a non-null
     * s because each saved value has "" as its default.
     */
    public int indexOfItem(String s, ArrayList<String> list) {
        int index = 0;

        for (int i = 0; i < list.size(); i++) {
            if (s.equals(list.get(i))) {
                index = i;
                break;
            }
        }

        return index;
    }
}
