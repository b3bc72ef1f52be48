/*
 * Feeds FCM-style extras straight to FirebaseMessageReceiveService through Robolectric's service
 * controller, then inspects what the shadow NotificationManager holds. The first test checks the
 * posted notification's title, the extras of its tap intent and the target of its delete intent.
 * It then re-sends the same msgid to show the count stays at one. Finally it runs
 * NotificationCancelReceiver on the saved delete intent and sees the entry leave the PUSH_DATA
 * list in AppState.extras. The second test stops the launched activity so an ongoing notification
 * with id 0 is present, pushes a message, replays its tap intent into the same activity, and waits
 * for the detail page while id 0 is cleared.
 */
package com.drateto.function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.drateto.exchangerate.FirebaseMessageReceiveService;
import com.drateto.exchangerate.MyDrateto;
import com.drateto.function.kernal.NotificationCancelReceiver;
import com.drateto.function.object.AppState;
import com.drateto.support.AppHarness;
import com.drateto.support.RealTabHost;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A pushed message (FCM data) becomes a notification whose tap opens the message detail in
 * MyDrateto; the same message again is not shown twice; dismissing it makes
 * NotificationCancelReceiver drop it from the pending push data. Leaving the app shows the
 * ongoing "running" notification; a tap on a message notification opens the message.
 */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    @Test
    public void pushedMessageBecomesNotificationAndDismissDropsIt() {
        // No harness is used here; the service runs against the Robolectric application alone.
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE);
        Intent push = new Intent(app, FirebaseMessageReceiveService.class);
        push.putExtra("msgid", "1001");
        push.putExtra("message", "美元到價");
        push.putExtra("msgtype", "03");
        push.putExtra("stkid", "PUSHTEST");
        push.putExtra("ctime", "20261216093000");
        // create followed by startCommand delivers the intent as onStartCommand does, with flags 0
        // and start id 1.
        Robolectric.buildService(FirebaseMessageReceiveService.class, push).create().startCommand(0, 1);

        assertEquals(1, shadowOf(manager).size());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("美元到價", notification.extras.getString(Notification.EXTRA_TITLE));
        // getSavedIntent returns the Intent wrapped in the PendingIntent, so its component and
        // extras can be checked without sending it.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MyDrateto.class.getName(), tap.getComponent().getClassName());
        assertEquals("MailDC", tap.getStringExtra("EventType"));
        assertEquals("1001", tap.getStringExtra("SN"));
        assertEquals("03", tap.getStringExtra("TYPE"));
        assertTrue(tap.getBooleanExtra("LOGIN", false));

        // the same message pushed again is not shown twice
        Robolectric.buildService(FirebaseMessageReceiveService.class, push).create().startCommand(0, 2);
        assertEquals(1, shadowOf(manager).size());

        // Pending messages are grouped by the stkid extra, PUSHTEST here, inside the PUSH_DATA
        // bundle. The size check after the receiver runs reads this same list object.
        ArrayList<Bundle> pending = AppState.extras.getBundle("PUSH_DATA").getParcelableArrayList("PUSHTEST");
        assertEquals(1, pending.size());
        Intent dismissed = shadowOf(notification.deleteIntent).getSavedIntent();
        assertEquals(NotificationCancelReceiver.class.getName(), dismissed.getComponent().getClassName());
        // onReceive is called directly instead of broadcasting the dismissed intent.
        new NotificationCancelReceiver().onReceive(app, dismissed);
        assertEquals(0, pending.size());
    }

    @Test
    @Config(shadows = {RealTabHost.class, RealTabHost.Spec.class})
    public void leavingShowsRunningNoticeAndTapOpensTheMessage() throws Exception {
        AppHarness app = AppHarness.start();
        try {
            final MyDrateto activity = app.launchToMenu();
            NotificationManager manager = (NotificationManager) activity.getSystemService(Application.NOTIFICATION_SERVICE);
            // After pause and stop, the notification with id 0 must carry FLAG_ONGOING_EVENT.
            app.controller.pause().stop();
            Notification running = shadowOf(manager).getNotification(0);
            assertTrue((running.flags & Notification.FLAG_ONGOING_EVENT) != 0);

            Intent push = new Intent(activity, FirebaseMessageReceiveService.class);
            push.putExtra("msgid", "1002");
            push.putExtra("message", "系統公告");
            // Unlike the first test, this push has no stkid extra.
            push.putExtra("msgtype", "01");
            push.putExtra("ctime", "20261215101500");
            Robolectric.buildService(FirebaseMessageReceiveService.class, push).create().startCommand(0, 1);
            Notification message = null;
            // The ongoing notification is also in the list, so the message is picked by its title
            // rather than by index; the loop keeps the last match.
            for (Notification n : shadowOf(manager).getAllNotifications()) {
                if ("系統公告".equals(n.extras.getString(Notification.EXTRA_TITLE))) {
                    message = n;
                }
            }
            Intent tap = shadowOf(message.contentIntent).getSavedIntent();
            // newIntent delivers the tap intent to the existing activity; restart and resume then
            // bring it back to the foreground.
            app.controller.newIntent(tap).restart().resume();
            assertTrue(AppHarness.runUntil(() -> {
                Fragment page = activity.getSupportFragmentManager().findFragmentById(ViewIds.content_frame);
                return page instanceof PersonalMessageDetailFragment
                        && ((PersonalMessageDetailFragment) page).webContent.contains("12/20 系統維護");
            }, 20000));
            // Once the activity is back in the foreground, no notification with id 0 may remain.
            assertNull(shadowOf(manager).getNotification(0));
        } finally {
            app.stop();
        }
    }
}
