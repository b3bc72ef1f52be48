// Stand-in for the Firebase Messaging SDK (not available here), under the app's shrunk names:
// a(String) = onNewToken, a(RemoteMessage) = onMessageReceived. A started intent carrying a
// message's data extras is delivered as that message.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {

    public void a(String token) {
    }

    public void a(RemoteMessage message) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            a(new RemoteMessage(intent.getExtras()));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
