/*
 * Describes one integer setting to the IndicatorParams base through a single SettingInfo, labelled
 * from defaults, with both numeric arguments set to 14.
 */
package com.drateto.chart.indicator2;

public class SingleBandParams extends IndicatorParams
{
	public int[] defaultPeriods = new int[] { 14 };
	public int[] periods = new int[] { 14 };
	public String[] limitLabels = new String[] { defaults.getProperty("VALUE_LIMIT_INT") };
	public String[] numberLabels = new String[] { defaults.getProperty("VALUE_NUMBER_1") };

	public SingleBandParams()
	{
		super(new SettingInfo[] {
			new SettingInfo(1, defaults.getProperty("VALUE_NUMBER_1"), 14, 14)  });
		
	}
}
