/*
 * Runs super.a first, then logs the value from FirebaseInstanceId.b().c() and keeps that same
 * string both in memory and on disk.
 */
package com.drateto.exchangerate;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;
import com.drateto.function.object.AppState;

/**
 * Stores the current token in AppState.fcmRegId and under "FcmRegId". commit writes synchronously.
 */
public class FCMContentService extends FirebaseInstanceIdService {
    private static final String TAG = "FCMContentService";
    @Override
    public void a() {
        super.a();
        // Get updated InstanceID token.
        String refreshedToken = FirebaseInstanceId.b().c();
        Log.d(TAG, " ## refreshedToken = " + refreshedToken);


        AppState.fcmRegId = refreshedToken;
        Context context = getApplicationContext();
        // packageName + "_preferences" is the file PreferenceManager.getDefaultSharedPreferences
        // reads, so the value lands in the app's default preferences.
        String prefs_name = context.getPackageName() + "_preferences";
        SharedPreferences.Editor editor = context.getSharedPreferences(prefs_name, Context.MODE_PRIVATE).edit();
        editor.putString("FcmRegId",AppState.fcmRegId);
        editor.commit();

    }
}
