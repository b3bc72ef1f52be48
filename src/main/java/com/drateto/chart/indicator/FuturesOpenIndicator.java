/*
 * Draws four lines from the four columns of a TextSeries, each cell parsed to a double. Attaching
 * a series fills the values table and dataMax; calculate scales the caller's ValueRange to the
 * visible rows of all columns together; drawMain and drawOverlay then draw the lines, markers and
 * axis labels with that range. The attached series, the table and the range must be in place
 * before drawing, and getType measures the label width from dataMax.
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

//未平倉(多空)
public class FuturesOpenIndicator extends AbstractIndicator {
	public static String displayName = properties
			.getProperty("FuturesOpen");
	public static String label1 = properties
			.getProperty("FuturesOpenLabel1");
	public static String label2 = properties
			.getProperty("FuturesOpenLabel2");
	public static String label3 = properties
			.getProperty("FuturesOpenLabel3");
	public static String label4 = properties
			.getProperty("FuturesOpenLabel4");
	/**
	 * Null means nothing is attached: calculate and drawOverlay return early and drawMain stops
	 * after the grid.
	 */
	private TextSeries dataSource = null;
	/**
	 * Row-major table of parsed cells, rowCount rows by columnCount columns, replaced on each
	 * attach.
	 */
	private double[][] values;
	/**
	 * Maximum over every parsed cell, never below its starting 0; getType turns it into a label
	 * width.
	 */
	private double dataMax = 0;
	private int columnCount = 4;
	private int rowCount;

	private Paint linePaint = new Paint();

	/**
	 * Set by setStrokeWidth; used as the line count for the grid and the axis labels.
	 */
	private int gridLineCount = 4;
	private DecimalFormat formatter = new DecimalFormat();

	public FuturesOpenIndicator() {
		// Labels are capped at two fraction digits.
		this.formatter.setMaximumFractionDigits(2);
		// Formats run in column order, label first and then the value.
		formats = new String[] { label1 + ":%s", label2 + ":%s", label3 + ":%s",
				label4 + ":%s" };
	}

	// =============================================Interface Implement==================
    @Override
    public void calculate(ChartRect rect, ChartRect valueScaleRect, IndexWindow window, ValueRange range) {
        if (dataSource == null || rowCount <=0)
            return;
        int start = Math.max(0, window.startIndex);
        // Visible rows end one slot past what the width holds, clipped to rowCount - 1; for
        // startIndex 0, width 200, itemWidth 10 and rowCount 100, end is 0 + 20 + 1 = 21.
        int end = Math.min(rowCount - 1, window.startIndex + rect.width / window.itemWidth + 1);
        range.max = Long.MIN_VALUE;
        // Opposite extremes let the first visible cell set both bounds; the min and max span all
        // four columns.
        range.min = Long.MAX_VALUE;  
        for ( ; start <= end; start++) {
            for (int col = 0; col < columnCount; col++) {
            	if (range.max < values[start][col])
                	range.max = values[start][col];
                if (range.min > values[start][col])
                	range.min = values[start][col];
            }
        }
        // An empty loop (start past end) leaves the extremes untouched, so the range becomes 0..1
        // rather than inverted.
        if(range.min == Long.MAX_VALUE)
        	range.min = 0;
        if (range.max == Long.MIN_VALUE)
        	range.max = range.min + 1l;
    }

	@Override
	public int getCount() {
		return columnCount;
	}

	@Override
	public void setStrokeWidth(int width) {
		// The argument becomes the grid and label line count.
		gridLineCount = width;
	}

	@Override
	public String getName() {
		return displayName;
	}

	@Override
	public String formatValue(int layer, IndexWindow window) {
		// Column layer's value text comes from formatFixed in the base class, applied to the
		// parsed table.
		return formatFixed(layer, window, values);
	}

	@Override
	public void drawOverlay(Canvas canvas, ChartRect rect, IndexWindow window,
			ValueRange range) {
		if (dataSource == null)
			return;
		// Labels follow the same range and line count as the grid drawn in drawMain.
		ChartRenderer.drawAxisLabels(canvas, rect, window, range, textSize,
				gridLineCount, formatter);
	}

	@Override
	public int getType() {
		// A fresh paint state holding only the text size gives the width of dataMax as label text,
		// plus 8 pixels.
		linePaint.reset();
		linePaint.setTextSize(textSize);
		String text = formatter.format(dataMax);
		return (int) (linePaint.measureText(text) + 8);
	}

	/**
	 * Same parse as attachSeries except that position is ignored and null leaves the data
	 * unchanged instead of clearing it.
	 */
	@Override
	public void attachSeriesAt(ChartSeries data, int position) {
		if (data instanceof TextSeries) {
			dataSource = (TextSeries) data;
			dataMax = 0;
			rowCount = dataSource.getLastIndex();
			values = new double[rowCount][columnCount];
			for (int i = 0; i < rowCount; i++) {
				for (int x = 0; x < columnCount; x++) {
					// A cell that does not parse counts as 0, as in attachSeries.
					try {
						values[i][x] = Double.parseDouble(dataSource.getValue(i, x));
					} catch (Exception e) {
						values[i][x] = 0.0d;
					}
					if (dataMax < values[i][x])
						dataMax = values[i][x];
				}
			}
		}

	}

	@Override
	public void attachSeries(ChartSeries data) {
		// Clearing every field here puts the indicator back into its no-data state.
		if (data == null) {
			dataSource = null;
			dataMax = 0;
			rowCount = 0;
			values = null;
		} else if (data instanceof TextSeries) {
			dataSource = (TextSeries) data;
			dataMax = 0;
			// getLastIndex() sets the row count, so rows 0 to getLastIndex() - 1 are read; a
			// non-TextSeries leaves everything as it was.
			rowCount = dataSource.getLastIndex();
			values = new double[rowCount][columnCount];
			for (int i = 0; i < rowCount; i++) {
				for (int x = 0; x < columnCount; x++) {
					try {
						values[i][x] = Double.parseDouble(dataSource.getValue(
								i, x));
					} catch (Exception e) {
						values[i][x] = 0.0d;
					}
					if (dataMax < values[i][x])
						dataMax = values[i][x];
				}
			}
		}
	}

	@Override
	public void drawMain(Canvas canvas, ChartRect rect, IndexWindow window,
			ValueRange range) {
		// Grid first, so it appears even when no data is attached.
		ChartRenderer.drawGrid(canvas, rect, gridLineCount);

		if (dataSource == null || rowCount <=0)
			return;

		linePaint.reset();
		// Columns 0 to 3 are drawn as lines in theme colours 0 to 3 on the shared range.
		ChartRenderer.drawPolylineSeries(canvas,
				ChartRenderer.getThemeColor(0), rect.width, rect.height, window, range,
				values, 0);
		ChartRenderer.drawPolylineSeries(canvas,
				ChartRenderer.getThemeColor(1), rect.width, rect.height, window, range,
				values, 1);
		ChartRenderer.drawPolylineSeries(canvas,
				ChartRenderer.getThemeColor(2), rect.width, rect.height, window, range,
				values, 2);
		ChartRenderer.drawPolylineSeries(canvas,
				ChartRenderer.getThemeColor(3), rect.width, rect.height, window, range,
				values, 3);
		// Grey vertical marker at the last data row, placed about mid-slot; e.g. rowCount 50 and
		// startIndex 40 give index 9 and, with itemWidth 8, left = (144 + 7) / 2.
		int index = rowCount - 1 - window.startIndex;
		float left = (index * 2 * window.itemWidth + window.itemWidth - 1) / 2;
		linePaint.setColor(0xFFB8B8B8);
		canvas.drawLine(left, 0, left, rect.height, linePaint);
		// A selection of -1 draws nothing; any other index gets an orange line over the grey
		// marker.
		if (window.selectedIndex != -1) {
			index = window.selectedIndex - window.startIndex;
			left = (index * 2 * window.itemWidth + window.itemWidth - 1) / 2;
			linePaint.setColor(0xFFFF4E00);
			canvas.drawLine(left, 0, left, rect.height, linePaint);
		}
	}

	/**
	 * No settings exist for this indicator; applySetting ignores its argument and the getters
	 * return null.
	 */
	@Override
	public void applySetting(IndicatorSettings setting) {
	}

	@Override
	public IndicatorSettings getSetting() {
		return null;
	}

	@Override
	public IndicatorSettings createSetting() {
		return null;
	}

}
