/*
 * Drives start-up on Robolectric. One test launches the app with its permissions granted, follows
 * it to the login page and tears the activity down. The other feeds PermissionsActivity two
 * refusals and works the dialogs that follow. Refusals reach the activity through deliver, which
 * packs the permission names and results into an activity result the way the framework reports a
 * permission request. Between the two deliveries the test flips a rationale flag, so the same
 * refusal is shown first as one that can be retried and then as final.
 */
package com.drateto.exchangerate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import app.net.ConnectionManager;

import com.drateto.function.ViewIds;
import com.drateto.function.login.LoginManagerFragment;
import com.drateto.support.AppHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Start: PermissionsActivity asks for its permissions; granted, MyDrateto opens the login screen,
 * refused, AgreeAuthorityActivity's dialogs ask again or leave.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Order matters: deliver pairs these names, index by index, with the results array it is
     * given.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Test
    public void grantedPermissionsOpenTheLoginScreen() throws Exception {
        AppHarness app = AppHarness.start();
        try {
            MyDrateto activity = app.launch();
            AppHarness.runUntil(() -> true, 0);
            Fragment page = activity.getSupportFragmentManager().findFragmentById(ViewIds.content_frame);
            assertTrue(String.valueOf(page), page instanceof LoginManagerFragment);
            assertEquals("LOGIN_MANAGER", page.getTag());
            // the login screen tells how the sign-in goes, in the view MessageHandler numbers 1100
            TextView status = (TextView) page.getView().findViewById(1100);
            // Polls for up to ten seconds until the status view is shown and its text begins with
            // the initialization message.
            assertTrue(AppHarness.runUntil(() -> status.isShown()
                    && status.getText().toString().startsWith("程式初始化"), 10000));
            // a destroyed activity no longer takes the quote servers' data
            app.controller.pause().stop().destroy();
            // The controller is cleared after the manual teardown, so the finally block's
            // app.stop() finds no controller to drive.
            app.controller = null;
            // Destroying the activity must have removed it as a data listener of the connection
            // singleton.
            assertFalse(ConnectionManager.getInstance().hasDataListener(activity));
        } finally {
            app.stop();
        }
    }

    @Test
    public void refusedPermissionsShowTheDialogs() throws Exception {
        PermissionsActivity activity = Robolectric.buildActivity(PermissionsActivity.class).setup().get();
        int[] denied = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};

        // refused once (the system would ask again): ask again or leave
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(PERMISSIONS[0], true);
        // With both flags true, either permission may still be asked for, and that brings up the
        // ask-again dialog.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(PERMISSIONS[1], true);
        deliver(activity, denied);
        Dialog dialog = ShadowDialog.getLatestDialog();
        String text = AppHarness.visibleText(dialog.getWindow().getDecorView());
        assertTrue(text, text.contains("「電話」、「儲存」") && text.contains("建議前往授權"));
        // retryRequest stays false until the ask-again button is clicked.
        assertTrue(!activity.retryRequest);
        assertTrue(AppHarness.clickText(dialog.getWindow().getDecorView(), "前往授權"));
        assertTrue(activity.retryRequest);

        // refused for good: only the system settings can grant them now
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(PERMISSIONS[0], false);
        // Only the first flag is now false, yet that alone switches the next refusal to the
        // system-settings dialog.
        deliver(activity, denied);
        dialog = ShadowDialog.getLatestDialog();
        text = AppHarness.visibleText(dialog.getWindow().getDecorView());
        assertTrue(text, text.contains("前往系統設定"));
        assertTrue(AppHarness.clickText(dialog.getWindow().getDecorView(), "離開"));
        assertTrue(activity.isFinishing());
        // Drains every started intent. One with no component passes, but none may open MyDrateto.
        for (Intent next; (next = shadowOf(activity).getNextStartedActivity()) != null; ) {
            assertTrue(next.toString(), next.getComponent() == null
                    || !next.getComponent().getClassName().equals(MyDrateto.class.getName()));
        }
    }

    /** The system's answer to the pending request, as the framework hands it over. */
    private static void deliver(PermissionsActivity activity, int[] results) {
        Intent data = new Intent();
        data.putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", PERMISSIONS);
        data.putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        // Because the who-string starts with the requestPermissions prefix, Activity routes this
        // result to its permission-result callback instead of onActivityResult.
        shadowOf(activity).internalCallDispatchActivityResult("@android:requestPermissions:", 0,
                Activity.RESULT_OK, data);
    }
}
