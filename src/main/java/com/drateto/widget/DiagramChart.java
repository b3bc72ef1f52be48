package com.drateto.widget;

/**
 * Time range and volume display types of the month/year chart (DiagramChartView).
 */
public class DiagramChart
{
public static enum TimeType
{
  /**
   * Declaration order fixes ordinal(): YEAR is 0 and MONTH is 1.
   */
  YEAR, MONTH;
}

public static enum VolumeType
{
  /**
   * Declaration order fixes ordinal(): VOLUME_IN is 0 and VOLUME_OUT is 1.
   */
  VOLUME_IN, VOLUME_OUT;
}
}
