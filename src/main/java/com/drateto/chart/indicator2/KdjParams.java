/*
 * Keeps four integer settings whose per-index kinds come from types; only the fourth offers a list
 * of options, two formula strings. setValue range-checks indexes 0 to 2 against 1..300 but stores
 * any parsed integer at index 3. save writes all four as consecutive 4-byte ints, and load reads
 * them back, falling back to defaults for entries that short data does not reach.
 */
package com.drateto.chart.indicator2;

import com.drateto.chart.ChartUtil;

public class KdjParams extends IndicatorSettings
{
  /**
   * Kind per index as returned by getKind; index 3 differs from the other three.
   */
  public int[] types = new int[]{1, 1, 1, 0};
  public int[] values;
  public int[] defaults = { 9, 3, 3, 0 };
  public String[] labels = { properties.getProperty("VALUE_CYCLE"), "K", "D", properties.getProperty("VALUE_CALCULATE") };

  public String[] limits = { properties.getProperty("VALUE_LIMIT_INT"), properties.getProperty("VALUE_LIMIT_INT"), properties.getProperty("VALUE_LIMIT_INT"), "" };

  /**
   * Empty arrays rather than null for the first three indexes, so getOptions gives a non-null
   * array for every valid index.
   */
  public String[][] options = { new String[0], new String[0], new String[0], { "J=3K-2D", "J=3D-2K" } };

  public KdjParams()
  {
    this.values = new int[] { 9, 3, 3, 0 };
  }
  @Override
  public int getCount() {
    return 4;
  }

  @Override
  public String getLabel(int index) {
    return this.labels[index];
  }

  @Override
  public int getKind(int index) {
    return this.types[index];
  }

  @Override
  public String[] getOptions(int index)
  {
    return this.options[index];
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
    for (int i = 0; i < this.values.length; i++) {
      try {
        this.values[i] = ChartUtil.readInt(data, i * 4);
      }
      catch (ArrayIndexOutOfBoundsException e)
      {
        // Any entry past the end of short data falls back to that entry's own default.
        this.values[i] = this.defaults[i];
      }
    }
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
    boolean result;
    try
    {
      int intValue = Integer.parseInt(text);

      // Index 3 skips the 1..300 check, so for example "-5" is stored there and returns true,
      // while "301" at index 1 returns false.
      if ((index != 3) && ((1 > intValue) || (intValue > 300)))
      {
        result = false;
      }
      else if (index != 3)
      {
        this.values[index] = intValue;
        result = true;
      }
      else 
      {
        this.values[index] = intValue;
        result = true;
      }
    }
    catch (Exception ignored)
    {
      // Parse failures and indexes outside 0..3 land here without touching values.
      return false;
    }

    return result;
  }

  @Override
  public IndicatorSettings copy()
  {
    KdjParams copy = new KdjParams();
    System.arraycopy(this.values, 0, copy.values, 0, this.values.length);
    return copy;
  }
}
