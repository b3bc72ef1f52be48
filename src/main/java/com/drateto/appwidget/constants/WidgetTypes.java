/*
 * Holds the widget type code string as a public static, non-final field.
 */
package com.drateto.appwidget.constants;

public class WidgetTypes {
	public static String typeCode = "WT";
}
