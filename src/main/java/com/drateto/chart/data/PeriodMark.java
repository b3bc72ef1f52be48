package com.drateto.chart.data;

/**
 * A PeriodMark contains periodic marks in a chart.
 */

public class PeriodMark
{
	/**
	 * Index of the first row in a new period, and that row's time in milliseconds.
	 */
	public int index;
	public long time;

	public PeriodMark(int index, long time)
	{
		this.index = index;
		this.time = time;
	}
}
