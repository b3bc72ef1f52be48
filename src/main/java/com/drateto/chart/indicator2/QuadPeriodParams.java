/*
 * Holds four integer periods, 3, 6, 12 and 24 by default, behind the IndicatorSettings methods,
 * with labels read from the inherited properties lookup. setValue checks text before storing a
 * period, and reset restores all four defaults. save writes the periods as a 16-byte buffer, and
 * load reads them back from the same offsets.
 */
package com.drateto.chart.indicator2;

import com.drateto.chart.ChartUtil;

public class QuadPeriodParams extends IndicatorSettings
{
	/**
	 * defaults is only read by reset; periods holds the live values and starts with the same
	 * numbers.
	 */
	public int[] defaults = new int[] { 3, 6, 12, 24 };
	public String[] limitLabels = new String[] { properties.getProperty("VALUE_LIMIT_INT"), properties.getProperty("VALUE_LIMIT_INT"), properties.getProperty("VALUE_LIMIT_INT"), properties.getProperty("VALUE_LIMIT_INT") };
	public String[] numberLabels = new String[] { properties.getProperty("VALUE_NUMBER_1"), properties.getProperty("VALUE_NUMBER_2"), properties.getProperty("VALUE_NUMBER_3"), properties.getProperty("VALUE_NUMBER_4") };
	public int[] periods = new int[] { 3, 6, 12, 24 };

	@Override
	public IndicatorSettings copy()
	{
		QuadPeriodParams params = new QuadPeriodParams();
		// Only the periods are copied; defaults and labels come from the new instance's own
		// initializers.
		System.arraycopy(periods, 0, params.periods, 0, periods.length);
		return params;
	}

	@Override
	public int getCount()
	{
		return 4;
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
		System.arraycopy(defaults, 0, periods, 0, periods.length);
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
			// Only 1 to 300 inclusive is stored. Unparsable text or an index outside 0 to 3 is
			// caught and returns false, leaving the periods unchanged.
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
		// Four ints take four bytes each, at offsets 0, 4, 8 and 12.
		byte[] b = new byte[16];
		for (int i = 0; i < periods.length; i++)
			ChartUtil.writeInt(b, i*4, periods[i]);
		return b;
	}

	@Override
	public void load(byte[] buf)
	{
		// The buffer is read at the same offsets save wrote, so it is expected to hold at least 16
		// bytes.
		for (int i = 0; i < periods.length; i++)
			periods[i] = ChartUtil.readInt(buf, i*4);
	}

	@Override
	public void setFlag(int index, boolean f)
	{

	}
}
