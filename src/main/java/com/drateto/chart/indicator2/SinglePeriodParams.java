/*
 * Holds one integer period, 14 by default, behind the IndicatorSettings methods. getLabel and
 * getKind ignore the index. setValue checks text before storing the period, and reset restores the
 * default. save writes the period into a 4-byte buffer, and load reads it back from offset 0.
 */
package com.drateto.chart.indicator2;

import com.drateto.chart.ChartUtil;

public class SinglePeriodParams extends IndicatorSettings
{
	public int defaultPeriod = 14;
	public String limitLabel = properties.getProperty("VALUE_LIMIT_INT");
	public String cycleLabel = properties.getProperty("VALUE_CYCLE");

	public int period = 14;

	@Override
	public IndicatorSettings copy()
	{
		// Only the period is carried over; the default and the labels come from the new instance's
		// initializers.
		SinglePeriodParams params = new SinglePeriodParams();
		params.period = this.period;
		return params;
	}

	@Override
	public int getCount()
	{
		return 1;
	}
	
	@Override
	public String getLabel(int index)
	{
		return cycleLabel;
	}
	
	@Override
	public int getKind(int index)
	{
		return 1;
	}
	
	@Override
	public void reset()
	{
		period = defaultPeriod;
	}
	
	@Override
	public String getValueText(int index)
	{
		return String.valueOf(period);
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
			// Only 1 to 300 inclusive is stored; text such as "0" or "x" returns false without
			// changing the period.
			if (1 <= n && n <= 300)
			{
				this.period = n;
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
		// Writes four bytes, with the period at offset 0, matching what load reads.
		byte[] b = new byte[4];
		ChartUtil.writeInt(b, 0, period);
		return b;
	}
	
	@Override
	public void load(byte[] buf)
	{
		this.period = ChartUtil.readInt(buf, 0);
	}

	@Override
	public void setFlag(int index, boolean f)
	{

	}
}
