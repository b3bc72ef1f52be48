/*
 * Calls a_2.a and a_2.b and keeps a_2.e's result in AppState.fcmRegId. If that is null or empty,
 * it calls a_2.b with AppState's two ids. errorMessage is cleared on success or set per caught
 * exception.
 */
package app.skin.util;

import android.content.Context;

import com.google.android.gcm.a_2;
import com.drateto.function.object.AppState;

public class PushRegistrar {
	public static void registerPush(final Context ctx) {
		try {
			a_2.a(ctx);
			a_2.b(ctx);
			AppState.fcmRegId = a_2.e(ctx);
			if (AppState.fcmRegId == null || AppState.fcmRegId.length() < 1)
				a_2.b(ctx, AppState.appId, AppState.secondaryAppId);
			AppState.errorMessage = null;
		} catch (final UnsupportedOperationException ex) {
			AppState.errorMessage = "此裝置不支援GCM服務!";
		} catch (final IllegalStateException ex) {
			AppState.errorMessage = "Android_Manifest設定GCM服務有誤!";
		}
	}
}
