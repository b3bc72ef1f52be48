// Stand-in for the GCM client library (not available here), under the app's shrunk names:
// a(ctx,int) = onDeletedMessages, a(ctx,String) = onError, a(ctx,Intent) = onMessage,
// b = onRecoverableError, c = onRegistered, d = onUnregistered.
package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

public abstract class GCMBaseIntentService extends IntentService {
    protected final String[] senderIds;

    protected GCMBaseIntentService(String... senderIds) {
        super("GCMIntentService");
        this.senderIds = senderIds;
    }

    public void a(Context context, int total) {
    }

    public abstract void a(Context context, String errorId);

    public abstract void a(Context context, Intent intent);

    public boolean b(Context context, String errorId) {
        return true;
    }

    public abstract void c(Context context, String registrationId);

    public abstract void d(Context context, String registrationId);

    /**
     * Unlike the GCM library, this stub sends every other intent, deleted-message notices too, to
     * a(Context, Intent), and every registration error to a(Context, String), never retrying.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        if ("com.google.android.c2dm.intent.REGISTRATION".equals(intent.getAction())) {
            if (intent.getStringExtra("error") != null) {
                a(this, intent.getStringExtra("error"));
            } else if (intent.getStringExtra("unregistered") != null) {
                a_2.c(this, null);
                d(this, intent.getStringExtra("unregistered"));
            } else {
                a_2.c(this, intent.getStringExtra("registration_id"));
                c(this, intent.getStringExtra("registration_id"));
            }
        } else {
            a(this, intent);
        }
    }
}
