/*
 * Keeps an integer period and a float factor, each with its own default, plus bounds for the
 * factor. getKind reports a different kind for the two indexes, and getValueText renders the
 * factor with two decimals. setValue checks the period against 1..300 and the factor against
 * minFactor..maxFactor. save stores the period as an int and the factor as its raw float bits,
 * eight bytes in total, and load reverses both.
 */
package com.drateto.chart.indicator2;

import com.drateto.chart.ChartUtil;

public class SarParams extends IndicatorSettings
{
  public int[] types = new int[]{1, 2};
  public int period;
  public int defaultPeriod;
  public float factor;
  public float defaultFactor  ;
  /**
   * Inclusive bounds for setValue on the factor; they are not saved, loaded or copied.
   */
  public float minFactor ;
  public float maxFactor ;
  public String[] limits = { properties.getProperty("VALUE_LIMIT_INT"), properties.getProperty("VALUE_LIMIT_DOT") };

  public String[] labels = { properties.getProperty("VALUE_CYCLE"), properties.getProperty("QUICKEN_REASON") };

  public SarParams()
  {
    this.period = 4;
    this.defaultPeriod = 4;
    this.factor = 0.02F;
    this.defaultFactor = 0.02F;
    this.minFactor = 0.01F;
    this.maxFactor = 0.1F;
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
    return this.types[index];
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
    this.period = ChartUtil.readInt(data, 0);
    // The second int holds raw IEEE 754 bits, so 0.02F survives save and load exactly.
    this.factor = Float.intBitsToFloat(ChartUtil.readInt(data, 4));
  }

  @Override
  public byte[] save() {
    byte[] data = new byte[8];

    ChartUtil.writeInt(data, 0, this.period);
    ChartUtil.writeInt(data, 4, Float.floatToIntBits(this.factor));

    return data;
  }

  @Override
  public void reset()
  {
    this.period = this.defaultPeriod;
    this.factor = this.defaultFactor;
  }

  @Override
  public String getValueText(int index)
  {
    if (index == 0) {
      return String.valueOf(this.period);
    }
    // Every index other than 0 is treated as the factor, shown rounded to two decimals.
    return String.format("%.2f", new Object[] { Float.valueOf(this.factor) });
  }

  @Override
  public boolean setValue(int index, String text)
  {
    try
    {
      if (index == 0)
      {
        int intValue = Integer.parseInt(text);

        if ((1 <= intValue) && (intValue <= 300))
          this.period = intValue;
        else {
          return false;
        }
        return true;
      }

      // Reached for any index but 0; for example, "0.05" is stored, while "0.2" is above maxFactor
      // and returns false.
      float floatValue = Float.parseFloat(text);

      if ((this.minFactor <= floatValue) && (floatValue <= this.maxFactor))
      {
        this.factor = floatValue;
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
    SarParams copy = new SarParams();
    copy.period = this.period;
    copy.factor = this.factor;
    return copy;
  }
}
