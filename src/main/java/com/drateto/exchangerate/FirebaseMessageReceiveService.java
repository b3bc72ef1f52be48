/*
 * Turns each incoming RemoteMessage into a Bundle and routes it. a(RemoteMessage) logs every entry
 * of the map from message.b(), copies selected keys into the Bundle, and asks
 * NotificationHelper.shouldShowMessage whether to act. An accepted message goes either to
 * NOTIFICATION_RECEIVER observers or to a system notification that opens MyDrateto. a(String) only
 * delegates to super.
 */
package com.drateto.exchangerate;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.drateto.function.notify.NotificationHelper;
import com.drateto.function.object.AppState;
import com.drateto.function.object.EnumSet;
import com.drateto.variable.object.AppSettings;

public class FirebaseMessageReceiveService extends FirebaseMessagingService {
    private final static String TAG = FirebaseMessagingService.class.getSimpleName() + "FCM";

    @Override
    public void a(String s) {
        super.a(s);
    }

    @Override
    public void a(RemoteMessage message) {

        Log.d(TAG, " ## onMessageReceived = " + message.c());

        for (String key : message.b().keySet()) {
            Log.e(TAG, " ## fcm data:" + message.b().get(key));
        }


        String msgid = message.b().get("msgid");
        String strMessage = message.b().get("message");
        String strType = message.b().get("msgtype");
        String strItemCode = message.b().get("stkid");
        String strDate = message.b().get("ctime");
        String strTime = message.b().get("time");
        String strIsLoginOnly = message.b().get("login");

        // A missing login key counts as "Y"; any other value, such as "N" or lowercase "y", makes
        // LOGIN false.
        if (strIsLoginOnly == null)// Login Only 預設為是
            strIsLoginOnly = "Y";

        Bundle bundle = new Bundle();
        bundle.putString("MESSAGE_TYPE", "MAIL");
        bundle.putString("SN", msgid);
        bundle.putString("ITEM_CODE", strItemCode);
        bundle.putString("MESSAGE", strMessage);
        bundle.putString("TYPE", strType);
        bundle.putString("DATE", strDate);
        bundle.putBoolean("LOGIN", strIsLoginOnly.equals("Y"));

        if (NotificationHelper.shouldShowMessage(this, bundle)) {
            // Observers get the bundle, tagged with EventType "CheckCustomList", only when at
            // least one is registered and AppSettings.isFront is true; any other case shows a
            // notification instead.
            if ((AppState.helper.getObserverCount(EnumSet.ObserverType.NOTIFICATION_RECEIVER) != 0) && AppSettings.isFront) {
                bundle.putString("EventType", "CheckCustomList");
                AppState.helper.notifyObservers(EnumSet.ObserverType.NOTIFICATION_RECEIVER, bundle, null);
            } else {
                // Android O and later need a notification channel, hence the separate helper call.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                    NotificationHelper.showChannelNotification(FirebaseMessageReceiveService.this, new Intent(FirebaseMessageReceiveService.this, MyDrateto.class), bundle);
                else
                    NotificationHelper.showNotification(FirebaseMessageReceiveService.this, new Intent(FirebaseMessageReceiveService.this, MyDrateto.class), bundle);
            }
        }

    }



}
