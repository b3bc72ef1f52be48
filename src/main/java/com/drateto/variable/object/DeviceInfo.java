package com.drateto.variable.object;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import app.skin.util.SecureStore;

/**
 * Device identity shared by the whole process (static, like AppSettings). deviceId is the
 * advertising id that DeviceIdTask stores under prodId + "MyIMEI"; load() derives the other ids
 * from it. The verified phone number ("999" + number) is kept per prodId and uniqueId.
 */
public class DeviceInfo {
	public static String deviceId = "";
	public static String imei = "";
	public static String hid = "";
	public static String hardwareId = "";
	public static String uniqueId = "";
	public static String deviceKey = "";
	public static int sdkVersion = Build.VERSION.SDK_INT;
	public static String deviceType = Build.MODEL;
	public static String subscriberNo = "";
	public static String prefix = "";
	public static String domain = "";
	public static String clientIp = "";
	private static String verifiedPhone = "";

	public static void load(Context context) {
		if (deviceId == null || deviceId.length() == 0) {
			String stored = SecureStore.loadString(context, AppSettings.prodId + "MyIMEI");
			deviceId = stored != null ? stored
					: Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		}
		imei = hid = hardwareId = uniqueId = deviceKey = deviceId;
		sdkVersion = Build.VERSION.SDK_INT;
		deviceType = Build.MODEL;
		refresh(context);
	}

	/** Saves the verified phone number for the given unique id. */
	public static void store(Context context, String phone, String id) {
		SecureStore.saveString(context, "PHONE_" + AppSettings.prodId + "_" + id, phone);
		verifiedPhone = phone;
	}

	/** Reads the verified phone number of the current unique id again. */
	public static void refresh(Context context) {
		String phone = SecureStore.loadString(context, "PHONE_" + AppSettings.prodId + "_" + AppSettings.uniqueId);
		verifiedPhone = phone == null ? "" : phone;
	}

	/** The verified phone number with its "999" prefix, or "" when none is known. */
	public static String getVerifiedPhone() {
		return verifiedPhone;
	}

	public static Bundle toBundle() {
		Bundle bundle = new Bundle();
		bundle.putString("DeviceId", deviceId);
		bundle.putString("Imei", imei);
		bundle.putString("Hid", hid);
		bundle.putString("HardwareId", hardwareId);
		bundle.putString("UniqueId", uniqueId);
		bundle.putString("DeviceKey", deviceKey);
		bundle.putString("SubscriberNo", subscriberNo);
		bundle.putString("Prefix", prefix);
		bundle.putString("Domain", domain);
		bundle.putString("ClientIp", clientIp);
		bundle.putString("VerifiedPhone", verifiedPhone);
		return bundle;
	}

	public static void fromBundle(Bundle bundle) {
		if (bundle == null) {
			return;
		}
		deviceId = bundle.getString("DeviceId");
		imei = bundle.getString("Imei");
		hid = bundle.getString("Hid");
		hardwareId = bundle.getString("HardwareId");
		uniqueId = bundle.getString("UniqueId");
		deviceKey = bundle.getString("DeviceKey");
		subscriberNo = bundle.getString("SubscriberNo");
		prefix = bundle.getString("Prefix");
		domain = bundle.getString("Domain");
		clientIp = bundle.getString("ClientIp");
		verifiedPhone = bundle.getString("VerifiedPhone", "");
	}
}
