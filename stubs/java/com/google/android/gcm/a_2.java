// Stand-in for the GCM client library's registrar (not available here), under the app's shrunk
// names: a = checkDevice, b(ctx) = checkManifest, e = getRegistrationId, b(ctx, ids) = register.
// The registration id is kept in the app's private preferences.
package com.google.android.gcm;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public final class a_2 {
    private static final String PREFS = "com.google.android.gcm";

    public static void a(Context context) {
    }

    public static void b(Context context) {
    }

    public static String e(Context context) {
        return prefs(context).getString("regId", "");
    }

    public static void b(Context context, String... senderIds) {
        c(context, UUID.randomUUID().toString());
    }

    static void c(Context context, String registrationId) {
        prefs(context).edit().putString("regId", registrationId == null ? "" : registrationId).commit();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
