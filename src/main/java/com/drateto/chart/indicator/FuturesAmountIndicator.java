/*
 * Draws a sub-chart of four lines, one for each column of a TextSeries whose cells are parsed to
 * doubles. attachSeries or attachSeriesAt copies the series into the values table and records
 * dataMax. calculate then fits the caller's ValueRange to the rows visible in the IndexWindow, and
 * drawMain and drawOverlay draw with that range, so calculate must run after attaching and before
 * drawing. getType sizes the label area from dataMax, and gridLineCount, set through
 * setStrokeWidth, drives both the grid and the axis labels.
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

//區間成交值(多空)
public class FuturesAmountIndicator extends AbstractIndicator {
	public static String displayName = properties
			.getProperty("FuturesAmount");
	public static String label1 = properties
			.getProperty("FuturesAmountLabel1");
	public static String label2 = properties
			.getProperty("FuturesAmountLabel2");
	public static String label3 = properties
			.getProperty("FuturesAmountLabel3");
	public static String label4 = properties
			.getProperty("FuturesAmountLabel4");
	/**
	 * Null until a TextSeries is attached; while it is null, calculate and drawOverlay return at
	 * once and drawMain draws only the grid.
	 */
	private TextSeries dataSource = null;
	/**
	 * Parsed cells indexed [row][column], rowCount by columnCount; rebuilt on every attach and
	 * read by calculate, drawMain and formatValue.
	 */
	private double[][] values;
	/**
	 * Largest parsed cell over all four columns; it starts at 0, so it is never negative, and only
	 * getType reads it.
	 */
	private double dataMax = 0;
	private int columnCount = 4;
	private int rowCount;

	private Paint linePaint = new Paint();

	private int gridLineCount = 4;
	private DecimalFormat formatter = new DecimalFormat();

	public FuturesAmountIndicator() {
		// Axis labels and the getType width show at most two decimals.
		this.formatter.setMaximumFractionDigits(2);
		// One format per column, in column order: the column's label followed by its value.
		formats = new String[] { label1 + ":%s", label2 + ":%s", label3 + ":%s",
				label4 + ":%s" };
	}

	// =============================================Interface Implement==================
    @Override
    public void calculate(ChartRect rect, ChartRect valueScaleRect, IndexWindow window, ValueRange range) {
        if (dataSource == null || rowCount <=0)
            return;
        int start = Math.max(0, window.startIndex);
        // Last visible row is the number of slots that fit the width plus one, clipped to the last
        // row; with startIndex 10, width 300 and itemWidth 6 that is 10 + 50 + 1 = 61, cut to 39
        // when rowCount is 40.
        int end = Math.min(rowCount - 1, window.startIndex + rect.width / window.itemWidth + 1);
        // Starting from opposite extremes lets the first visible cell set both bounds; all four
        // columns feed one min and max, so the lines share a scale.
        range.max = Long.MIN_VALUE;
        range.min = Long.MAX_VALUE;  
        for ( ; start <= end; start++) {
            for (int col = 0; col < columnCount; col++) {
                if (range.max < values[start][col])
                	range.max = values[start][col];
                if (range.min > values[start][col])
                	range.min = values[start][col];
            }
        }
        // When the window starts past the last row the loop never runs, and the range falls back
        // to 0..1 so the scale has a nonzero span.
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
		// The passed width is stored as the number of grid and label lines.
		gridLineCount = width;
	}

	@Override
	public String getName() {
		return displayName;
	}

	@Override
	public String formatValue(int layer, IndexWindow window) {
		// Text for column layer comes from the base class's formatFixed over the parsed table.
		return formatFixed(layer, window, values);
	}

	@Override
	public void drawOverlay(Canvas canvas, ChartRect rect, IndexWindow window,
			ValueRange range) {
		if (dataSource == null)
			return;
		ChartRenderer.drawAxisLabels(canvas, rect, window, range, textSize,
				gridLineCount, formatter);
	}

	@Override
	public int getType() {
		// Reset clears the colour drawMain may have left on the shared paint; the result is the
		// pixel width of dataMax, formatted like the axis labels, plus 8.
		linePaint.reset();
		linePaint.setTextSize(textSize);
		String text = formatter.format(dataMax);
		return (int) (linePaint.measureText(text) + 8);
	}

	/**
	 * Parses exactly as attachSeries does; position is ignored, and anything that is not a
	 * TextSeries, null included, leaves the current data in place.
	 */
	@Override
	public void attachSeriesAt(ChartSeries data, int position) {
		if (data instanceof TextSeries) {
			dataSource = (TextSeries) data;
			dataMax = 0;
			rowCount = dataSource.getLastIndex();
			values = new double[rowCount][columnCount];
			for (int i = 0; i < rowCount; i++) {
				for (int col = 0; col < columnCount; col++) {
					// A cell that does not parse is stored as 0, as in attachSeries.
					try {
						values[i][col] = Double.parseDouble(dataSource.getValue(i, col));
					} catch (Exception e) {
						values[i][col] = 0;
					}
					if (dataMax < values[i][col])
						dataMax = values[i][col];
				}
			}
		}

	}

	@Override
	public void attachSeries(ChartSeries data) {
		// Null detaches, returning to the no-data state that calculate, drawMain and drawOverlay
		// check for.
		if (data == null) {
			dataSource = null;
			dataMax = 0;
			rowCount = 0;
			values = null;
		} else if (data instanceof TextSeries) {
			dataSource = (TextSeries) data;
			dataMax = 0;
			// Rows 0 to getLastIndex() - 1 are parsed; a series of any other type is ignored and
			// the old data stays.
			rowCount = dataSource.getLastIndex();
			values = new double[rowCount][columnCount];
			for (int i = 0; i < rowCount; i++) {
				for (int col = 0; col < columnCount; col++) {
					try {
						values[i][col] = Double.parseDouble(dataSource.getValue(
								i, col));
					} catch (Exception e) {
						values[i][col] = 0.0d;
					}
					if (dataMax < values[i][col])
						dataMax = values[i][col];
				}
			}
		}
	}

	@Override
	public void drawMain(Canvas canvas, ChartRect rect, IndexWindow window,
			ValueRange range) {
		// The grid comes before the data check so an indicator with no data still shows its grid
		// lines.
		ChartRenderer.drawGrid(canvas, rect, gridLineCount);

		if (dataSource == null || rowCount <=0)
			return;

		linePaint.reset();
		// Each column becomes one polyline in theme colour 0 to 3, scaled by the range calculate
		// filled.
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
		// A grey vertical line marks the last data row; index is its slot counted from the
		// window's first row and left is about the middle of that slot, e.g. index 5 with
		// itemWidth 6 gives (60 + 5) / 2.
		int index = rowCount - 1 - window.startIndex;
		float left = (index * 2 * window.itemWidth + window.itemWidth - 1) / 2;
		linePaint.setColor(0xFFB8B8B8);
		canvas.drawLine(left, 0, left, rect.height, linePaint);
		// -1 means nothing is selected; otherwise the selected row gets an orange line, drawn
		// after the grey one so it lies on top.
		if (window.selectedIndex != -1) {
			index = window.selectedIndex - window.startIndex;
			left = (index * 2 * window.itemWidth + window.itemWidth - 1) / 2;
			linePaint.setColor(0xFFFF4E00);
			canvas.drawLine(left, 0, left, rect.height, linePaint);
		}
	}

	/**
	 * This indicator has no settings: applySetting does nothing and both getters return null.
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
