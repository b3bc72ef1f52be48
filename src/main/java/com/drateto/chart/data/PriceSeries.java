package com.drateto.chart.data;

import com.drateto.chart.ChartData;
import com.drateto.chart.ChartSeries;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * OHLC bars with volume, held in parallel arrays that share one index. Bar times must strictly
 * increase.
 */
public class PriceSeries extends ChartSeries
{
	private SeriesRange range;
	private ArrayList marks;

	private int count;
	private String name;
	private DecimalFormat formatter;
	private SimpleDateFormat timeFormat;

	private long[] times;	
	private double[] opens, highs, lows, closes;
	private long[] volumes;
/**
* This is a constructor to construct a price series
* @param granuality - data frequency
* @param name - series name
* @param precision - price precision 
*/
	public PriceSeries(ChartData.Frequency granuality, String name, int precision)
	{
		super(granuality);
		this.range = new SeriesRange();
		this.marks = new ArrayList();
		this.count = 0;
		this.name = name;
		// precision caps the fraction digits. The "#" pattern drops trailing zeros, so with
		// precision 2, 12.50 prints as "12.5".
		this.formatter = new DecimalFormat("#.##");
		formatter.setMaximumFractionDigits(precision);

		this.times = new long[10];
		this.opens = new double[10];
		this.highs = new double[10];
		this.lows = new double[10];
		this.closes = new double[10];
		this.volumes = new long[10];

		// Codes 0 and 1 show times as HH:mm. Codes 2 and 3 show them as MM/dd.
		switch (this.granularity) {
		case 0:
		case 1:
			timeFormat = new SimpleDateFormat("HH:mm");
			break;
		case 2:
		case 3:
			timeFormat = new SimpleDateFormat("MM/dd");
		}
	}

	/**
	 * Grows all six arrays together so they stay the same length. It grows once count + gap
	 * reaches the length, so a free slot always remains. The new length is max(2 × (length + 1),
	 * count + gap), so 10 grows to 22.
	 */
	private void ensureCapacity(int gap)
	{
		if(count + gap >= times.length )
		{
			int oldSize = times.length+1;
			int size = Math.max((oldSize * 2), (count + gap));
			long nLong[] = new long[size];
			System.arraycopy(times, 0, nLong, 0, count);
			times = nLong;

			double[] nDouble = new double[size];
			System.arraycopy(opens, 0, nDouble, 0, count);
			opens = nDouble;

			nDouble = new double[size];
			System.arraycopy(highs, 0, nDouble, 0, count);
			highs = nDouble;

			nDouble = new double[size];
			System.arraycopy(lows, 0, nDouble, 0, count);
			lows = nDouble;

			nDouble = new double[size];
			System.arraycopy(closes, 0, nDouble, 0, count);
			closes = nDouble;

			long nl[] = new long[size];
			System.arraycopy(volumes, 0, nl, 0, count);
			volumes = nl;
		}
	}

	/**
	* Add a snapshot data to the current series.
	* @param time - timestamp of this data
	* @param open - open price
	* @param high - high price
	* @param low - low price 
	* @param close - close price
	* @param volume - volume
	*/
	public void addBar(long time, double open, double high, double low, double close, long volume)
	{
		ensureCapacity(1);

		if(count == 0) range.minTime = time;

		// same time as the last bar: overwrite it
		if(range.maxTime == time)
		{
			this.opens[count - 1] = open;
			this.highs[count - 1] = high;
			this.lows[count - 1] = low;
			this.closes[count - 1] = close;
			this.volumes[count - 1] = volume;
		}

		// After an overwrite this also returns, so the bar's time, endIndex and marks stay
		// unchanged. Earlier times are dropped. A first time of 0 or less is never stored, because
		// maxTime starts at 0.
		if(range.maxTime >= time) return;
		range.maxTime = time;
		range.endIndex = count;
		times[count] = time;

			opens[count] = open;
			highs[count] = high;
			lows[count] = low;
			closes[count] = close;
		
		volumes[count] = volume;

		// Same period test as TextSeries.addRow. The first bar never gets a mark, and unlisted
		// granularity codes add none.
		if(count > 0)
		{
			int oidx = -1;
			int nidx = -1;
			Calendar oldTime = Calendar.getInstance();
			Calendar lastTime = Calendar.getInstance();
			oldTime.setTimeInMillis(times[count - 1]);
			lastTime.setTimeInMillis(times[count]);
			// granularity codes 0-3 compare hour, day, month and year of the previous bar
			switch (granularity) {
				case 0:
					oidx = oldTime.get(Calendar.HOUR_OF_DAY);
					nidx = lastTime.get(Calendar.HOUR_OF_DAY);
					break;
				case 1:
					oidx = oldTime.get(Calendar.DAY_OF_MONTH);
					nidx = lastTime.get(Calendar.DAY_OF_MONTH);
					break;
				case 2:
					oidx = oldTime.get(Calendar.MONTH);
					nidx = lastTime.get(Calendar.MONTH);
					break;
				case 3:
					oidx = oldTime.get(Calendar.YEAR);
					nidx = lastTime.get(Calendar.YEAR);
					break;
			}
			if(oidx != nidx) marks.add(new PeriodMark(count, time));
		}
		count++;
	}



	/**
	* Get the series range (first & last index and time range)
	* @param i - ignored
	* @return SeriesRange of this series
	*/
	@Override
	public SeriesRange getSeriesAt(int i)
	{
		return this.range;		
	}
	/**
	* Get the time associated to a specific index.
	* @param i - Index of the series
	* @return Time value in milliseconds, or 0 when out of range
	*/
	@Override
	public long getTimeAt(int i)
	{
		if(i < 0 || i >= count) return 0;
		return times[i];
	}

	/**
	 * Get the high value at specified location, or 0 when out of range.
	 */
	public double getHigh(int i)
	{
		if(i < 0 || i >= count) return 0D;
		return highs[i];
	}

	/**
	 * Get a formatted string for high value, or "--" when out of range.
	 */
	public String formatHigh(int i)
	{
		if(i < 0 || i >= count) return "--";
		return formatter.format(highs[i]);
	}

	/**
	 * Get the low value at specified location, or 0 when out of range.
	 */
	public double getLow(int i)
	{
		if(i < 0 || i >= count) return 0D;
		return lows[i];
	}

	/**
	 * Get a formatted string for low value, or "--" when out of range.
	 */
	public String formatLow(int i)
	{
		if(i < 0 || i >= count) return "--";
		return formatter.format(lows[i]);
	}

	/**
	 * Get the close value at specified location, or 0 when out of range.
	 */
	public double getClose(int i)
	{
		if(i < 0 || i >= count) return 0D;
		return closes[i];
	}

	/**
	 * Get a formatted string for close value, or "--" when out of range.
	 */
	public String formatClose(int i)
	{
		if(i < 0 || i >= count) return "--";
		return formatter.format(closes[i]);
	}

	/**
	 * Get open value at a specified data's index, or 0 when out of range.
	 */
	public double getOpen(int i)
	{
		if(i < 0 || i >= count) return 0D;
		return opens[i];
	}

	/**
	 * Get formatted string for open value, or "--" when out of range.
	 */
	public String formatOpen(int i)
	{
		if(i < 0 || i >= count) return "--";
		return formatter.format(opens[i]);
	}

	/**
	 * Get formatted time at the specified location, or "" when out of range.
	 */
	public String formatTime(int i)
	{
		if(i < 0 || i >= count) return "";
		// The long is boxed, and DateFormat formats a Number as epoch milliseconds.
		return timeFormat.format(times[i]);
	}
	/**
	* Get the volume associated to a specific index.
	* @param i - Index of the series
	* @return volume of the specified index, or 0 when out of range
	*/
	public long getVolume(int i)
	{
		if(i < 0 || i >= count) return 0L;
		return this.volumes[i];
	}

	/**
	* Get a list of PeriodMark.
	* @return A list of PeriodMark
	* @see com.drateto.chart.data.PeriodMark
	*/
	@Override
	public ArrayList getItems()
	{
		// Returns the internal list itself, so marks added later are visible to anyone holding it.
		return this.marks;
	}

	@Override
	public int getFirstIndex()
	{
		return count;
	}

	@Override
	public int getLastIndex()
	{
		return count;
	}

	@Override
	public int getValueAt(int i)
	{
		return i;
	}


	@Override
	public int getSeriesCount()
	{
		return 1;
	}

	@Override
	public int getSize()
	{
		return 0;
	}
}
