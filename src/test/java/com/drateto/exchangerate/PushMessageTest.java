package com.drateto.exchangerate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Bundle;

import com.drateto.function.kernal.NotificationCancelReceiver;
import com.drateto.function.object.AppState;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A pushed message (FCM data) becomes a notification whose tap opens the message detail in
 * MyDrateto; the same message again is not shown twice; dismissing it makes
 * NotificationCancelReceiver drop it from the pending push data.
 */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    @Test
    public void pushedMessageBecomesNotificationAndDismissDropsIt() {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE);
        Intent push = new Intent(app, FirebaseMessageReceiveService.class);
        push.putExtra("msgid", "1001");
        push.putExtra("message", "美元到價");
        push.putExtra("msgtype", "03");
        push.putExtra("stkid", "USD");
        push.putExtra("ctime", "20261216093000");
        Robolectric.buildService(FirebaseMessageReceiveService.class, push).create().startCommand(0, 1);

        assertEquals(1, shadowOf(manager).size());
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("美元到價", notification.extras.getString(Notification.EXTRA_TITLE));
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MyDrateto.class.getName(), tap.getComponent().getClassName());
        assertEquals("MailDC", tap.getStringExtra("EventType"));
        assertEquals("1001", tap.getStringExtra("SN"));
        assertEquals("03", tap.getStringExtra("TYPE"));
        assertTrue(tap.getBooleanExtra("LOGIN", false));

        // the same message pushed again is not shown twice
        Robolectric.buildService(FirebaseMessageReceiveService.class, push).create().startCommand(0, 2);
        assertEquals(1, shadowOf(manager).size());

        ArrayList<Bundle> pending = AppState.extras.getBundle("PUSH_DATA").getParcelableArrayList("USD");
        assertEquals(1, pending.size());
        Intent dismissed = shadowOf(notification.deleteIntent).getSavedIntent();
        assertEquals(NotificationCancelReceiver.class.getName(), dismissed.getComponent().getClassName());
        new NotificationCancelReceiver().onReceive(app, dismissed);
        assertEquals(0, pending.size());
    }
}
