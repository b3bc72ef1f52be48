package com.drateto.function.crash;

/**
 * Values the crash reporter gathers once at init and writes into every report.
 */
public class CrashConfig {
	public static String reportDir;
	public static String osVersion;
	public static String model;
	public static String versionName;
	public static String packageName;
	public static String uploadUrl;
}
