package app.melmelix;

import android.content.Context;
import android.os.Bundle;

/**
 * Sign-in state shared by the auth flow and the app: the server (auth) type, the auth flag and
 * the subscriber account.
 */
public class AuthUtil {
	// Index = server type: 0 own server, 1 CHT, 2 FET, 3 VIBO, 4 QMA, 5 TCC.
	private static final String[] CHARGE_TYPES = { "INTERNET", "CHT", "FET", "VIBO", "QMA", "TCC" };

	private static int serverType;
	private static int status;
	private static String subscriberNo = "";
	private static String account;
	private static boolean lite;

	public static int getServerType() {
		return serverType;
	}

	public static void setServerType(int type) {
		serverType = type;
	}

	/** 1 while the auth flag is set (the sign-in ended in a notice or an error), else 0. */
	public static int getStatus() {
		return status;
	}

	public static void setAuthFlag(Context context, boolean flag) {
		status = flag ? 1 : 0;
	}

	public static String getSubscriberNo() {
		return subscriberNo;
	}

	public static void setSubscriberNo(String no) {
		subscriberNo = no;
	}

	/** The carrier account ("CHT" + subscriber number...), null for the own server. */
	public static String getAccount() {
		return account;
	}

	public static void setAccount(String value) {
		account = value;
	}

	public static void setLite(boolean value) {
		lite = value;
	}

	public static String getChargeType() {
		return CHARGE_TYPES[serverType];
	}

	/** Saved with the activity state, so a restored process keeps its sign-in. */
	public static Bundle toBundle() {
		Bundle bundle = new Bundle();
		bundle.putInt("ServerType", serverType);
		bundle.putInt("Status", status);
		bundle.putString("SubscriberNo", subscriberNo);
		bundle.putString("Account", account);
		bundle.putBoolean("Lite", lite);
		return bundle;
	}

	public static void fromBundle(Bundle bundle) {
		serverType = bundle.getInt("ServerType");
		status = bundle.getInt("Status");
		subscriberNo = bundle.getString("SubscriberNo", "");
		account = bundle.getString("Account");
		lite = bundle.getBoolean("Lite");
	}
}
