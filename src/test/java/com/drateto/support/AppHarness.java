package com.drateto.support;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.os.Looper;
import android.support.v4.app.Fragment;

import app.db.tables.CustomInfoTable;
import app.db.tables.MapTable;
import app.melmelix.AuthFlow;
import app.melmelix.AuthUtil;
import app.net.ConnectionManager;
import app.net.HttpGetTask;
import app.skin.util.ConfigLoader;
import app.skin.util.SecureStore;

import com.drateto.exchangerate.MyDrateto;
import com.drateto.exchangerate.PermissionsActivity;
import com.drateto.exchangerate.R;
import com.drateto.function.ExchangeRateCalcFragment;
import com.drateto.function.ExchangeRateFragment;
import com.drateto.function.MainTabFragment;
import com.drateto.function.ViewIds;
import com.drateto.function.object.SharedDataHolder;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowNetworkInfo;

import stub.http.CrashReportHandler;
import stub.http.ForexRateHandler;
import stub.http.PhoneAuthHandler;
import stub.http.ReportHandler;
import stub.http.SignInHandler;
import stub.http.StubHttpServer;
import stub.quote.QuoteServer;
import stub.widget.WidgetQuoteHandler;

/**
 * Starts the stand-ins (HTTP on loopback, quote server), points the app at them (the test-server
 * address GETSERVER_IP for the sign-in, HttpGetTask.testHost for hosts written in the code) and
 * drives the app from PermissionsActivity to the Menu. For Robolectric tests that run with
 * {@code @Config(shadows = {RealTabHost.class, RealTabHost.Spec.class})} (the Menu's tabs):
 * <pre>
 *   AppHarness app = AppHarness.start();
 *   MyDrateto activity = app.launchToMenu();   // MainTabFragment is showing
 *   ...
 *   app.stop();
 * </pre>
 */
public class AppHarness {
    public final StubHttpServer http;
    public final SignInHandler signIn;
    public final QuoteServer quotes;
    public ActivityController<MyDrateto> controller;

    private AppHarness(StubHttpServer http, SignInHandler signIn, QuoteServer quotes) {
        this.http = http;
        this.signIn = signIn;
        this.quotes = quotes;
    }

    public static AppHarness start() throws Exception {
        blockExit();
        resetSingletons();
        QuoteServer quotes = new QuoteServer().start();
        StubHttpServer http = new StubHttpServer();
        SignInHandler signIn = SignInHandler.install(http);
        ReportHandler.install(http);
        ForexRateHandler.install(http);
        PhoneAuthHandler.install(http);
        CrashReportHandler.install(http);
        WidgetQuoteHandler.install(http, quotes);
        http.start();
        signIn.setQuoteServer(quotes.address());
        Application app = RuntimeEnvironment.getApplication();
        SecureStore.saveString(app, app.getString(R.string.prod_id) + "_GETSERVER_IP", http.getAddress());
        HttpGetTask.testHost = http.getAddress();
        // Robolectric's default network has no type name, which the app reports
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
        return new AppHarness(http, signIn, quotes);
    }

    public void stop() {
        // ends the sign-in thread, so it posts nothing into the next test
        AuthFlow.getInstance().setFlowState(66001);
        HttpGetTask.testHost = null;
        http.stop();
        quotes.stop();
        // what the app's threads still post lands while its screens exist, not in the next test
        try {
            runUntil(() -> false, 1000);
        } catch (Throwable ignored) {
        }
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        try {
            Field handler = AuthFlow.class.getDeclaredField("handler");
            handler.setAccessible(true);
            ((android.os.Handler) handler.get(AuthFlow.getInstance())).removeCallbacksAndMessages(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** PermissionsActivity with its permissions granted; returns the started MyDrateto. */
    public MyDrateto launch() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PermissionsActivity permissions = Robolectric.buildActivity(PermissionsActivity.class).setup().get();
        Intent next = shadowOf(permissions).getNextStartedActivity();
        controller = Robolectric.buildActivity(MyDrateto.class, next).setup();
        return controller.get();
    }

    /** launch(), then waits for the sign-in flow to open the Menu. */
    public MyDrateto launchToMenu() throws Exception {
        final MyDrateto activity = launch();
        if (!runUntil(() -> menu(activity) != null, 30000)) {
            throw new AssertionError("the Menu did not open");
        }
        return activity;
    }

    public static Fragment menu(Activity activity) {
        Fragment fragment = ((MyDrateto) activity).getSupportFragmentManager().findFragmentById(ViewIds.content_frame);
        return fragment instanceof MainTabFragment ? fragment : null;
    }

    /** Runs the main looper (background threads post to it) until the condition holds. */
    public static boolean runUntil(Callable<Boolean> condition, long timeoutMs) throws Exception {
        long end = System.currentTimeMillis() + timeoutMs;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    /** The app keeps its sign-in flow, sessions and loaded settings in singletons: start afresh. */
    static void resetSingletons() throws Exception {
        setStatic(AuthFlow.class, "instance", null);
        setStatic(ConnectionManager.class, "instance", null);
        // each test has a new database, which a new process would check for its tables again
        setStatic(CustomInfoTable.class, "checked", false);
        setStatic(MapTable.class, "checked", false);
        // the calculator's and the board's buy/sell and cash/spot modes are static, 0 in a new process
        setStatic(ExchangeRateCalcFragment.class, "tradeType", 0);
        setStatic(ExchangeRateCalcFragment.class, "rateType", 0);
        setStatic(ExchangeRateFragment.class, "tradeMode", 0);
        setStatic(ExchangeRateFragment.class, "coinType", 0);
        ConfigLoader.reset();
        SharedDataHolder.pendingList.clear();
        SharedDataHolder.historyList.clear();
        AuthUtil.setAuthFlag(RuntimeEnvironment.getApplication(), false);
    }

    static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Clicks the view under root that shows this text (a dialog button, a tab...). */
    public static boolean clickText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            boolean clicked = root.performClick();
            // dialog buttons hand the click on through the main looper
            shadowOf(Looper.getMainLooper()).idle();
            return clicked;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (clickText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** All text shown under root, one view a line. */
    public static String visibleText(View root) {
        StringBuilder text = new StringBuilder();
        collectText(root, text);
        return text.toString();
    }

    private static void collectText(View view, StringBuilder text) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectText(group.getChildAt(i), text);
            }
        }
    }

    /** The app ends itself with System.exit: under test that throws instead (see exitStatus). */
    public static volatile int exitStatus = -1;

    static void blockExit() {
        exitStatus = -1;
        if (System.getSecurityManager() instanceof ExitBlocker) {
            return;
        }
        System.setSecurityManager(new ExitBlocker());
    }

    /** Stays for the JVM's life (the app's threads may still exit after stop); the runners may exit. */
    static class ExitBlocker extends SecurityManager {
        @Override
        public void checkExit(int status) {
            for (StackTraceElement frame : new Throwable().getStackTrace()) {
                if (frame.getClassName().startsWith("org.apache.maven.surefire")
                        || frame.getClassName().equals("org.junit.runner.JUnitCore")) {
                    return;
                }
            }
            exitStatus = status;
            throw new SecurityException("System.exit(" + status + ")");
        }

        @Override
        public void checkPermission(java.security.Permission perm) {
        }

        @Override
        public void checkPermission(java.security.Permission perm, Object context) {
        }
    }
}
