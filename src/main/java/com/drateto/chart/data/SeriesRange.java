package com.drateto.chart.data;

/**
 * Index and time range of a ChartSeries.
 */
public class SeriesRange
{
	public int endIndex = 0;
	public int startIndex = 0;

	public long maxTime = 0L;
	public long minTime = 0L;

	/**
	 * Inclusive at both ends.
	 */
	public boolean contains(int i)
	{
		if(this.startIndex <= i && i <= this.endIndex) return true;
		return false;
	}
}
