/*
 * Main screen of the app, built on BaseActivity's single content frame. A first launch sets up
 * global settings, push registration, package info and the user agent, then opens the login
 * manager or a test server IP editor. A recreated instance restores global state and the server
 * list from the saved state. onSaveInstanceState writes servers as one delimited string that
 * onCreate parses back, so the two formats must change together. Lifecycle callbacks switch
 * ConnectionManager activity, the foreground flag, the notification observer and an ongoing
 * background notification. Push messages (send) and notification bundles (onObserved, onNewIntent)
 * are routed to a notification, a fragment refresh or the message detail page, depending on login
 * status.
 */
package com.drateto.function.kernal;

import android.app.ActionBar;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.NotificationCompat;
import android.support.v7.widget.Toolbar;
import android.webkit.WebView;

import app.net.ConnectionManager;
import app.net.DataSender;
import app.net.Logger;
import app.net.ServerInfo;
import app.login.util.LoginRecorder;
import app.login.util.OrgConfig;
import app.core.skin.util.AppInitializer;
import app.skin.util.ConfigLoader;
import app.skin.util.DensityUtil;
import app.skin.util.PushRegistrar;
import app.skin.util.SecureStore;
import app.theme.colors.FeatureFlags;
import app.melmelix.AuthUtil;

import com.drateto.chart.ChartContext;
import com.drateto.function.DrawableIds;
import com.drateto.function.FragmentNavigator;
import com.drateto.function.ResourceIds;
import com.drateto.function.StringResourceIds;
import com.drateto.function.ViewIds;
import com.drateto.function.crash.CrashReporter;
import com.drateto.function.login.TestServerIpEditor;
import com.drateto.function.notify.AppUtils;
import com.drateto.function.notify.NotificationHelper;
import com.drateto.function.object.AppState;
import com.drateto.function.object.keys.ExtraKeys;
import com.drateto.function.object.EnumSet;
import com.drateto.function.object.ObserverListener;
import com.drateto.variable.object.AppSettings;
import com.drateto.variable.object.DeviceInfo;
import com.drateto.variable.object.RecordStore;
import com.drateto.widget.NetworkStatusView;
import com.drateto.widget.dialog.DialogFactory;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;

public class MainActivity extends BaseActivity implements DataSender,
        ObserverListener {
    boolean needsRefresh;
    /**
     * Only its keys are read, by updateStatusBar. onCreate creates it empty when it is null.
     */
    Hashtable serverSettings;
    NetworkStatusView statusBar;
    /**
     * Set by handleNotificationBundle. It makes the next onResume return early when the app is
     * already in front, and it lasts for one resume.
     */
    private boolean skipNextResume = false;

    protected SharedPreferences preferences;
    protected Notification notification;

    /**
     * Bound to the main looper explicitly, so its callback runs on the UI thread whichever thread
     * created the activity.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper(), new MainHandlerCallback(this));

    /**
     * Id 0 is the id both background-notification methods post with, so this removes the ongoing
     * notification.
     */
    private void cancelBackgroundNotification() {
        NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        nm.cancel(0);
    }

    /**
     * Collects the market codes of the server settings and shows them in the status bar.
     */
    final void updateStatusBar() {
        // Each buffer is created only when a matching key appears, so a category with no keys
        // stays null and its status-bar text stays cleared.
        StringBuffer queryCodes = null;
        StringBuffer pushCodes = null;
        StringBuffer delayQueryCodes = null;
        StringBuffer delayPushCodes = null;
        // All five texts are reset first, so markets removed since the last call vanish from the
        // bar.
        statusBar.setStrQuery(null);
        statusBar.setStrPush(null);
        statusBar.setStrDelayQuery(null);
        statusBar.setStrDelayPush(null);
        statusBar.setStrTP(null);
        // Letters follow Hashtable enumeration order. For keys TWQuery, HKQuery, USPush and TP the
        // query text is "TH" or "HT", push is "U" and TP is "TP". Keys not listed here are
        // ignored.
        Enumeration serverKeys = serverSettings.keys();
        while (serverKeys.hasMoreElements()) {
            String key = (String) serverKeys.nextElement();
            if (true == key.equals("TWQuery") || true == key.equals("HKQuery")
                    || true == key.equals("USQuery")
                    || true == key.equals("OSFQuery")
                    || true == key.equals("CNQuery")) {
                if (queryCodes == null) {
                    queryCodes = new StringBuffer();
                }
                queryCodes.append(keyToCode(key));
            } else if (true == key.equals("TWPush") || true == key.equals("HKPush")
                    || true == key.equals("USPush") || true == key.equals("OSFPush")
                    || true == key.equals("CNPush")) {
                if (pushCodes == null) {
                    pushCodes = new StringBuffer();
                }
                pushCodes.append(keyToCode(key));
            } else if (true == key.equals("HKDelayQuery")
                    || true == key.equals("USDelayQuery")
                    || true == key.equals("CNDelayQuery")) {
                if (delayQueryCodes == null) {
                    delayQueryCodes = new StringBuffer();
                }
                delayQueryCodes.append(keyToCode(key));
            } else if (true == key.equals("HKDelayPush")
                    || true == key.equals("USDelayPush")
                    || true == key.equals("CNDelayPush")) {
                if (delayPushCodes == null) {
                    delayPushCodes = new StringBuffer();
                }
                delayPushCodes.append(keyToCode(key));
            } else if (true == key.equals("TP")) {
                statusBar.setStrTP(keyToCode(key));
            }
        }
        if (queryCodes != null) {
            statusBar.setStrQuery(queryCodes.toString());
        }
        if (pushCodes != null) {
            statusBar.setStrPush(pushCodes.toString());
        }
        if (delayQueryCodes != null) {
            statusBar.setStrDelayQuery(delayQueryCodes.toString());
        }
        if (delayPushCodes != null) {
            statusBar.setStrDelayPush(delayPushCodes.toString());
        }
    }

    private void refreshFragment() {
        // Detaching and reattaching the same instance rebuilds its view hierarchy without creating
        // a new fragment.
        final Fragment self = this
                .getSupportFragmentManager()
                .findFragmentById(ViewIds.content_frame);
        if (self != null) {

            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    FragmentTransaction transaction = MainActivity.this
                            .getSupportFragmentManager().beginTransaction();
                    transaction.detach(self);
                    transaction.attach(self);
                    transaction.commit();

                }
            });

        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Global state is restored before super.onCreate, so it is already in place when
        // super.onCreate recreates the saved fragments.
        if(null != savedInstanceState){
            restoreState(savedInstanceState);
        }

        super.onCreate(savedInstanceState);
        setContentView(ResourceIds.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(ViewIds.activity_toolbar);

        setSupportActionBar(toolbar);
        toolbar.setOnHierarchyChangeListener(new ActionBarLayoutListener(this));
        preferences = ConfigLoader.getDefaultPreferences(getApplicationContext());
        statusBar = ((NetworkStatusView) findViewById(ViewIds.network_status_bar));
        // 18 dp is converted to pixels for the current screen density.
        statusBar.setTextSize(DensityUtil.dpToPx(this, 18));


        ConnectionManager.getInstance().setEventCallback(
                new NoopHashtableListener(this));

        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayShowHomeEnabled(false);
        getSupportActionBar().setDisplayUseLogoEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        ConnectionManager.getInstance().registerListener(
                "MainNetworkListener", new SessionStateListener(this));

        ConnectionManager.getInstance().addDataListener(this);
        AppSettings.pendingRefresh = false;

        ConfigLoader.getConfig(this);

        ConfigLoader.getMessages(this);
        // updateStatusBar enumerates this table, so it must be non-null before that runs.
        if (serverSettings == null) {
            serverSettings = new Hashtable();
        }
        // if just started

        if (savedInstanceState == null) {

            // The debug_level resource must parse as an int; otherwise NumberFormatException
            // aborts onCreate.
            Logger.logMask = Integer.parseInt(getString(StringResourceIds.debug_level));
            AppSettings.debugMode = Integer.parseInt(getString(StringResourceIds.debug_level));

            AppInitializer.initialize(this);

            getString(StringResourceIds.unique_id);

            // The default is true, so a preference never saved counts as ready.
            if (preferences.getBoolean("offlinePushStatus", true)) {
                RecordStore.getInstance().setReady(true);
            } else {
                RecordStore.getInstance().setReady(false);
            }

            PushRegistrar.registerPush(this);

            ChartContext.context = this.getApplication();

            // Creating a WebView just to read the default user agent has to happen on the UI
            // thread, which onCreate runs on.
            AppSettings.setUserAgent(new WebView(this).getSettings().getUserAgentString());
            PackageInfo info;
            // A NameNotFoundException is swallowed, and the package name and version settings keep
            // their earlier values.
            try {
                info = MainActivity.this.getPackageManager().getPackageInfo(
                        MainActivity.this.getPackageName(), 0);
                //info.packageName is package name, versionName is VersionName
                AppSettings.setPackageName(info.packageName);
                AppSettings.setVersionName(info.versionName);
                AppSettings.setVersionCode(info.versionCode);
            } catch (PackageManager.NameNotFoundException e) {
                //not found
            }

            SecureStore.loadString(this, "charge");

            AuthUtil.setServerType(0);


            // A value of "0" goes straight to the login manager with Back false, plus the launch
            // Uri when there is one. Any other value opens the test server IP editor as if it were
            // long-pressed, and its callback continues the flow.
            if (getString(StringResourceIds.ip_config).equals("0")) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("Back", false);
                if (getIntent() != null && getIntent().getData() != null) {
                    bundle.putParcelable("Uri", getIntent().getData());
                }
                FragmentNavigator.showFragment(
                        this, getSupportFragmentManager(),
                        EnumSet.EventType.LOGIN_MANAGER,
                        bundle, ViewIds.content_frame);
            } else {
                TestServerIpEditor ipEditor = new TestServerIpEditor(this);
                ipEditor.setCallback(new LoginNavigationListener(this));
                ipEditor.onLongClick(null);
            }
        } else {
            /*
             * This code is executed if Bundle object is not null
             * Purpose is to restore all saved variables after
             * "return" from background
             */
            AppState.extras = savedInstanceState.getBundle("AppInfo");
            AppSettings
                    .fromBundle(savedInstanceState.getBundle("CommonInfo"));
			/*
             * DratetoServerInfo is a string constructed by simply combining
			 * different pieces of information with a delimiter. Later on
			 * split is used to restore individual pieces.
			 */
            String serverLines[] = savedInstanceState.getString("DratetoServerInfo")
                    .split("<SEPARATED>");
            ConnectionManager manager = ConnectionManager.getInstance();

            for (int i = 0; i < serverLines.length; i++) {
                if (serverLines[i].length() > 0) {
                    String fields[] = serverLines[i].split("@");
                    ServerInfo server = new ServerInfo();

					/*
                     * Line format:
					 * name@type@IP1,IP2,IPn,@ProxyIP or NO@Y or N
					 */

                    server.name = fields[0];
                    server.serverType = fields[1];
                    // The trailing comma written on save, and any empty pieces, are skipped by the
                    // length check.
                    String ips[] = fields[2].split(",");
                    for (int k = 0; k < ips.length; k++) {
                        if (ips[k].length() > 0) {
                            server.addIp(ips[k]);
                        }
                    }

                    // "NO" in any case means no proxy IP, matching what onSaveInstanceState writes
                    // for a null proxy.
                    if (!fields[3].equalsIgnoreCase("NO")) {
                        server.setProxyIp(fields[3]);
                    }
                    // Only "Y" (any case) turns the proxy on; every other value turns it off.
                    if (fields[4].equalsIgnoreCase("Y")) {
                        server.setUseProxy(true);
                    } else {
                        server.setUseProxy(false);
                    }
                    manager.addServer(server);
                }
            }

            DeviceInfo
                    .fromBundle(savedInstanceState.getBundle("PhoneInfo"));

            // The log mask follows the restored debug mode instead of the resource value.
            Logger.logMask = AppSettings.debugMode;
        }

        SharedPreferences prefs = ConfigLoader.getDefaultPreferences(this);
        // When the key is absent, the first read gives 0 and the second gives
        // FeatureFlags.enabledFlag. When a value is stored, either branch passes that stored
        // value, including 0.
        if (prefs.getInt("SystemSettingTheme", 0) == 0) {
            AppSettings.setSkinMode(prefs.getInt("SystemSettingTheme",
                    FeatureFlags.enabledFlag));
        } else {
            AppSettings.setSkinMode(prefs.getInt("SystemSettingTheme",
                    FeatureFlags.defaultEnabled));
        }


        CrashReporter.init(this);

        // The login record uses OrgConfig.org and empty strings for the other four arguments.
        LoginRecorder.recordLogin(this, OrgConfig.org, "", "", "", "");
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes onCreate's and onResume's registrations. Status -1 marks the session ended before
        // the connection is paused.
        AppState.helper.removeObserver(this, EnumSet.ObserverType.NOTIFICATION_RECEIVER);
        AppSettings.setStatus(-1);
        ConnectionManager.getInstance().pause();
        ConnectionManager.getInstance().removeDataListener(this);
        cancelBackgroundNotification();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Extras take precedence: an intent carrying both extras and data goes only to
        // handleNotificationBundle. A data-only intent opens EventManager's Menu with the Uri in
        // Config.
        if (intent != null && intent.getExtras() != null) {
            handleNotificationBundle(intent.getExtras());
        } else if (intent != null && intent.getData() != null) {
            Bundle bundle = new Bundle();
            Bundle config = new Bundle();
            config.putParcelable("Uri", intent.getData());
            bundle.putString("FunctionType", "EventManager");
            bundle.putString("FunctionEvent", "Menu");
            bundle.putBundle("Config", config);
            onShow(bundle);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The notification observer is registered only while resumed; onResume adds it and this
        // removes it.
        AppState.helper.removeObserver(this, EnumSet.ObserverType.NOTIFICATION_RECEIVER);
        AppSettings.isFront = false;
    }

    @Override
    protected void onResume() {

        // Added before the skip check, so the observer is registered even when the rest of
        // onResume is skipped.
        AppState.helper.addObserver(this, EnumSet.ObserverType.NOTIFICATION_RECEIVER);
        if (skipNextResume) {
            skipNextResume = false;
            if (AppSettings.isFront) {
                return;
            }
        }

        super.onResume();

        // The mail check or no-network dialog runs only on the change to foreground. onPause
        // clears isFront, so repeated resumes while already in front do nothing here.
        if (AppSettings.isFront == false) {
            AppSettings.isFront = true;

            if (true == AppUtils.isNetworkAvailable(this)) {
                this.handleMailIntent();
            } else {// no network available
                DialogFactory
                        .createNoticeDialog(MainActivity.this,
                                ConfigLoader.getMessages(MainActivity.this)
                                        .getProperty("NO_APN_SETTING"),
                                new ApnSettingsDialogListener(this), false)
                        .show();
            }
        }
    }

    private void handleMailIntent() {
        // Copies launch extras whose EventType is "MailDC" into AppState.extras under
        // ExtraKeys.pendingMail. AppState.extras must be non-null here.
        if (getIntent() != null && getIntent().getExtras() != null) {

            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                String eventType = bundle.getString("EventType");
                if (eventType != null && eventType.equals("MailDC")) {
                    AppState.extras.putBundle(
                            ExtraKeys.pendingMail, bundle
                    );
                }
            }
        }
    }



    @Override
	protected void onSaveInstanceState(Bundle outState) {

        super.onSaveInstanceState(outState);

        // These keys must match those read by restoreState and onCreate.
        outState.putBundle("AppInfo", AppState.extras);
        outState.putBundle("CommonInfo", AppSettings.toBundle());

        outState.putBundle("PhoneInfo",
                DeviceInfo.toBundle());

        Bundle wifiAuthentication = AuthUtil.toBundle();
        outState.putBundle("MobileAuth", wifiAuthentication);

        Enumeration servers = ConnectionManager.getInstance().getServers()
                .elements();

        StringBuilder savedServers = new StringBuilder();
        while (servers.hasMoreElements()) {
            ServerInfo server = (ServerInfo) servers.nextElement();
            savedServers.append(server.name);
            savedServers.append("@");
            savedServers.append(server.serverType);
            savedServers.append("@");
            ArrayList ipList = server.getIpList();
            for (int i = 0; i < ipList.size(); i++) {
                savedServers.append((String) ipList.get(i));
                savedServers.append(",");
            }
            savedServers.append("@");
            savedServers.append(server.getProxyIp() != null ? server.getProxyIp() : "NO");
            savedServers.append("@");
            savedServers.append(server.isUseProxy() ? ("Y") : ("N"));
            savedServers.append("<SEPARATED>");
        }
        Logger.log("SaveServerIP==" + savedServers.toString());

        outState.putString("DratetoServerInfo", savedServers.toString());
        outState.putInt("ChartVersionType", ChartContext.defaultIndex);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Paired with onStop: the connection is active only while the activity is started, and the
        // background notification is shown only while it is stopped.
        ConnectionManager.getInstance().setActive(true);
        cancelBackgroundNotification();
    }

    /**
     * Shows the background notification when the App leaves the foreground.
     */
    @Override
    protected void onStop() {
        super.onStop();
        ConnectionManager.getInstance().setActive(false);
        showBackgroundNotification();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // First it tries the framework ActionBar's setShowHideAnimationEnabled(false). If that
        // fails, it reaches through the superclass field mActionBar to turn off the show/hide
        // animation and clear the current show animation. If getActionBar returns null, both
        // attempts throw, the exceptions are swallowed and nothing changes. This runs on every
        // focus change.
        if (Build.VERSION.SDK_INT > 10) {
            ActionBar act = getActionBar();
            try {
                Method act_mActionBar_setShowHideAnimationEnabled = act.getClass()
                        .getDeclaredMethod("setShowHideAnimationEnabled",
                                boolean.class);
                act_mActionBar_setShowHideAnimationEnabled.invoke(act, false);
            } catch (Exception e) {
                try {
                    Field mActionBarField = act.getClass().getSuperclass()
                            .getDeclaredField("mActionBar");
                    mActionBarField.setAccessible(true);
                    Object mActionBarImpl = mActionBarField.get(act);
                    Field mShowHideAnimationEnabledField = mActionBarImpl
                            .getClass().getDeclaredField(
                                    "mShowHideAnimationEnabled");
                    mShowHideAnimationEnabledField.setAccessible(true);
                    mShowHideAnimationEnabledField.set(mActionBarImpl, false);
                    Field mCurrentShowAnimField = mActionBarImpl.getClass()
                            .getDeclaredField("mCurrentShowAnim");
                    mCurrentShowAnimField.setAccessible(true);
                    mCurrentShowAnimField.set(mActionBarImpl, null);
                } catch (Exception e2) {
                }
            }
        }
    }

    private void restoreState(Bundle extras){
        AppState.extras = extras.getBundle("AppInfo");
        AppSettings.fromBundle(extras.getBundle("CommonInfo"));

        DeviceInfo
                .fromBundle(extras.getBundle("PhoneInfo"));
        // Authentication state is restored only here; the restore branch in onCreate does not
        // touch AuthUtil.
        AuthUtil.fromBundle(extras.getBundle("MobileAuth"));

        Logger.logMask = AppSettings.debugMode;
    }

    public void handleNotificationBundle(Bundle bundle) {
        if (bundle != null) {
            // Any non-null EventType sets skipNextResume, including "StatusBar" from the
            // background notification, which matches neither branch below. CheckCustomList posts a
            // notification, using a channel on API 26 and above.
            final String eventType = bundle.getString("EventType");
            if (eventType != null) {
                skipNextResume = true;
                if (eventType.equals("CheckCustomList")) {
                    if (Build.VERSION.SDK_INT >= 26) {
                        NotificationHelper.showChannelNotification(MainActivity.this, createMainIntent(), bundle);
                    } else {
                        NotificationHelper.showNotification(MainActivity.this, createMainIntent(), bundle);
                    }
                }

                if (eventType.equals("MailDC")) {
                    // LOGIN defaults to true. With LOGIN true, status 2 or more opens
                    // PersonalMessageDetail with Act from TYPE and Sn from SN; lower status stores
                    // the bundle under pendingMail.
                    if (bundle.getBoolean("LOGIN", true)) {

                        if (AppSettings.getStatus() >= 2) {
                            Bundle args = new Bundle();
                            args.putString("FunctionType", "EventManager");
                            args.putString("FunctionEvent", "PersonalMessageDetail");
                            Bundle config = new Bundle();
                            config.putString("Act",
                                    bundle.getString("TYPE"));
                            config.putString("Sn",
                                    bundle.getString("SN"));
                            args.putBundle("Config", config);
                            onShow(args);
                        } else if (AppSettings.getStatus() >= 3) {
                            Bundle args = new Bundle();
                            args.putString("FunctionType", "EventManager");
                            args.putString("FunctionEvent", "PersonalMessageDetail");
                            Bundle config = new Bundle();
                            config.putString("Act",
                                    bundle.getString("TYPE"));
                            config.putString("Sn",
                                    bundle.getString("SN"));
                            args.putBundle("Config", config);
                            onShow(args);
                        } else {
                            AppState.extras.putBundle(
                                    ExtraKeys.pendingMail, bundle
                            );
                        }
                    } else {
                        // With LOGIN false, every status value ends with the bundle stored under
                        // pendingMail.
                        if (AppSettings.getStatus() >= 1) {
                            AppState.extras.putBundle(
                                    ExtraKeys.pendingMail, bundle
                            );
                        } else if (AppSettings.getStatus() == 3) {
                            Bundle args = new Bundle();
                            args.putString("FunctionType", "EventManager");
                            args.putString("FunctionEvent", "PersonalMessageDetail");
                            Bundle config = new Bundle();
                            config.putString("Act",
                                    bundle.getString("TYPE"));
                            config.putString("Sn",
                                    bundle.getString("SN"));
                            args.putBundle("Config", config);
                            onShow(args);
                        } else {
                            AppState.extras.putBundle(
                                    ExtraKeys.pendingMail, bundle
                            );
                        }
                    }
                }
            }
        }
    }

    public Intent createMainIntent() {
        // Passed to NotificationHelper as the intent the posted notification opens.
        return new Intent(this, MainActivity.class);
    }

    /**
     * The notification is built once, cached in the field and reposted with id 0 on later stops.
     * Its tap intent carries EventType "StatusBar" both as plain extras and nested under
     * "BundleData". Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent.
     */
    protected void showBackgroundNotification() {
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            showNotificationOreo();
        } else {
            NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (notification == null) {
                Intent notificationIntent = new Intent(this, MainActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("EventType", "StatusBar");
                notificationIntent.putExtras(bundle);
                notificationIntent.putExtra("BundleData", bundle);
                PendingIntent pi = PendingIntent.getActivity(this, 0,
                        notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                // Prepare and publish the notification
                NotificationCompat.Builder builder = new NotificationCompat.Builder(
                        this);
                builder.setSmallIcon(DrawableIds.icon);
                builder.setLargeIcon(BitmapFactory.decodeResource(
                        this.getResources(), DrawableIds.icon));
                builder.setContentTitle(this
                        .getString(StringResourceIds.app_name));
                builder.setContentText(this
                        .getString(StringResourceIds.app_name)
                        + ConfigLoader.getMessages(this).getProperty("PROCESSING"));
                builder.setContentIntent(pi);
                // Ongoing and not auto-cancelled, so it stays until cancelBackgroundNotification
                // removes it in onStart or onDestroy.
                builder.setAutoCancel(false);
                builder.setOngoing(true);

                notification = builder.build();
            }
            nm.notify(0, notification);
        }
    }

    /**
     * Same caching and tap intent as the pre-O path, but it builds on the "ChannelBackground"
     * channel and registers that channel on the first build. The channel only has to exist before
     * nm.notify, so creating it after build() works.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void showNotificationOreo() {
        NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (notification == null) {
            Intent notificationIntent = new Intent(this, MainActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("EventType", "StatusBar");
            notificationIntent.putExtras(bundle);
            notificationIntent.putExtra("BundleData", bundle);
            PendingIntent pi = PendingIntent.getActivity(this, 0,
                    notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            // Prepare and publish the notification
            String channelId = "ChannelBackground";
            Notification.Builder builder = new Notification.Builder(this, channelId);
            builder.setSmallIcon(DrawableIds.icon);
            // This method runs only on API 26 and above, so this check always passes and new_icon
            // replaces icon as the small icon.
            if (android.os.Build.VERSION.SDK_INT >= 21) {
                builder.setSmallIcon(DrawableIds.new_icon);
            }
            builder.setLargeIcon(BitmapFactory.decodeResource(
                    this.getResources(), DrawableIds.icon));
            builder.setContentTitle(this
                    .getString(StringResourceIds.app_name));
            builder.setContentText(this
                    .getString(StringResourceIds.app_name)
                    + ConfigLoader.getMessages(this).getProperty("PROCESSING"));
            builder.setContentIntent(pi);
            builder.setAutoCancel(false);
            builder.setOngoing(true);
            notification = builder.build();

            NotificationChannel channel = null;
            // The user-visible name of the channel.
            CharSequence name = "背景程式執行通知";
            // Low importance makes the channel's notifications show without sound.
            int importance = NotificationManager.IMPORTANCE_LOW;
            channel = new NotificationChannel(channelId, name, importance);
            // Configure the notification channel.
            channel.setDescription("程式收到背景後，狀態列是否顯示程式執行中(開啟會出現程式icon)");
            nm.createNotificationChannel(channel);
        }
        nm.notify(0, notification);
    }

    @Override
    public void send(String type, String msg) {
        // When the parsed message should be shown and AppState.extras has IS_CUSTOM true, the
        // current fragment is rebuilt instead of posting a notification.
        Bundle bundle = NotificationHelper.parseMessage(this, msg);
        if (NotificationHelper.shouldShowMessage(this, bundle)) {
            if (AppState.extras.getBoolean("IS_CUSTOM", false)) {
                refreshFragment();
            } else {
                if (Build.VERSION.SDK_INT >= 26) {
                    NotificationHelper.showChannelNotification(MainActivity.this, createMainIntent(), bundle);
                } else {
                    NotificationHelper.showNotification(MainActivity.this, createMainIntent(), bundle);
                }
            }
        }
    }

    @Override
    public void send(String type, String msg, byte[] contents) {
    }

    @Override
    public void onObserved(EnumSet.ObserverType type, Bundle extras, Bundle resultSet) {
        // Only NOTIFICATION_RECEIVER is handled; every other observer type is ignored.
        switch (type) {
            case NOTIFICATION_RECEIVER:
                handleNotificationBundle(extras);
                break;
            default:
                break;
        }
    }

    private String keyToCode(String str) {
        // Maps a market key to its status-bar code, as used by updateStatusBar. For example
        // "HKDelayPush" gives "H", "TP" gives "TP" and any unknown key gives "".
        if (true == str.equals("TWQuery") || true == str.equals("TWPush")) {
            return "T";
        }
        if (true == str.equals("HKQuery") || true == str.equals("HKPush")
                || true == str.equals("HKDelayQuery")
                || true == str.equals("HKDelayPush")) {
            return "H";
        }
        if (true == str.equals("OSFQuery") || true == str.equals("OSFPush")) {
            return "O";
        }
        if (true == str.equals("USQuery") || true == str.equals("USPush")
                || true == str.equals("USDelayQuery")
                || true == str.equals("USDelayPush")) {
            return "U";
        }
        if (true == str.equals("CNQuery") || true == str.equals("CNPush")
                || true == str.equals("CNDelayQuery")
                || true == str.equals("CNDelayPush")) {
            return "C";
        }
        if (true == str.equals("TP")) {
            return "TP";
        } else {
            return "";
        }
    }
}
