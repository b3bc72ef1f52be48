/*
 * Draws two numeric columns of a text series in one pane. Column 1 appears as signed bars scaled
 * to a private range, and column 0 appears as a line over them, scaled to the range the caller
 * passes. A grid, axis labels and markers for the last and the selected item complete the pane.
 * Rows are parsed once when a series is attached. calculate then finds bounds for just the visible
 * rows, writing both the passed range and barRange, so the bars drawn by drawMain use the bounds
 * from the most recent calculate call. getType sizes the label for the largest column 0 value.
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

public class BullishRemainIndicator extends AbstractIndicator
{
	/**
	 * Name and both column labels are read from the inherited properties once, when the class is
	 * initialized.
	 */
	public static String bullishRemainName = properties.getProperty("BullishRemain");
	public static String bullishRemainLabel1 = properties.getProperty("BullishRemainLabel1");
	public static String bullishRemainLabel2 = properties.getProperty("BullishRemainLabel2");

	private TextSeries source = null;
	/**
	 * Largest column 0 value over all rows, floored at 0 because it starts at 0; column 1 never
	 * affects it.
	 */
	private double dataMax = 0;
	private Paint linePaint = new Paint();
	/**
	 * Column 0 holds the line values and column 1 the bar values.
	 */
	private int columnCount = 2;
	private double values[][];
	private int rowCount;
	private int gridLineCount = 4;
	/**
	 * Bounds of column 1 over the visible rows. Only calculate writes it and only drawMain reads
	 * it, so the bars keep a scale separate from the line's.
	 */
	private ValueRange barRange = new ValueRange();
	private DecimalFormat format = new DecimalFormat();

	public BullishRemainIndicator()
	{
		format.setMaximumFractionDigits(2);
		// Two patterns, in column order, each with a %s slot for the value.
		this.formats = new String[] {bullishRemainLabel1 + ":%s", bullishRemainLabel2 + ":%s"};
	}

	@Override
	public int getCount() {
		return columnCount;
	}

	@Override
	public void setStrokeWidth(int width) {
		// The given value is stored as the grid line count used for the grid and the labels.
		gridLineCount = width;
	}

	@Override
	public String getName() {
		return bullishRemainName;
	}

	@Override
	public void calculate(ChartRect rect, ChartRect valueScaleRect, IndexWindow window, ValueRange range) {
		if (source != null && rowCount > 0)
		{
			// start is clamped into 0 to rowCount - 1 because the bounds are seeded from
			// values[start], which must be an existing row.
			int start = Math.min(rowCount - 1, Math.max(0, window.startIndex));
			// Last row that can show, capped at the last row. With startIndex 0, width 200 and
			// itemWidth 8 this is 0 + 25 + 1 = 26.
			int end = Math.min(rowCount - 1, window.startIndex + rect.width / window.itemWidth + 1);

			range.max = values[start][0];
			this.barRange.max = values[start][1];
			this.barRange.min = values[start][1];

			// When start exceeds end, for example when startIndex lies past the last row so start
			// is rowCount - 1, the loop does not run and the bounds come from that one row.
			for (int i = start+1; i <= end; ++i)
			{
				if (range.max < values[i][0])
					range.max = values[i][0];
				if (this.barRange.max < values[i][1])
					this.barRange.max = values[i][1];
				if (this.barRange.min > values[i][1])
					this.barRange.min = values[i][1];
			}
			// The line's lower bound is set to 0 rather than to the smallest visible value.
			range.min = 0;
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
		// size, plus 8 pixels.
		linePaint.reset();
		linePaint.setTextSize(textSize);
		String text = format.format(dataMax);
		return (int) (linePaint.measureText(text) + 8);
	}

	@Override
	public void attachSeriesAt(ChartSeries series, int index)
	{
		// Other series types leave the state unchanged; the index is not used.
		if (series instanceof TextSeries)
		{
			this.source = (TextSeries) series;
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
		// A null series clears all state; a non-null series that is not a TextSeries changes
		// nothing.
		if (series == null)
		{
			this.source = null;
			this.dataMax = 0;

			this.rowCount = 0;
			this.values = null;
		}
		else if (series instanceof TextSeries)
		{
			this.source = (TextSeries) series;
			this.dataMax = 0;

			this.rowCount = source.getLastIndex();
			this.values = new double[rowCount][columnCount];
			for (int i = 0; i < rowCount; ++i)
			{
				for (int j=0;j<columnCount;++j)
				{
					try
					{
						this.values[i][j] = Double.parseDouble(source.getValue(i, j));
					}
					catch (Exception e)
					{
						this.values[i][j] = 0;
					}
					if (j == 0)
					{
						if (this.dataMax < this.values[i][j])
							this.dataMax = this.values[i][j];
					}
				}
			}
		}
	}

	@Override
	public void drawMain(Canvas canvas, ChartRect rect, IndexWindow window, ValueRange range)
	{
		ChartRenderer.drawGrid(canvas, rect, gridLineCount);
		if (source != null && rowCount > 0)
		{
			linePaint.reset();
			// The bars are drawn before the line, so the line is painted on top. The bars are
			// scaled by barRange and not by range.
			ChartRenderer.drawSignedBars(canvas, rect.width, rect.height,
					window, this.barRange, values, 1);
			ChartRenderer.drawPolylineSeries(canvas, ChartRenderer.getThemeColor(0), rect.width, rect.height,
					window, range, values, 0);
			// vertical marker at the last item
			int selectedX = (2 * (rowCount - 1 - window.startIndex) * window.itemWidth + window.itemWidth - 1) / 2;
			linePaint.setColor(0xffb8b8b8);
			canvas.drawLine(selectedX, 0, selectedX, rect.height, linePaint);
			// -1 means nothing is selected, so no orange marker is drawn.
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
