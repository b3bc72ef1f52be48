package com.drateto.widget;

public enum DiagramChart$TimeType
{
  /**
   * Declaration order fixes ordinal(): YEAR is 0 and MONTH is 1.
   */
  YEAR, MONTH;
}
