package com.drateto.chart.data;

import com.drateto.chart.ChartData;
import com.drateto.chart.ChartSeries;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * A time-indexed series of string rows, each with a fixed number of columns. Rows are kept in
 * strictly increasing time order.
 */
public class TextSeries extends ChartSeries
{
	private SeriesRange range;
	private ArrayList marks;

	private int count;
	private String name;
	private int columns;

	private long[] times;
	private String[][] values;
/**
* Construct a text series.
* @param granuality - data frequency
* @param name - series name
* @param columns - number of value columns
*/
	public TextSeries(ChartData.Frequency granuality, String name, int columns)
	{
		super(granuality);
		range = new SeriesRange();
		marks = new ArrayList();
		count = 0;
		this.name = name;
		this.columns = columns;

		this.times = new long[10];
		// Every row slot gets its own column array up front, so addRow can write cells without
		// allocating.
		this.values = new String[10][columns];
	}

	/**
	 * Grows the time and value arrays together to hold at least newSize rows. The new length is
	 * the larger of newSize and twice the old length plus one, so 10 grows to 21. Only the first
	 * count rows are copied, and each fresh slot gets a new empty column array.
	 */
	private void ensureCapacity(int newSize)
	{
		if(times.length < newSize)
		{
			int oldSize = times.length;
			int increment = oldSize * 2 + 1;
			int size = newSize > increment?  newSize : increment;
			long nLong[] = new long[size];
			System.arraycopy(times, 0, nLong, 0, count);
			times = nLong;

			String ss[][] = new String[size][];
			System.arraycopy(values, 0, ss, 0, count);
			for(int i = count ; i < size ; i++)
			{
				ss[i] = new String[columns];
			}
			values = ss;
		}
	}

	/**
	* Add a snapshot data to the current series.
	* @param time - timestamp of this data
	* @param values - current data, read from index 1; null stores "0" in every column
	*/
	public void addRow(long time, String[] values)
	{
		// Capacity is reserved before the time check, so a rejected row can still grow the arrays.
		ensureCapacity(count + 1);

		if(count == 0) range.minTime = time;
		// A time equal to or earlier than the last accepted one is dropped. Because maxTime starts
		// at 0, a time of 0 or less is never stored.
		if(range.maxTime >= time) return;
		range.maxTime = time;
		range.endIndex = count;
		times[count] = time;

		for(int i = 0 ; i < columns ; i++)
		{
			// Column i reads values[i + 1], so a non-null array needs at least columns + 1
			// entries, and entry 0 is ignored.
			if(values == null)
				this.values[count][i] = "0";
			else
				this.values[count][i] = values[i + 1];
		}

		// The first row never gets a mark. A later row gets a PeriodMark when its period field
		// differs from the previous row's. With other granularity codes, both sides stay -1, so no
		// mark is added.
		if(count > 0)
		{
			int oidx = -1;
			int nidx = -1;
			Calendar oldTime = Calendar.getInstance();
			Calendar lastTime = Calendar.getInstance();
			oldTime.setTimeInMillis(times[count - 1]);
			lastTime.setTimeInMillis(times[count]);
			// granularity codes 0-3 compare hour, day, month and year of the previous row
			switch (granularity) {
				case 0:
					// HOUR_OF_DAY is the 24-hour-clock field, 0 to 23.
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
				default:
					break;

			}
			if (oidx != nidx)
				marks.add(new PeriodMark(count, time));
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
		return range;
	}
	/**
	* Get the time associated to a specific index.
	* @param i - Index of the series
	* @return Time value in milliseconds
	*/
	@Override
	public long getTimeAt(int i)
	{
		return times[i];
	}
	/**
	* @return Number of rows in the series
	*/
	@Override
	public int getFirstIndex()
	{
		return count;
	}
	/**
	* @return Number of rows in the series
	*/
	@Override
	public int getLastIndex()
	{
		return count;
	}
	/**
	* Get a list of PeriodMark.
	* @return A list of PeriodMark
	* @see com.drateto.chart.data.PeriodMark
	*/
	@Override
	public ArrayList getItems()
	{
		return marks;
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
	/**
	* Add a new time value to the current series. Time value must be larger (later) then existing
	* ones.
	* @param time - New time value
	*/
	public void addTime(long time)
	{
		ensureCapacity(count + 1);

		if(count == 0) range.minTime = time;
		if(range.maxTime >= time) return;

		range.maxTime = time;
		this.range.endIndex = count;

		times[count] = time;
		if (count > 0) {
			int oidx = -1;
			int nidx = -1;
			Calendar oldTime = Calendar.getInstance();
			Calendar lastTime = Calendar.getInstance();
			oldTime.setTimeInMillis(times[count - 1]);
			lastTime.setTimeInMillis(times[count]);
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
			default:
				break;
			}
			if (oidx != nidx)
				marks.add(new PeriodMark(count, time));
		}
		count++;
	}

	/**
	* Replace the values of an existing row if its time matches.
	* @param i - Index of the series
	* @param time - time value of the row
	* @param values - new values, read from index 1
	*/
	public void updateRow(int i, long time, String... values)
	{
		// Ignored unless the index is below count and the stored time matches exactly.
		if(i < count && times[i] == time)
		{
			for(int idx = 0 ; idx < columns ; idx ++)
			{
				this.values[i][idx] = values[idx + 1];
			}
		}
	}

	public String getValue(int index, int col)
	{
		// Not bounded by count. Slots past the last row hold null cells.
		return values[index][col];
	}
	/**
	* @param i - Value to get the index
	* @return The value itself as index
	*/
	@Override
	public int getValueAt(int i)
	{
		return i;
	}

}
