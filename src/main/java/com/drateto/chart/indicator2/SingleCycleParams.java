/*
 * Passes a one-entry SettingInfo array, labelled from defaults, to IndicatorParams.
 */
package com.drateto.chart.indicator2;

public class SingleCycleParams extends IndicatorParams
{
  public SingleCycleParams()
  {
    super(new SettingInfo[] { new SettingInfo(1, defaults.getProperty("ANALYSIS_CYCLE"), 12, 12) });
  }
}
