/*
 * Keeps two integer settings, defaulting to 13 and 26, and presents them by index through
 * IndicatorSettings. setValue stores a value only when the text parses to an integer between 1 and
 * 300. save lays the pair out as two 4-byte ints, and load reads them back from offsets 0 and 4 in
 * the same order. reset copies the defaults over the current values.
 */
package com.drateto.chart.indicator2;

import com.drateto.chart.ChartUtil;

public class PeriodPairParams extends IndicatorSettings
{
  public int[] values;
  /**
   * Read only by reset; copy takes the current values, not these.
   */
  public int[] defaults = { 13, 26 };

  public String[] labels = { properties.getProperty("VALUE_NUMBER_1"), properties.getProperty("VALUE_NUMBER_2") };

  public String[] limits = { properties.getProperty("VALUE_LIMIT_INT"), properties.getProperty("VALUE_LIMIT_INT") };

  public PeriodPairParams()
  {
    this.values = new int[] { 13, 26 };
  }

  @Override
  public int getCount() {
    return 2;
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
    try
    {
      int intValue = Integer.parseInt(text);

      // For example, "26" is accepted, while "0" or "2.5" is rejected, the latter because the
      // parse fails.
      if ((1 <= intValue) && (intValue <= 300)) {
        this.values[index] = Integer.parseInt(text);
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
    // The fresh instance starts at 13 and 26 before the current values overwrite them.
    PeriodPairParams copy = new PeriodPairParams();
    System.arraycopy(this.values, 0, copy.values, 0, this.values.length);
    return copy;
  }
}
