/*
 * Holds the device model name, which is read once when the class loads.
 */
package com.drateto.variable.object;

public class SystemInfo {
	public static String deviceModel = android.os.Build.MODEL;
}
