/*
 * Manages three settings in one index space: index 0 is an integer period (default 22), and
 * indexes 1 and 2 map to multipliers[0] and multipliers[1] (default 2). getValueText and setValue
 * both subtract one from the index to reach a multiplier. save and load use a 12-byte buffer
 * holding the period, then the raw bits of each multiplier.
 */
package com.drateto.chart.indicator2;

import com.drateto.chart.ChartUtil;
import com.drateto.chart.config.MessageProperties;

import java.util.Properties;

public class OscillatorParams extends IndicatorSettings
{
	/**
	 * getKind returns these per index: kind 1 for the period and kind 2 for each multiplier.
	 */
	public int[] defaultTypes = new int[] { 1, 2, 2 };
	public int period = 22;
	public int defaultPeriod = 22;
	public float[] multipliers = new float[] { 2, 2};
	public float[] defaultMultipliers = new float[] { 2, 2 };

	/**
	 * This must stay above the label arrays, because instance initializers run in declaration
	 * order and those arrays read it.
	 */
	private Properties props = MessageProperties.getProperties();
	public String[] limitLabels = new String[] { props.getProperty("VALUE_LIMIT_INT"), props.getProperty("VALUE_LIMIT_ZERO_TEN"), props.getProperty("VALUE_LIMIT_ZERO_TEN") };
	public String[] cycleLabels = new String[] { props.getProperty("VALUE_CYCLE"), props.getProperty("VALUE_UP"), props.getProperty("VALUE_DOWN") };

	@Override
	public IndicatorSettings copy()
	{
		OscillatorParams params = new OscillatorParams();
		params.period = this.period;
		// The period and both multipliers are copied; the defaults come from the new instance's
		// initializers.
		System.arraycopy(multipliers, 0, params.multipliers, 0, multipliers.length);
		return params;
	}

	@Override
	public int getCount()
	{
		return 3;
	}

	@Override
	public String getLabel(int index)
	{
		return cycleLabels[index];
	}

	@Override
	public int getKind(int index)
	{
		return defaultTypes[index];
	}

	@Override
	public void reset()
	{
		period = defaultPeriod;
		System.arraycopy(defaultMultipliers, 0, multipliers, 0, multipliers.length);
	}

	@Override
	public String getValueText(int index)
	{
		String v = null;
		if (index == 0)
			v = String.valueOf(period);
		else
			v = String.format("%.2f", Float.valueOf(multipliers[index - 1]));
		return v;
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
			if (index == 0)
			{
				int n = Integer.parseInt(txt);
				if (1 <= n && n <= 300)
				{
					this.period = n;
					success = true;
				}
			}
			else
			{
				float f = Float.parseFloat(txt);
				// Multipliers accept 0 to 10 inclusive; "NaN" parses but fails both comparisons,
				// so it is rejected.
				if (0 <= f && f <= 10)
				{
					this.multipliers[index - 1] = f;
					success = true;
				}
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
		byte[] b = new byte[12];
		ChartUtil.writeInt(b, 0, period);
		// Floats are stored as their int bit patterns so that load can restore them exactly with
		// Float.intBitsToFloat.
		ChartUtil.writeInt(b, 4, Float.floatToIntBits(multipliers[0]));
		ChartUtil.writeInt(b, 8, Float.floatToIntBits(multipliers[1]));
		return b;
	}

	@Override
	public void load(byte[] buf)
	{
		this.period = ChartUtil.readInt(buf, 0);
		this.multipliers[0] = Float.intBitsToFloat(ChartUtil.readInt(buf, 4));
		this.multipliers[1] = Float.intBitsToFloat(ChartUtil.readInt(buf, 8));
	}

	@Override
	public void setFlag(int index, boolean f)
	{

	}
}
