/*
 * Holds one integer period, 9 by default, behind the IndicatorSettings methods. getLabel returns
 * the cycle label for any index. save and load move the period through a 4-byte buffer.
 */
package com.drateto.chart.indicator2;

import com.drateto.chart.ChartUtil;

public class ShortPeriodParams extends IndicatorSettings
{
	/**
	 * getKind returns this value whatever index is passed.
	 */
	public int type = 1;
	public int defaultPeriod = 9;
	public String limitLabel = properties.getProperty("VALUE_LIMIT_INT");
	public String cycleLabel = properties.getProperty("VALUE_CYCLE");

	public int period = 9;

	@Override
	public IndicatorSettings copy()
	{
		ShortPeriodParams params = new ShortPeriodParams();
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
		return type;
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
			// Only 1 to 300 inclusive is stored; unparsable text returns false and keeps the
			// previous period.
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
		// The single period fills the whole buffer at offset 0, and load reads it back from there.
		byte[] b = new byte[4];
		ChartUtil.writeInt(b, 0, this.period);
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
