/*
 * Network checks and small lookups for the auth flow. The connected and mobile-data tests both
 * read the active NetworkInfo from AppUtils. fixUrl gives a bare host a default scheme, and
 * getAuthInfo reads the client IP from the flow's current sign-in reply.
 */
package app.melmelix;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.drateto.function.notify.AppUtils;

public class AuthUtils {

	public static boolean checkNetwork(Context context) {
		NetworkInfo info = AppUtils.getNetworkInfo(context);
		// Missing network info counts as not connected.
		return info != null && info.isConnected();
	}

	public static boolean isMobile(Context context) {
		NetworkInfo info = AppUtils.getNetworkInfo(context);
		// This is a transport test only, so a mobile network that is not yet connected still
		// returns true.
		return info != null && info.getType() == ConnectivityManager.TYPE_MOBILE;
	}

	/** Gives an address without a scheme the http scheme. */
	public static String fixUrl(String url) {
		url = url.trim();
		if (url.indexOf("://") < 0) {
			url = "http://" + url;
		}
		return url;
	}

	/** The client IP the sign-in reply reported. */
	public static String getAuthInfo() {
		// This is null when the last reply had no ClientIP line.
		return AuthFlow.getInstance().getState().getServerBundle().getString("ClientIP");
	}
}
