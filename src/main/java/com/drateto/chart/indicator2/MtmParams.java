/*
 * Keeps two integer settings, both defaulting to 10, with fixed labels. setValue checks the parsed
 * number against 1..300 before storing it. save emits eight bytes as two 4-byte ints at offsets 0
 * and 4, and load reads them from those offsets. reset and copy overwrite the existing values
 * array rather than allocating a new one for this instance.
 */
package com.drateto.chart.indicator2;

import com.drateto.chart.ChartUtil;

public class MtmParams extends IndicatorSettings
{
  public int[] values;
  public int[] defaults = { 10, 10 };

  public String[] labels = { "MTM", "MA" };

  public String[] limits = { properties.getProperty("VALUE_LIMIT_INT"), properties.getProperty("VALUE_LIMIT_INT") };

  public MtmParams()
  {
    this.values = new int[] { 10, 10 };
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
    // Rejection paths leave the current value untouched: out-of-range numbers fall through to
    // false, and parse or index errors are caught.
    try
    {
      int intValue = Integer.parseInt(text);

      if ((1 <= intValue) && (intValue <= 300)) {
        // The text is parsed a second time here; it yields the same number that passed the range
        // check.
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
    MtmParams copy = new MtmParams();
    System.arraycopy(this.values, 0, copy.values, 0, this.values.length);
    return copy;
  }
}
