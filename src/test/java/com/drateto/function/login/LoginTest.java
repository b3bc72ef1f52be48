/*
 * Drives login through AppHarness against a local HTTP server and a local quote server, with the
 * RealTabHost shadows the harness expects for the Menu's tabs. The tests check the sign-in request
 * and the servers its reply hands to ConnectionManager. They also check that a refused sign-in
 * shows the error and ends through System.exit, which the harness turns into a SecurityException.
 * Further tests cover the test-server IP editor, both with the address it saves and with ip_config
 * forced to "1", and restoring servers and screen from saved state. Each test starts its own
 * harness and stops it in finally, so its servers and threads do not reach the next test.
 */
package com.drateto.function.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TabHost;

import app.net.ConnectionManager;
import app.net.HttpGetTask;
import app.skin.util.SecureStore;

import com.drateto.exchangerate.MyDrateto;
import com.drateto.exchangerate.PermissionsActivity;
import com.drateto.exchangerate.R;
import com.drateto.function.ViewIds;
import com.drateto.support.AppHarness;
import com.drateto.support.RealTabHost;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowResources;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import stub.http.ReportHandler;
import stub.http.SignInHandler;
import stub.http.StubHttpServer;

/**
 * Login through LoginManagerFragment and app.melmelix.AuthFlow against the stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.Spec.class})
public class LoginTest {

    @Test
    public void signsInConnectsReportsAndOpensTheMenu() throws Exception {
        AppHarness app = AppHarness.start();
        try {
            MyDrateto activity = app.launchToMenu();

            // Exactly one sign-in request is expected on a successful start.
            List<StubHttpServer.Request> signIns = app.http.requests(SignInHandler.OWN_PATH);
            assertEquals(1, signIns.size());
            // Parameter p is the prod_id resource prefixed with "G:".
            assertEquals("G:" + activity.getString(R.string.prod_id), signIns.get(0).param("p"));
            assertEquals("Android2", signIns.get(0).param("a"));
            // the ServerIP list of the reply is what the app connected to
            assertEquals(app.quotes.address(), ConnectionManager.getInstance().getServer("TWQuery").getIpList().get(0));
            // then the settings files came by GETFILE
            assertTrue(new java.io.File(activity.getFilesDir(), "version_Version.txt").exists());
            // The login report arrives after the Menu opens, so it is polled for up to 5 s.
            assertTrue(AppHarness.runUntil(() -> !app.http.requests(ReportHandler.LOGIN_INFO_PATH).isEmpty(), 5000));
            StubHttpServer.Request report = app.http.requests(ReportHandler.LOGIN_INFO_PATH).get(0);
            assertEquals("GPHONE", report.param("org"));

            TabHost tabs = (TabHost) AppHarness.menu(activity).getView().findViewById(android.R.id.tabhost);
            // The Menu shows five tabs.
            assertEquals(5, tabs.getTabWidget().getTabCount());
        } finally {
            app.stop();
        }
    }

    @Test
    public void refusedSignInShowsTheErrorAndExits() throws Exception {
        AppHarness app = AppHarness.start();
        // The sign-in handler refuses, and the resulting dialog must show 403.
        app.signIn.setAccepting(false);
        try {
            MyDrateto activity = app.launch();
            // Polled for up to 20 s, until a dialog exists and is showing.
            assertTrue(AppHarness.runUntil(() -> ShadowDialog.getLatestDialog() != null
                    && ShadowDialog.getLatestDialog().isShowing(), 20000));
            Dialog dialog = ShadowDialog.getLatestDialog();
            String text = AppHarness.visibleText(dialog.getWindow().getDecorView());
            assertTrue(text, text.contains("403"));
            // the flow asks once more before it gives up
            assertEquals(2, app.http.requests(SignInHandler.OWN_PATH).size());
            // The button leads the app to System.exit, which ExitBlocker turns into a
            // SecurityException after recording the status as 0.
            try {
                AppHarness.clickText(dialog.getWindow().getDecorView(), "確定");
            } catch (SecurityException expected) {
            }
            assertEquals(0, AppHarness.exitStatus);
            assertTrue(activity.isFinishing());
        } finally {
            app.stop();
        }
    }

    @Test
    public void testServerEditorSavesTheSignInAddress() throws Exception {
        AppHarness app = AppHarness.start();
        try {
            // Only the editor's setting may lead the sign-in here: no host rewriting, no address.
            HttpGetTask.testHost = null;
            // The same key AppHarness.start writes; it is removed so only the editor can save it.
            String key = RuntimeEnvironment.getApplication().getString(R.string.prod_id) + "_GETSERVER_IP";
            SecureStore.removeValue(RuntimeEnvironment.getApplication(), key);

            // PermissionsActivity hosts the editor; onLongClick(null) opens its dialog.
            PermissionsActivity host = Robolectric.buildActivity(PermissionsActivity.class).setup().get();
            TestServerIpEditor editor = new TestServerIpEditor(host);
            editor.onLongClick(null);
            editor.getServerIp.setText(app.http.getAddress());
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(AppHarness.clickText(dialog.getWindow().getDecorView(), "新增"));
            assertEquals(app.http.getAddress(), SecureStore.loadString(RuntimeEnvironment.getApplication(), key));

            app.launch();
            // A request reaching the HTTP server shows that the saved address was used.
            assertTrue(AppHarness.runUntil(() -> !app.http.requests(SignInHandler.OWN_PATH).isEmpty(), 10000));
        } finally {
            app.stop();
        }
    }

    /** ip_config "1": the start goes through the test-server IP editor. */
    @Implements(Resources.class)
    public static class TestServerBuild extends ShadowResources {
        @RealObject
        Resources real;

        @Implementation
        protected String getString(int id) {
            // The Direct reflector calls the real method, bypassing this shadow, so the call does
            // not recurse.
            return id == R.string.ip_config ? "1" : reflector(Plain.class, real).getString(id);
        }

        @ForType(Resources.class)
        interface Plain {
            @Direct
            String getString(int id);
        }
    }

    /**
     * The editor's 新增, then the manual IP chooser: 測試站 and its notice's 確定 on the first
     * start (which turns the chooser on), 正式站 on the second; each start reaches the Menu, and
     * the late connect after the page has gone hands it nothing.
     */
    @Test
    @Config(shadows = TestServerBuild.class)
    public void testServerPathReachesTheMenuOnEachStart() throws Exception {
        // Two starts, each with a fresh harness: 測試站 with its notice confirmed, then 正式站.
        for (String site : new String[]{"測試站", "正式站"}) {
            AppHarness app = AppHarness.start();
            try {
                MyDrateto activity = app.launch();
                Dialog editor = ShadowDialog.getLatestDialog();
                // The quote server address has the form host:port and is split across the two
                // fields.
                String[] address = app.quotes.address().split(":");
                ((EditText) editor.findViewById(ViewIds.test_ip_query)).setText(address[0]);
                ((EditText) editor.findViewById(ViewIds.test_ip_query_port)).setText(address[1]);
                assertTrue(AppHarness.clickText(editor.getWindow().getDecorView(), "新增"));
                // Waits for another dialog, the chooser, to replace the editor.
                assertTrue(AppHarness.runUntil(() -> ShadowDialog.getLatestDialog() != editor, 15000));
                assertTrue(AppHarness.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), site));
                if (site.equals("測試站")) {
                    assertTrue(AppHarness.clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "確定"));
                }
                assertTrue(AppHarness.runUntil(() -> AppHarness.menu(activity) != null, 20000));
                // Runs the looper for 2 more seconds with no condition, so late callbacks land;
                // the Menu must still be there afterwards.
                AppHarness.runUntil(() -> false, 2000);
                assertNotNull(AppHarness.menu(activity));
            } finally {
                app.stop();
            }
        }
    }

    @Test
    public void savedStateRestoresServersAndScreen() throws Exception {
        AppHarness app = AppHarness.start();
        try {
            app.launchToMenu();
            Bundle saved = new Bundle();
            // Saves the running activity's state, then clears the servers so only the restored
            // state can bring TWQuery back.
            app.controller.saveInstanceState(saved);
            ConnectionManager.getInstance().clearServers();
            assertFalse(ConnectionManager.getInstance().hasServer("TWQuery"));

            Intent intent = app.controller.getIntent();
            ActivityController<MyDrateto> restored = Robolectric.buildActivity(MyDrateto.class, intent)
                    .create(saved).start().postCreate(saved).resume().visible();
            AppHarness.runUntil(() -> true, 0);
            assertTrue(ConnectionManager.getInstance().hasServer("TWQuery"));
            assertEquals(app.quotes.address(), ConnectionManager.getInstance().getServer("TWQuery").getIpList().get(0));
            assertNotNull(AppHarness.menu(restored.get()));
            // The restored activity is torn down here, because the harness stops only its own
            // controller.
            restored.pause().stop().destroy();
        } finally {
            app.stop();
        }
    }
}
