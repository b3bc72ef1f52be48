/*
 * Keeps six periods, each paired with an on/off flag exposed through isEnabled and setFlag, and
 * getCount reports all six. save packs the six flags as single bytes followed by six 4-byte
 * periods. load decodes the same 30-byte layout, and reset and copy handle flags and periods
 * together so the two arrays stay aligned by index.
 */
package com.drateto.chart.indicator2;

import com.drateto.chart.ChartUtil;

public class MultiMaParams extends IndicatorSettings
{
  /**
   * Initial state has the first three periods on and the rest off; enabled and periods start from
   * the same values.
   */
  public boolean[] defaultEnabled = { true, true, true, false, false, false };
  public int[] defaultPeriods = { 5, 10, 20, 60, 120, 240 };

  public String[] limits = { properties.getProperty("VALUE_LIMIT_INT"), properties.getProperty("VALUE_LIMIT_INT"), properties.getProperty("VALUE_LIMIT_INT"), properties.getProperty("VALUE_LIMIT_INT"), properties.getProperty("VALUE_LIMIT_INT"), properties.getProperty("VALUE_LIMIT_INT") };

  public String[] labels = { properties.getProperty("VALUE_NUMBER_1"), properties.getProperty("VALUE_NUMBER_2"), properties.getProperty("VALUE_NUMBER_3"), properties.getProperty("VALUE_NUMBER_4"), properties.getProperty("VALUE_NUMBER_5"), properties.getProperty("VALUE_NUMBER_6") };

  public boolean[] enabled = { true, true, true, false, false, false };
  public int[] periods = { 5, 10, 20, 60, 120, 240 };

  public MultiMaParams()
  {
  }

  @Override
  public int getCount()
  {
    return 6;
  }

  @Override
  public int getKind(int index)
  {
    return 1;
  }

  @Override
  public String getLabel(int index)
  {
    return this.labels[index];
  }

  @Override
  public String[] getOptions(int index)
  {
    return null;
  }

  @Override
  public boolean isEnabled(int index)
  {
    return this.enabled[index];
  }

  @Override
  public boolean isVisible(int index)
  {
    return true;
  }

  @Override
  public void setFlag(int index, boolean flag)
  {
    this.enabled[index] = flag;
  }

  @Override
  public void load(byte[] data)
  {
    for (int i = 0; i < this.enabled.length; i++)
      this.enabled[i] = (data[i] == 1);
    for (int i = 0; i < this.periods.length; i++)
      this.periods[i] = ChartUtil.readInt(data, this.enabled.length + i * 4);
  }

  @Override
  public byte[] save() {
    // 6 flag bytes plus 6 * 4 period bytes gives 30 bytes.
    byte[] data = new byte[this.enabled.length + 4 * this.periods.length];

    for (int i = 0; i < this.enabled.length; i++)
      data[i] = ((byte)(this.enabled[i] != false ? 1 : 0));
    for (int i = 0; i < this.periods.length; i++)
      ChartUtil.writeInt(data, this.enabled.length + i * 4, this.periods[i]);

    return data;
  }

  @Override
  public void reset()
  {
    System.arraycopy(this.defaultEnabled, 0, this.enabled, 0, this.enabled.length);
    System.arraycopy(this.defaultPeriods, 0, this.periods, 0, this.periods.length);
  }

  @Override
  public String getValueText(int index)
  {
    return String.valueOf(this.periods[index]);
  }

  @Override
  public boolean setValue(int index, String text)
  {
    try
    {
      int intValue = Integer.parseInt(text);

      // The flag for an index is not consulted, so disabled entries can still have their period
      // edited.
      if ((1 <= intValue) && (intValue <= 300)) {
        this.periods[index] = Integer.parseInt(text);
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
    MultiMaParams copy = new MultiMaParams();
    System.arraycopy(this.enabled, 0, copy.enabled, 0, this.enabled.length);
    System.arraycopy(this.periods, 0, copy.periods, 0, this.periods.length);
    return copy;
  }
}
