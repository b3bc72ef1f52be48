/*
 * Draws one column of a TextSeries as bars from drawAbsBars on a scale pinned at 0 at the bottom.
 * Attaching a series parses column 0 into values and records dataMax. calculate sets the range top
 * to the largest visible value, and drawMain, drawOverlay and getType read that state, so
 * attaching and calculate come before drawing. getDirection and formatValue pass the parsed table
 * to base-class helpers.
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

//投信買賣超 輔助圖
public class InvestmentDealIndicator extends AbstractIndicator {
	public static String displayName = properties
			.getProperty("InvestmentDeal");
	public static String label1 = properties
			.getProperty("InvestmentDealLabel1");
	private TextSeries dataSource = null;
	/**
	 * Parsed cells, one column per row, replaced on each attach.
	 */
	private double[][] values;
	private double dataMax = 0;
	private int columnCount = 1;
	private int rowCount;

	private Paint linePaint = new Paint();

	private int gridLineCount = 4;
	/**
	 * Pattern 0.00 gives exactly two decimals on axis labels and in the getType width.
	 */
	private DecimalFormat formatter = new DecimalFormat("0.00");

	public InvestmentDealIndicator() {
		formats = new String[] { label1 + ":%s"};
	}
	@Override
	public int getDirection(int layer, IndexWindow window) {
		// Direction for layer comes from compareLastTwo in the base class, over the parsed table.
		return compareLastTwo(layer, window, values);
	}
	// =============================================Interface Implement==================
	@Override
	public int getCount() {
		return columnCount;
	}

	@Override
	public void setStrokeWidth(int width) {
		// The value becomes the grid and label line count.
		gridLineCount = width;
	}

	@Override
	public String getName() {
		return displayName;
	}

	// Calculate data with current window.
    @Override
    public void calculate(ChartRect rect, ChartRect valueScaleRect, IndexWindow window, ValueRange range) {
        if (dataSource == null || rowCount <=0)
            return;
        // Clamping start to 0..rowCount - 1 keeps values[start] in bounds even when the window
        // starts past the data: with rowCount 20 and startIndex 25, start and end are both 19 and
        // range.max is the last row's value.
        int start = Math.max(0, Math.min(rowCount - 1, window.startIndex));
        int end = Math.min(rowCount - 1, window.startIndex + rect.width / window.itemWidth + 1);
        range.max = values[start][0];
        for (int i = window.startIndex + 1; i <= end; i++) {
            if (range.max < values[i][0])
                range.max = values[i][0];
        }
        // The floor is fixed at 0 whatever the visible values are.
        range.min = 0.0;
    }

	@Override
	public String formatValue(int layer, IndexWindow window) {
		return formatFixed(layer, window, values);
	}

	@Override
	public void drawOverlay(Canvas canvas, ChartRect rect, IndexWindow window,
			ValueRange range) {
		if (dataSource == null)
			return;
		// Labels use the range and line count also used for the grid.
		ChartRenderer.drawAxisLabels(canvas, rect, window, range, textSize,
				gridLineCount, formatter);
	}

	@Override
	public int getType() {
		// Pixel width of dataMax in the label format, plus 8, measured on a reset paint carrying
		// only the text size.
		linePaint.reset();
		linePaint.setTextSize(textSize);
		String text = formatter.format(dataMax);
		return (int) (linePaint.measureText(text) + 8);
	}

	@Override
	public void attachSeriesAt(ChartSeries data, int position) {
		// Same parse as attachSeries; position is ignored, and a non-TextSeries or null leaves the
		// data in place.
		if (data instanceof TextSeries) {
			dataSource = (TextSeries) data;
			dataMax = 0;
			rowCount = dataSource.getLastIndex();
			values = new double[rowCount][columnCount];
			for (int i = 0; i < rowCount; i++) {
				for (int x = 0; x < columnCount; x++) {
					// A cell that does not parse is stored as 0, as in attachSeries.
					try {
						values[i][x] = Double.parseDouble(dataSource.getValue(i, x));
					} catch (Exception e) {
						values[i][x] = 0;
					}
					// With one column, x is always 0 here, so dataMax is the largest column-0
					// value and never below 0.
					if (x == 0 && dataMax < values[i][x])
						dataMax = values[i][x];
				}
			}
		}

	}

	@Override
	public void attachSeries(ChartSeries data) {
		// Null clears the data, so later calls take their no-data paths.
		if (data == null) {
			dataSource = null;
			dataMax = 0;
			rowCount = 0;
			values = null;
		} else if (data instanceof TextSeries) {
			dataSource = (TextSeries) data;
			dataMax = 0;
			// Rows 0 to getLastIndex() - 1 are parsed.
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
					if (x == 0 && dataMax < values[i][x])
						dataMax = values[i][x];
				}
			}
		}
	}

	// Draw main sub-plot graphic.
	@Override
	public void drawMain(Canvas canvas, ChartRect rect, IndexWindow window,
			ValueRange range) {
		// The grid is drawn even when nothing is attached.
		ChartRenderer.drawGrid(canvas, rect, gridLineCount);

		if (dataSource == null || rowCount <=0)
			return;

		linePaint.reset();
		// Column 0 drawn as bars against the range calculate set.
		ChartRenderer.drawAbsBars(canvas, rect.width, rect.height, window,
				range, values, 0);
		
		// Grey vertical marker at the last data row, about mid-slot: index 3 with itemWidth 10
		// gives (60 + 9) / 2.
		int index = rowCount - 1 - window.startIndex;
		float left = (index * 2 * window.itemWidth + window.itemWidth - 1) / 2;
		linePaint.setColor(0xFFB8B8B8);
		canvas.drawLine(left, 0, left, rect.height, linePaint);
		// -1 means no selection; otherwise an orange line marks the selected row over the grey
		// one.
		if (window.selectedIndex != -1) {
			index = window.selectedIndex - window.startIndex;
			left = (index * 2 * window.itemWidth + window.itemWidth - 1) / 2;
			linePaint.setColor(0xFFFF4E00);
			canvas.drawLine(left, 0, left, rect.height, linePaint);
		}
	}

	/**
	 * No settings: applySetting does nothing and both getters return null.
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
