/*
 * Holds two integer periods, 13 and 26 by default, behind the IndicatorSettings methods. The
 * labels come from the inherited properties lookup. setValue checks text input before storing a
 * period, and reset copies the defaults back into the periods. copy clones the current periods
 * into a fresh instance. save writes the periods as an 8-byte buffer, and load reads them back
 * from the same offsets.
 */
package com.drateto.chart.indicator2;

import com.drateto.chart.ChartUtil;

public class DualPeriodParams extends IndicatorSettings
{
	public int[] defaults = new int[] { 13, 26 };
	public String[] limitLabels = new String[] { properties.getProperty("VALUE_LIMIT_INT"), properties.getProperty("VALUE_LIMIT_INT") };
	public String[] numberLabels = new String[] { properties.getProperty("VALUE_NUMBER_1"), properties.getProperty("VALUE_NUMBER_2") };
	public int[] periods = new int[] { 13, 26 };

	@Override
	public IndicatorSettings copy()
	{
		DualPeriodParams params = new DualPeriodParams();
		// Only the periods are carried over; the new instance's defaults and labels come from its
		// own field initializers.
		System.arraycopy(periods, 0, params.periods, 0, periods.length);
		return params;
	}

	@Override
	public int getCount()
	{
		return 2;
	}

	@Override
	public String getLabel(int index)
	{
		return numberLabels[index];
	}

	@Override
	public int getKind(int index)
	{
		return 1;
	}

	@Override
	public void reset()
	{
		System.arraycopy(defaults, 0, periods, 0, 2);
	}

	@Override
	public String getValueText(int index)
	{
		return String.valueOf(periods[index]);
	}

	@Override
	public boolean isVisible(int index)
	{
		return false;
	}
	@Override
	public boolean isEnabled(int index)
	{
		return true;
	}
	@Override
	public String[] getOptions(int index)
	{
		return null;
	}
	@Override
	public boolean setValue(int index, String txt)
	{
		boolean success = false;
		try
		{
			int n = Integer.parseInt(txt);
			// Only 1 to 300 inclusive is accepted. Text like "0", "301", "abc" or null, or an
			// index outside 0 and 1, leaves the period unchanged and returns false, because the
			// exception is caught.
			if (1 <= n && n <= 300)
			{
				this.periods[index] = Integer.parseInt(txt);
				success = true;
			}
		}
		catch (Exception e)
		{
		}
		return success;
	}

	@Override
	public byte[] save()
	{
		// Each period takes four bytes at offset i*4, so periods[1] lands in bytes 4 to 7.
		byte[] b = new byte[8];
		for (int i = 0; i < periods.length; i++)
			ChartUtil.writeInt(b, i*4, periods[i]);
		return b;

	}
	@Override
	public void load(byte[] buf)
	{
		for (int i = 0; i < periods.length; i++)
			periods[i] = ChartUtil.readInt(buf, i*4);
	}
	@Override
	public void setFlag(int index, boolean f)
	{

	}
}
