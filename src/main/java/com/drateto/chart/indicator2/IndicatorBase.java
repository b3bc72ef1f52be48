/*
 * Base for chart indicators: holds the index given to setType and the message properties loaded
 * once and shared by every subclass, while onUpdate does nothing.
 */
package com.drateto.chart.indicator2;

import com.drateto.chart.ChartIndicator;
import com.drateto.chart.config.MessageProperties;

import java.util.Properties;

public abstract class IndicatorBase
  implements ChartIndicator
{
  protected static Properties properties = MessageProperties.getProperties();
  protected int index;
	
  /**
   * 設定指標的index
   */
  @Override
  public void setType(int t)
  {
    this.index = t;
  }

  public void onUpdate(int i)
  {
  }
}
