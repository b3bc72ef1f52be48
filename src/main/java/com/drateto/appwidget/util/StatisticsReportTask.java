/*
 * Sends one login report from the background thread started by DeviceInfo.reportLogin. When the
 * current stamp differs from the stored one, it names the active network type and collects
 * resource strings, the device id and the package name. It then sends a URL built by UrlBuilder
 * through StatsSender and saves the current stamp, so a later reportLogin on the same day returns
 * early.
 */
package com.drateto.appwidget.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.drateto.appwidget.R;
import com.drateto.appwidget.StatsSender;
import com.drateto.appwidget.UrlBuilder;

class StatisticsReportTask implements Runnable {
	final String previousValue;
	final String currentValue;
	final Context context;
	final String category;
	final String extra;
	final String appId;
	final SharedPreferences prefs;
	/**
	 * Read with toString() only at write time.
	 */
	final StringBuilder prefsKey;

	StatisticsReportTask(String previousValue, final String currentValue,
			final Context context, final String category, final String extra,
			final String appId, final SharedPreferences prefs, final StringBuilder prefsKey) {
		this.previousValue = previousValue;
		this.currentValue = currentValue;
		this.context = context;
		this.category = category;
		this.extra = extra;
		this.appId = appId;
		this.prefs = prefs;
		this.prefsKey =  prefsKey;
	}

	@Override
	public void run() {
		if (!currentValue.equals(previousValue)) {
			ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo network = cm.getActiveNetworkInfo();
			// Stays "null" when there is no active network or background data is turned off.
			String networkType = "null";

			if (network != null) {
				if (cm.getBackgroundDataSetting()) {
					int type = network.getType();

					switch (type) {
					case ConnectivityManager.TYPE_MOBILE:
						networkType = "MOBILE";
						break;
					case ConnectivityManager.TYPE_WIFI:
						networkType = "WIFI";
						break;
					default:
						// Other types are sent as their numeric constant, e.g. TYPE_ETHERNET as
						// "9".
						networkType = String
								.valueOf(network.getType());
						break;
					}
				}
			}

			String APPID = context.getResources().getString(R.string.app_pid);
			// The app_pid resource with extra appended; this is separate from the appId argument.
			String APPVERSION = APPID + extra;
			// Set by reportLogin before this thread starts.
			String IMEI = DeviceInfo.deviceId;
			String SN = context.getResources().getString(R.string.app_sn);
			String PKGNAME = context.getPackageName();

			// category must not be null; "INTERNET" sends an empty category field, and any other
			// value is sent as is.
			if (category.equals("INTERNET")) {
				StatsSender.getInstance().send(
						UrlBuilder.buildLoginInfoUrlForDevice(
								appId,
								APPVERSION,
								IMEI,
								SN,
								"",
								networkType,
								PKGNAME,
								"",
								"", currentValue, currentValue));
			} else {
				StatsSender.getInstance().send(
						UrlBuilder.buildLoginInfoUrlForDevice(
								appId,
								APPVERSION,
								IMEI,
								SN,
								"",
								networkType,
								PKGNAME,
								category,
								"", currentValue, currentValue));
			}

			// Runs only after send returns; if send throws, nothing is stored and the next
			// reportLogin tries again.
			prefs.edit()
					.putString(prefsKey.toString(), currentValue).commit();
		}
	}
}
