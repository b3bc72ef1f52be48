/*
 * Describes three integer settings to the IndicatorParams base, labelled from defaults, with
 * numeric argument pairs 3, 6 and 12.
 */
package com.drateto.chart.indicator2;

public class ThreeBandParams extends IndicatorParams
{
	public ThreeBandParams()
	{
		super(new SettingInfo[] {
			new SettingInfo(1, defaults.getProperty("VALUE_NUMBER_1"), 3, 3),
			new SettingInfo(1, defaults.getProperty("VALUE_NUMBER_2"), 6, 6),
			new SettingInfo(1, defaults.getProperty("VALUE_NUMBER_3"), 12, 12) });
	}
}
