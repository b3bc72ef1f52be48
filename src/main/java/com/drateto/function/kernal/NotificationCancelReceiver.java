/*
 * Broadcast receiver driven by the EventType extra. CancelAlertData removes one alert, matched by
 * ITEM_CODE and SN, from the PUSH_DATA Bundle in AppState.extras, then asks NOTIFICATION_RECEIVER
 * observers to recheck while the app is in front. cancel_notify dismisses the system notification
 * whose id arrives in Cancel_notify. Intents with no extras or no EventType are ignored.
 */
package com.drateto.function.kernal;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.drateto.function.object.AppState;
import com.drateto.function.object.EnumSet;
import com.drateto.variable.object.AppSettings;

import java.util.ArrayList;

public class NotificationCancelReceiver extends BroadcastReceiver {
    private final String TAG = NotificationCancelReceiver.class.getSimpleName();

    private final boolean registered = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle b = intent.getExtras();

        if (b == null)
            return;

        String eventType = b.getString("EventType");

        if (eventType != null) {
            // 清除比數狀態列
            if (eventType.equals("CancelAlertData")) {
                try {
                    // PUSH_DATA maps an item code to a list of Bundles that each carry an SN; any
                    // exception here, such as a missing PUSH_DATA Bundle, is caught and dropped.
                    Bundle alerts = AppState.extras.getBundle("PUSH_DATA");
                    String itemCode = b.getString("ITEM_CODE");
                    if (alerts.containsKey(itemCode)) {
                        ArrayList list = alerts.getParcelableArrayList(itemCode);
                        int size = list.size();
                        for (int index = 0; index < size; index++) {
                            Bundle data = (Bundle) list.get(index);
                            // Only the first entry with a matching SN is removed; for a list of 3
                            // with a match at index 1, the list shrinks to 2 and the break ends
                            // the loop before it indexes past the new size.
                            if (data.getString("SN").equals(b.getString("SN"))) {
                                // 移除該比資料 通知清單
                                list.remove(index);
                                break;
                            }
                        }
                    }

                    Bundle message = new Bundle();
                    message.putString("EventType", "CheckCustomList2");
                    // Observers are skipped when none are registered or when AppSettings.isFront
                    // is false.
                    if (AppState.helper.getObserverCount(EnumSet.ObserverType.NOTIFICATION_RECEIVER) != 0) {
                        if (AppSettings.isFront)
                            AppState.helper.notifyObservers(EnumSet.ObserverType.NOTIFICATION_RECEIVER, message, null);
                    }

                } catch (Exception ex) {

                }
            }
            // 清除警示狀態
            else if (eventType.equals("cancel_notify")) {
                try {
                    // Falls back to id 0 when the extra is missing.
                    int notificationId = intent.getIntExtra("Cancel_notify", 0);
                    NotificationManager nm = (NotificationManager) context
                            .getSystemService(Context.NOTIFICATION_SERVICE);
                    nm.cancel(notificationId);
                } catch (Exception ex) {

                }
            }
        }
    }
}
