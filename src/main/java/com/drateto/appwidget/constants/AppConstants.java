/*
 * Holds the app code string as a public static field that is not final.
 */
package com.drateto.appwidget.constants;

public class AppConstants {
	public static String appCode = "GWIDGET";
}
