/*
 * Decides whether to send a once-a-day login report, and starts it if so. reportLogin stores the
 * device id and a non-loopback IP address in static fields, then reads the last report time saved
 * in preferences under a key built from the device id. It returns early when that time falls on
 * today's date or later. Otherwise it hands both times, the preferences and the key to a
 * StatisticsReportTask on a new thread, which sends the report and saves the new time.
 */
package com.drateto.appwidget.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;

public class DeviceInfo {
	/**
	 * Static so StatisticsReportTask can read it; reportLogin sets it before the task's thread
	 * starts.
	 */
	static String deviceId = "";
	private static String ipAddress = "";

	/**
	 * Fourteen digits of local time, year first, so the first eight digits name the calendar day.
	 */
	public static String currentTimestamp() {
		Date nowTime = new Date(System.currentTimeMillis());
		SimpleDateFormat sdFormatter = new SimpleDateFormat("yyyyMMddHHmmss");
		return sdFormatter.format(nowTime);
	}

	public static void reportLogin(final Context context, final String appId, final String extra,
			final String category) {
		final SharedPreferences prefs = context.getSharedPreferences(
				context.getPackageName() + "_preferences",
				Context.MODE_PRIVATE);
		// IMEI
		TelephonyManager telManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String device = null;
		// API 29 and later refuse the IMEI to ordinary apps; that reports as no device id.
		try {
			device = telManager.getDeviceId();
		} catch (SecurityException e) {
		}
		// A missing id gives the key "_lastLoginData".
		if (device == null) {
			deviceId = "";
		} else {
			deviceId = device;
		}
		try {
			// Keeps the last non-loopback address seen; a SocketException clears it.
			for (Enumeration<NetworkInterface> en = NetworkInterface
					.getNetworkInterfaces(); en.hasMoreElements();) {
				NetworkInterface intf = en.nextElement();
				for (Enumeration<InetAddress> enumIpAddress = intf
						.getInetAddresses(); enumIpAddress.hasMoreElements();) {
					InetAddress inetAddress = enumIpAddress.nextElement();
					if (!inetAddress.isLoopbackAddress()) {
						ipAddress = inetAddress.getHostAddress().toString();
					}
				}
			}
		} catch (SocketException e) {
			ipAddress = "";
		}

		String currentTime = currentTimestamp();
		StringBuilder prefsKey = new StringBuilder();
		prefsKey.append(deviceId).append("_lastLoginData");
		// "0" marks that no report was made before and skips the date check.
		String previousTime = prefs.getString(prefsKey.toString(), "0");

		// check report interval, one day at most once
		if (previousTime != null && !previousTime.equals("0")
				&& currentTime.length() >= 8 && previousTime.length() >= 8) {
			String currentYear = currentTime.substring(0, 4);
			String currentMonth = currentTime.substring(4, 6);
			String currentDay = currentTime.substring(6, 8);
			String previousYear = previousTime.substring(0, 4);
			String previousMonth = previousTime.substring(4, 6);
			String previousDay = previousTime.substring(6, 8);

			try {
				if (Integer.parseInt(previousYear) > Integer
						.parseInt(currentYear)) {
					return;
				} else if (Integer.parseInt(previousYear) == Integer
						.parseInt(currentYear)) {
					if (Integer.parseInt(previousMonth) > Integer
							.parseInt(currentMonth)) {
						return;
					} else if (Integer.parseInt(previousMonth) == Integer
							.parseInt(currentMonth)) {
						if (Integer.parseInt(previousDay) > Integer
								.parseInt(currentDay)) {
							return;
						} else if (Integer.parseInt(previousDay) == Integer
								.parseInt(currentDay)) {
							return;
						}
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}

		StatisticsReportTask task = new StatisticsReportTask(previousTime,
				currentTime, context, category, extra, appId, prefs, prefsKey);
		// Runs the network work off the caller's thread.
		new Thread(task).start();
	}
}
