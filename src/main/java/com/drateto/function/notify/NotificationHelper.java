/*
 * Turns a pushed message string into a Bundle, decides whether it should be shown, and posts it as
 * a status-bar notification. parseMessage reads semicolon-separated key=value fields;
 * shouldShowMessage filters MAIL messages by their RecordStore setting and by SNs already queued,
 * and shows an exit dialog for SYS messages flagged CLOSE_APP. showNotification posts through a
 * channel on API 26 and up, or through NotificationCompat below that. Both paths cycle an id kept
 * in preferences, attach an open intent tagged "MailDC" and a delete broadcast tagged
 * "CancelAlertData", and then record the message with keepPushData in AppState.extras.
 */
package com.drateto.function.notify;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.widget.RemoteViews;

import com.drateto.function.DrawableIds;
import com.drateto.function.ResourceIds;
import com.drateto.function.ViewIds;
import com.drateto.function.kernal.NotificationCancelReceiver;
import com.drateto.function.object.AppState;
import com.drateto.variable.object.RecordStore;
import com.drateto.widget.dialog.DialogFactory;
import app.skin.util.ConfigLoader;

import java.util.ArrayList;
import java.util.Properties;

/**
 * 通知func
 */
public class NotificationHelper {

    /**
     * 解析通知訊息
     */
    public static Bundle parseMessage(Context context, String message) {
        // Example: "T=MAIL;MSG=N@@7@@D@@Hello@@1@@0@@X1;PARAM=CY,RN,G9" gives MESSAGE_TYPE MAIL,
        // TYPE N, SN 7, DATE D, MESSAGE Hello, HAS_CONTENT true, HAS_RELOAD false, ITEM_CODE X1,
        // CLOSE_APP true, LOGOUT_APP false and GSN "9".
        Bundle b = new Bundle();

        String field[] = message.split(";");
        String type = "";

        for (String s : field) {
            // Anything after a second '=' in a field is dropped. A T, MSG or PARAM field with no
            // '=' has no pair[1] and throws ArrayIndexOutOfBoundsException.
            String pair[] = s.split("=");

            if (pair[0].equalsIgnoreCase("T")) {
                type = pair[1];
                b.putString("MESSAGE_TYPE", pair[1]);
            }
            else if (pair[0].equalsIgnoreCase("MSG")) {
                // type holds only what an earlier T field set, so T must come before MSG; a MSG
                // field that comes first is parsed in the @@ form even for a SYS message.
                if (type.equalsIgnoreCase("SYS")) {
                    b.putString("MESSAGE", pair[1]);
                }
                else {
                    // The @@ form needs at least six parts, or ele[5] throws
                    // ArrayIndexOutOfBoundsException. The seventh part, the item code, is optional
                    // and defaults to an empty string.
                    String ele[] = pair[1].split("@@");
                    b.putString("TYPE", ele[0]);
                    b.putString("SN", ele[1]);
                    b.putString("DATE", ele[2]);
                    b.putString("MESSAGE", ele[3]);
                    b.putBoolean("HAS_CONTENT", ele[4].equals("1") ? true : false);
                    b.putBoolean("HAS_RELOAD", ele[5].equals("1") ? true : false);
                    b.putString("ITEM_CODE", ele.length > 6 ? ele[6] : "");
                }
            }
            else if (pair[0].equalsIgnoreCase("PARAM")) {
                String params[] = pair[1].split(",");
                for (String p : params) {
                    // Each entry is read by its first letter: C sets CLOSE_APP and R sets
                    // LOGOUT_APP, both true only for exactly "Y" after the letter, and G stores
                    // the rest as GSN. Other letters are ignored, and an empty entry such as the
                    // middle one in "CY,,RN" makes charAt throw.
                    if (p.charAt(0) == 'C')
                        b.putBoolean("CLOSE_APP", p.substring(1).equals("Y") ? true : false);
                    else if (p.charAt(0) == 'R')
                        b.putBoolean("LOGOUT_APP", p.substring(1).equals("Y") ? true : false);
                    else if (p.charAt(0) == 'G')
                        b.putString("GSN", p.substring(1, p.length()));
                }
            }
        }

        return b;
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public static void showChannelNotification(Context context, Intent intent, Bundle data) {
        // Only bundles carrying an SN are posted; anything else is ignored, and the stored id
        // counter is left as it was.
        if (data != null && data.getString("SN") != null) {
            SharedPreferences pref = ConfigLoader.getDefaultPreferences(context);
            int lastNotificationId = pref.getInt("LastNotificationId", 0);

            lastNotificationId++;
            // The stored id goes 0→1, …, 46→47, and 47→48 wraps to 1, so ids cycle through 1 to
            // 47. A 48th later post reuses id 1 and replaces that notification if it is still
            // shown.
            if (lastNotificationId == 48)
                lastNotificationId = 1;

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            int smallIcon = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                    ? DrawableIds.new_ic_alert_icon : DrawableIds.ic_alert_on;

            String tikerText = AppUtils.getMailCenterName(context, data.getString("TYPE")) + " " + data.getString("MESSAGE");
            long when = System.currentTimeMillis();
            // The "EventType" tag goes on a copy, so data itself, which keepPushData stores and
            // the delete intent copies, stays untagged.
            Bundle messageData = new Bundle();
            messageData.putAll(data);
            messageData.putString("EventType", "MailDC");

            intent.putExtras(messageData);
            // The request code equals the notification id, so each of the 47 slots has its own
            // PendingIntent, and FLAG_UPDATE_CURRENT replaces the extras of an earlier one with
            // the same code.
            PendingIntent contentIntent = PendingIntent.getActivity(context, lastNotificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);

            Notification.Builder notificationBuilder = new Notification.Builder(context, "ChannelNotification")
                    .setSmallIcon(smallIcon)
                    .setTicker(tikerText)
                    .setWhen(when)
                    .setContentTitle(messageData.getString("MESSAGE"))
                    .setContentText(messageData.getString("DATE") + "\n" + messageData.getString("MESSAGE"))
                    .setContentIntent(contentIntent)
                    .setAutoCancel(true)
                    .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);

            // Broadcast when the user dismisses the notification, carrying the message data tagged
            // "CancelAlertData" and the same request code as the open intent.
            Intent delIntent = new Intent(context, NotificationCancelReceiver.class);
            Bundle newBundle = new Bundle();
            newBundle.putAll(data);
            newBundle.putString("EventType", "CancelAlertData");
            delIntent.putExtras(newBundle);
            PendingIntent delPendingIntent = PendingIntent.getBroadcast(context, lastNotificationId, delIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            notificationBuilder.setDeleteIntent(delPendingIntent);

            // The custom layout shows the mail center name, the formatted date and the message
            // text in place of the standard content view.
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), ResourceIds.notification_alert_v2);

            int bigIcon = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? DrawableIds.new_icon : DrawableIds.icon;
            remoteViews.setImageViewResource(ViewIds.image_delete_action, bigIcon);
            remoteViews.setTextViewText(ViewIds.text_type, AppUtils.getMailCenterName(context, data.getString("TYPE")));
            remoteViews.setTextViewText(ViewIds.text_date, AppUtils.formatTime(data.getString("DATE")));
            remoteViews.setTextViewText(ViewIds.text_title, data.getString("MESSAGE"));
            notificationBuilder.setContent(remoteViews);

            // User-visible name of the channel
            CharSequence name = "訊息通知";
            // Description of this channel that will show on device notification channel window.
            String description = "手機是否要收到程式所發出之警示訊息通知";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            // The channel id must equal the one passed to the builder above. The channel is
            // created again on every post, before notify, so it exists when the notification goes
            // out.
            NotificationChannel channel = new NotificationChannel("ChannelNotification", name, importance);
            // Set the description
            channel.setDescription(description);

            // Finally create notification channel
            notificationManager.createNotificationChannel(channel);
            notificationManager.notify(lastNotificationId, notificationBuilder.build());
            // The message is recorded, and the id saved, only after notify returns; if posting
            // throws, the counter does not advance and the SN is not queued.
            keepPushData(data);
            pref.edit().putInt("LastNotificationId", lastNotificationId).commit();
        }
    }

    /**
     * Keeps a posted message in the queue whose SNs shouldShowMessage skips, and in PUSH_DATA under
     * its ITEM_CODE, from where NotificationCancelReceiver drops it when it is dismissed.
     */
    private static void keepPushData(Bundle data) {
        // Missing containers are created and stored in AppState.extras before use, so the first
        // message and later ones go through the same add.
        ArrayList<Bundle> queue = AppState.extras.getParcelableArrayList("NOTIFICATION_PUSH_QUEUE");
        if (queue == null) {
            queue = new ArrayList<>();
            AppState.extras.putParcelableArrayList("NOTIFICATION_PUSH_QUEUE", queue);
        }
        queue.add(data);

        Bundle alerts = AppState.extras.getBundle("PUSH_DATA");
        if (alerts == null) {
            alerts = new Bundle();
            AppState.extras.putBundle("PUSH_DATA", alerts);
        }
        // Messages are grouped by ITEM_CODE, so those parsed without a seventh @@ part all share
        // the list under the default code parseMessage supplies.
        ArrayList<Bundle> list = alerts.getParcelableArrayList(data.getString("ITEM_CODE"));
        if (list == null) {
            list = new ArrayList<>();
            alerts.putParcelableArrayList(data.getString("ITEM_CODE"), list);
        }
        list.add(data);
    }

    /**
     * 判斷是否顯示訊息
     */
    public static boolean shouldShowMessage(Context context, Bundle data) {
        // A null bundle is never shown.
        if (data != null) {
            String type = data.getString("MESSAGE_TYPE");

            // A missing MESSAGE_TYPE becomes an empty type, which matches neither branch and is
            // shown.
            if (type == null)
                type = "";

            // SYS messages always return true; a non-empty message flagged CLOSE_APP additionally
            // shows a dialog.
            if (type.equals("SYS")) {
                String msg = data.getString("MESSAGE");
                if (msg != null && !msg.equals("")) {
                    // A SYS message flagged CLOSE_APP also shows a dialog whose click listener is
                    // ExitClickListener.
                    if (data.getBoolean("CLOSE_APP")) {
                        Bundle bundle = new Bundle();
                        bundle.putString("message", msg);

                        // The positive button label comes from the EXIT_PROGRAM message and is
                        // empty when that entry is missing.
                        Properties messages = ConfigLoader.getMessages(context);
                        bundle.putString("positive", messages.getProperty("EXIT_PROGRAM", ""));

                        DialogFactory.createMessageDialog(context, bundle, new ExitClickListener()).show();
                    }
                }
            }
            else if (type.equals("MAIL")) {
                // A MAIL message whose TYPE is switched off in RecordStore is suppressed before
                // any queue check.
                if (!RecordStore.getInstance().isEnabled(data.getString("TYPE")))
                    return false;

                ArrayList<Bundle> queue = AppState.extras.getParcelableArrayList("NOTIFICATION_PUSH_QUEUE");

                if (queue == null)
                    queue = new ArrayList<>();

                // A MAIL message is suppressed when any queued bundle has the same SN, so a resent
                // message is posted once. Queued bundles always carry an SN, because keepPushData
                // runs only after the SN check in the posting paths; a null sn matches nothing.
                String sn = data.getString("SN");
                for (Bundle b : queue) {
                    if (b.getString("SN").equals(sn))
                        return false;
                }
            }

            return true;
        } else
            return false;
    }

    public static void showNotification(Context context, Intent intent, Bundle data) {
        // API 26 and up need a notification channel, so those devices take the channel path and
        // older ones use the compat builder below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            showChannelNotification(context, intent, data);
        } else {
            // Same steps as showChannelNotification, including the 1 to 47 id cycle and the tagged
            // open and delete intents, but without creating a channel.
            if (data != null && data.getString("SN") != null) {
                SharedPreferences pref = ConfigLoader.getDefaultPreferences(context);
                int lastNotificationId = pref.getInt("LastNotificationId", 0);

                lastNotificationId++;

                if (lastNotificationId == 48)
                    lastNotificationId = 1;

                NotificationManagerCompat notificationManager =
                        NotificationManagerCompat.from(context);
                int smallIcon = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                        ? DrawableIds.new_ic_alert_icon : DrawableIds.ic_alert_on;

                String tikerText = AppUtils.getMailCenterName(context, data.getString("TYPE")) + " " + data.getString("MESSAGE");
                long when = System.currentTimeMillis();
                Bundle messageData = new Bundle();
                messageData.putAll(data);
                messageData.putString("EventType", "MailDC");

                intent.putExtras(messageData);
                PendingIntent contentIntent = PendingIntent.getActivity(context, lastNotificationId, intent, PendingIntent.FLAG_UPDATE_CURRENT);

                NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context)
                        .setSmallIcon(smallIcon)
                        .setTicker(tikerText)
                        .setWhen(when)
                        .setContentTitle(messageData.getString("MESSAGE"))
                        .setContentText(messageData.getString("DATE") + "\n" + messageData.getString("MESSAGE"))
                        .setContentIntent(contentIntent)
                        .setAutoCancel(true)
                        .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);

                Intent delIntent = new Intent(context, NotificationCancelReceiver.class);
                Bundle newBundle = new Bundle();
                newBundle.putAll(data);
                newBundle.putString("EventType", "CancelAlertData");
                delIntent.putExtras(newBundle);
                PendingIntent delPendingIntent = PendingIntent.getBroadcast(context, lastNotificationId, delIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                notificationBuilder.setDeleteIntent(delPendingIntent);

                RemoteViews remoteViews = new RemoteViews(context.getPackageName(), ResourceIds.notification_alert_v2);

                // Unlike the channel path, this one always uses DrawableIds.icon for the large
                // image.
                remoteViews.setImageViewResource(ViewIds.image_delete_action, DrawableIds.icon);
                remoteViews.setTextViewText(ViewIds.text_type, AppUtils.getMailCenterName(context, data.getString("TYPE")));
                remoteViews.setTextViewText(ViewIds.text_date, AppUtils.formatTime(data.getString("DATE")));
                remoteViews.setTextViewText(ViewIds.text_title, data.getString("MESSAGE"));
                notificationBuilder.setContent(remoteViews);

                // As in the channel path, the message is queued and the counter saved only after
                // notify returns.
                notificationManager.notify(lastNotificationId, notificationBuilder.build());
                keepPushData(data);
                pref.edit().putInt("LastNotificationId", lastNotificationId).commit();
            }
        }
    }
}
