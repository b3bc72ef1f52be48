/*
 * Keeps one login record per calendar day for each key built from the stored FcmRegId and the
 * vendor tag, in the app's default SharedPreferences, and when it writes a new day's record it
 * starts a LoginLogTask thread with the previous and current timestamps. recordLogin first reloads
 * fcmRegId and rescans the network interfaces into localIp, which getLocalIp exposes. isValidIpv4,
 * using trimSpaces, turns anything other than a dotted IPv4 string into "NOIP". Both statics are
 * overwritten on every call, and the day check reads only the yyyyMMdd prefix of each timestamp.
 */
package app.login.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;

public class LoginRecorder {

	/**
	 * Set from the FcmRegId preference on each recordLogin call, or "" when there is none; it
	 * starts every record key, so calls with the same stored ID and vendor tag share one daily
	 * record.
	 */
	static String fcmRegId = "";
	/**
	 * Stays "" until the first recordLogin call; after that it is a dotted IPv4 string or "NOIP".
	 */
	private static String localIp = "";

	static String getLocalIp() {
		return localIp;
	}

	/** 取得目前時間 */
	private static String currentTimestamp() {
		Date date = new Date(System.currentTimeMillis());
		return new SimpleDateFormat("yyyyMMddHHmmss").format(date);
	}

	/** 記錄登入時間；同日或較晚日期已記錄則略過 */
	public static void recordLogin(
			Context context,
			String funcExtra,
			String ignoredParam,
			String subtypeExtra,
			String vendorTag,
			String wtExtra) {
		// Mode 0 is Context.MODE_PRIVATE, and the package name plus "_preferences" is the file
		// that Android's default shared preferences use.
		SharedPreferences prefs = context.getSharedPreferences(
				context.getPackageName() + "_preferences", 0);
		String token = prefs.getString("FcmRegId", null);
		if (token == null) {
			fcmRegId = "";
		} else {
			fcmRegId = "" + token;
		}
		try {
			localIp = "";
			// Any exception thrown during the scan, including one from this call, is caught below
			// and sets "NOIP".
			Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
			while (interfaces.hasMoreElements()) {
				NetworkInterface current = interfaces.nextElement();
				Enumeration<InetAddress> addrs = current.getInetAddresses();
				while (addrs.hasMoreElements()) {
					InetAddress addr = addrs.nextElement();
					if (!addr.isLoopbackAddress() && addr instanceof Inet4Address) {
						// The last non-loopback IPv4 address in enumeration order wins. IPv6
						// addresses are skipped.
						localIp = addr.getHostAddress().toString();
					}
				}
			}
			// If no IPv4 address was found, localIp is still "", which fails the pattern and
			// becomes "NOIP".
			if (!isValidIpv4(localIp)) {
				localIp = "NOIP";
			}
		} catch (Exception ex) {
			localIp = "NOIP";
		}

		String nowTs = currentTimestamp();
		StringBuilder keyBuilder = new StringBuilder();
		// Example: stored ID "abc" gives "abc_lastLoginData" with no tag, and
		// "abc_lastLoginData_MTK" with tag "MTK". With no stored ID, the key starts with the
		// underscore.
		if (vendorTag == null || vendorTag.length() == 0) {
			keyBuilder.append(fcmRegId);
			keyBuilder.append("_lastLoginData");
		} else {
			keyBuilder.append(fcmRegId);
			keyBuilder.append("_lastLoginData_");
			keyBuilder.append(vendorTag);
		}

		String recordKey = keyBuilder.toString();
		String previousTs = prefs.getString(recordKey, "0");

		boolean shouldUpload = true;
		// Compares the year, then the month, then the day of the stored and current yyyyMMdd
		// prefixes. A stored date on the same day or a later one clears shouldUpload, and an
		// earlier one keeps it. The "0" default, a value shorter than eight chars, or digits that
		// fail to parse all leave it true, so the record is rewritten.
		if (previousTs != null && !previousTs.equals("0") && nowTs.length() >= 8
				&& previousTs.length() >= 8) {
			String nowYear = nowTs.substring(0, 4);
			String nowMonth = nowTs.substring(4, 6);
			String nowDay = nowTs.substring(6, 8);
			String prevYear = previousTs.substring(0, 4);
			String prevMonth = previousTs.substring(4, 6);
			String prevDay = previousTs.substring(6, 8);
			try {
				if (Integer.parseInt(prevYear) > Integer.parseInt(nowYear)) {
					shouldUpload = false;
				} else if (Integer.parseInt(prevYear) == Integer.parseInt(nowYear)) {
					if (Integer.parseInt(prevMonth) > Integer.parseInt(nowMonth)) {
						shouldUpload = false;
					} else if (Integer.parseInt(prevMonth) == Integer.parseInt(nowMonth)) {
						if (Integer.parseInt(prevDay) > Integer.parseInt(nowDay)) {
							shouldUpload = false;
						} else if (Integer.parseInt(prevDay) == Integer.parseInt(nowDay)) {
							shouldUpload = false;
						}
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		if (shouldUpload) {
			// commit() writes synchronously, so a second call on the same day already sees today's
			// value and skips.
			prefs.edit().putString(recordKey, nowTs).commit();

			// The task gets previousTs, which is "0" for a key's first record, and it runs on its
			// own thread, so recordLogin returns without waiting for it.
			new Thread(new LoginLogTask(
					previousTs,
					nowTs,
					context,
					subtypeExtra,
					funcExtra,
					wtExtra,
					vendorTag)).start();
		}
	}

	public static String trimSpaces(String value) {
		String result = value;
		while (result.startsWith(" ")) {
			result = result.substring(1, result.length()).trim();
		}
		while (result.endsWith(" ")) {
			result = result.substring(0, result.length() - 1).trim();
		}
		return result;
	}

	public static boolean isValidIpv4(String raw) {
		String candidate = trimSpaces(raw);
		if (!candidate.matches("\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}")) {
			return false;
		}
		String[] parts = candidate.split("\\.");
		return Integer.parseInt(parts[0]) <= 255
				&& Integer.parseInt(parts[1]) <= 255
				&& Integer.parseInt(parts[2]) <= 255
				&& Integer.parseInt(parts[3]) <= 255;
	}
}
