/*
 * Plots one numeric column of a text series as a line in its own chart pane, with a grid,
 * value-axis labels and vertical markers for the last and the selected item. attachSeries or
 * attachSeriesAt parse every cell into the values array once and track dataMax. calculate then
 * scans only the rows in the visible window to fill the value range it is given, and drawMain and
 * drawOverlay draw against a range. getType reports how wide the label for dataMax will be.
 */
package com.drateto.chart.indicator;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.drateto.chart.ChartRect;
import com.drateto.chart.ChartRenderer;
import com.drateto.chart.ChartSeries;
import com.drateto.chart.IndexWindow;
import com.drateto.chart.ValueRange;
import com.drateto.chart.data.TextSeries;
import com.drateto.chart.indicator2.AbstractIndicator;
import com.drateto.chart.indicator2.IndicatorSettings;

import java.text.DecimalFormat;

public class BullishRateIndicator extends AbstractIndicator
{
	/**
	 * Name and label are read from the inherited properties once, when the class is initialized.
	 */
	public static String bullishRateName = properties.getProperty("BullishRate");
	public static String bullishRateLabel = properties.getProperty("BullishRateLabel1");

	/**
	 * Null means drawMain draws only the grid and drawOverlay draws nothing.
	 */
	private TextSeries source = null;
	/**
	 * Largest column 0 value over all parsed rows; it starts at 0, so if every value is negative
	 * it stays 0.
	 */
	private double dataMax = 0;
	private Paint linePaint = new Paint();
	private int columnCount = 1;
	private double values[][];
	private int rowCount;
	/**
	 * Grid line count passed to the renderer for both the grid and the axis labels, so the labels
	 * line up with the grid lines.
	 */
	private int gridLineCount = 4;
	private DecimalFormat format = new DecimalFormat();

	public BullishRateIndicator()
	{
		// Axis labels and the measured label show at most two digits after the decimal sign.
		format.setMaximumFractionDigits(2);
		// One pattern per column, in column order, each with a %s slot for the value.
		this.formats = new String[] {bullishRateLabel + ":%s"};
	}

	@Override
	public int getCount() {
		return columnCount;
	}

	@Override
	public void setStrokeWidth(int width) {
		// The given value is stored as the grid line count; no stroke width is kept.
		gridLineCount = width;
	}

	@Override
	public String getName() {
		return bullishRateName;
	}

	@Override
	public void calculate(ChartRect rect, ChartRect valueScaleRect, IndexWindow window, ValueRange range) {
		// Without a series or with no rows, the range is left as the caller passed it.
		if (source != null && rowCount > 0)
		{
			int start = Math.max(0, window.startIndex);
			// Last row that can show: the first index, plus the whole items that fit in the width,
			// plus one for a partly visible item, capped at the last row. With startIndex 5, width
			// 300 and itemWidth 10 this is 5 + 30 + 1 = 36, or rowCount - 1 if that is smaller.
			int end = Math.min(rowCount - 1, window.startIndex + rect.width / window.itemWidth + 1);

			// The bounds start at opposite extremes so that the first cell scanned replaces both.
			range.max = -Long.MAX_VALUE;
			range.min = Long.MAX_VALUE;

			for (int i = start; i <= end; ++i)
			{
				for (int j=0;j<columnCount;++j)
				{
					if (range.max < values[i][j])
						range.max = values[i][j];
					if (range.min > values[i][j])
						range.min = values[i][j];
				}
			}
			// If no row was scanned, for example because startIndex lies past the last row so
			// start exceeds end, the extremes remain and the range falls back to 0 to 1.
			if (range.min == Long.MAX_VALUE)
				range.min = 0;
			if (range.max == -Long.MAX_VALUE)
				range.max = range.min + 1;
		}
	}

	@Override
	public String formatValue(int itemIndex, IndexWindow window) {
		return formatFixed(itemIndex, window, values);
	}

	@Override
	public void drawOverlay(Canvas canvas, ChartRect rect, IndexWindow window, ValueRange range) {
		if (source != null)
		{
			ChartRenderer.drawAxisLabels(canvas, rect, window, range, textSize, gridLineCount, format);
		}
	}

	@Override
	public int getType()
	{
		// Returns a pixel width: dataMax formatted as on the axis, measured at the current text
		// size, plus 8 pixels of padding.
		linePaint.reset();
		linePaint.setTextSize(textSize);
		String text = format.format(dataMax);
		return (int) (linePaint.measureText(text) + 8);
	}

	@Override
	public void attachSeriesAt(ChartSeries series, int index)
	{
		// Any other series type leaves the current state unchanged, and the index argument is not
		// used.
		if (series instanceof TextSeries)
		{
			this.source = (TextSeries) series;
			// Reset before the scan so that the previous series' maximum does not carry over.
			this.dataMax = 0;

			// getLastIndex() is used as the row count, so rows 0 to rowCount-1 are read.
			rowCount = source.getLastIndex();
			values = new double[rowCount][columnCount];
			for (int i = 0; i < rowCount; ++i)
			{
				for (int j=0;j<columnCount;++j)
				{
					// A cell that does not parse is stored as 0, as in attachSeries.
					try
					{
						values[i][j] = Double.parseDouble(source.getValue(i, j));
					}
					catch (Exception e)
					{
						values[i][j] = 0;
					}
					if (j == 0)
					{
						if (dataMax < values[i][j])
							dataMax = values[i][j];
					}
				}
			}
		}
	}

	@Override
	public void attachSeries(ChartSeries series)
	{
		// A null series clears all state, so calculate and drawMain skip their data work; a
		// non-null series that is not a TextSeries changes nothing.
		if (series == null)
		{
			this.source = null;
			this.dataMax = 0;

			rowCount = 0;
			values = null;
		}
		else if (series instanceof TextSeries)
		{
			source = (TextSeries)series;
			dataMax = 0;

			rowCount = source.getLastIndex();
			values = new double[rowCount][columnCount];
			for (int i = 0; i < rowCount; ++i)
			{
				for (int j=0;j<columnCount;++j)
				{
					try
					{
						values[i][j] = Double.parseDouble(source.getValue(i, j));
					}
					catch (Exception e)
					{
						values[i][j] = 0;
					}
					if (j == 0)
					{
						if (dataMax < values[i][j])
							dataMax = values[i][j];
					}
				}
			}
		}
	}

	@Override
	public void drawMain(Canvas canvas, ChartRect rect, IndexWindow window, ValueRange range)
	{
		// The grid is drawn even when no series is attached.
		ChartRenderer.drawGrid(canvas, rect, gridLineCount);
		if (source != null && rowCount > 0)
		{
			linePaint.reset();
			ChartRenderer.drawPolylineSeries(canvas, ChartRenderer.getThemeColor(0), rect.width, rect.height,
					window, range, values, 0);
			// vertical marker at the last item
			int selectedX = (2 * (rowCount - 1 - window.startIndex) * window.itemWidth + window.itemWidth - 1) / 2;
			linePaint.setColor(0xffb8b8b8);
			canvas.drawLine(selectedX, 0, selectedX, rect.height, linePaint);
			// -1 means nothing is selected, so only the grey last-item marker is drawn.
			if (window.selectedIndex != -1)
			{
				// vertical marker at the selected item
				int x = (2 * (window.selectedIndex - window.startIndex) * window.itemWidth + window.itemWidth - 1) / 2;
				linePaint.setColor(0xffff4e00);
				canvas.drawLine(x, 0, x, rect.height, linePaint);
			}
		}
	}

	/**
	 * No settings are kept: applySetting ignores its argument and both getters return null.
	 */
	@Override
	public void applySetting(IndicatorSettings settings) {
	}

	@Override
	public IndicatorSettings getSetting() {
		return null;
	}

	@Override
	public IndicatorSettings createSetting() {
		return null;
	}

	@Override
	public int getDirection(int itemIndex, IndexWindow window) {
		return compareLastTwo(itemIndex, window, values);
	}

}
