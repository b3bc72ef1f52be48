/*
 * Keeps three integer settings, starting at 12, 26 and 9, labelled with fixed strings rather than
 * property lookups. Each accepted value must parse as an integer from 1 to 300. save produces
 * twelve bytes, one 4-byte int per value in index order, and load reads the same offsets back,
 * while reset and copy work on the values array in place.
 */
package com.drateto.chart.indicator2;

import com.drateto.chart.ChartUtil;

public class MacdParams extends IndicatorSettings
{
  /**
   * Filled by the constructor; reset and load overwrite its entries without replacing the array.
   */
  public int[] values;
  public int[] defaults = { 12, 26, 9 };

  public String[] labels = { "EMA1", "EMA2", "MACD" };

  public String[] limits = { properties.getProperty("VALUE_LIMIT_INT"), properties.getProperty("VALUE_LIMIT_INT"), properties.getProperty("VALUE_LIMIT_INT") };

  public MacdParams()
  {
    this.values = new int[] { 12, 26, 9 };
  }

  @Override
  public int getCount() {
    return 3;
  }

  @Override
  public String getLabel(int index) {
    return this.labels[index];
  }

  @Override
  public int getKind(int index) {
    return 1;
  }

  @Override
  public String[] getOptions(int index)
  {
    return null;
  }

  @Override
  public boolean isEnabled(int index) {
    return true;
  }

  @Override
  public boolean isVisible(int index) {
    return false;
  }

  @Override
  public void setFlag(int index, boolean flag)
  {
  }

  @Override
  public void load(byte[] data)
  {
    for (int i = 0; i < this.values.length; i++)
      this.values[i] = ChartUtil.readInt(data, i * 4);
  }

  @Override
  public byte[] save() {
    byte[] data = new byte[4 * this.values.length];

    for (int i = 0; i < this.values.length; i++)
      ChartUtil.writeInt(data, i * 4, this.values[i]);

    return data;
  }

  @Override
  public void reset()
  {
    System.arraycopy(this.defaults, 0, this.values, 0, this.values.length);
  }

  @Override
  public String getValueText(int index)
  {
    return String.valueOf(this.values[index]);
  }

  @Override
  public boolean setValue(int index, String text)
  {
    // Any exception, from parsing or from an index beyond 2, is swallowed and reported as false.
    try
    {
      int intValue = Integer.parseInt(text);

      if ((1 <= intValue) && (intValue <= 300)) {
        this.values[index] = intValue;
        return true;
      }
    }
    catch (Exception ignored)
    {
    }

    return false;
  }

  @Override
  public IndicatorSettings copy()
  {
    MacdParams copy = new MacdParams();
    System.arraycopy(this.values, 0, copy.values, 0, this.values.length);
    return copy;
  }
}
