/*
 * Draws two series from a two-column TextSeries, column 0 as a line and column 1 as signed bars,
 * each on its own scale. Attaching parses the cells into values and tracks dataMax over column 0
 * only. calculate fills the caller's range from column 0 and the private barRange from column 1
 * over the visible rows, and drawMain reads both, so calculate must run for the current window
 * before drawMain. drawOverlay labels the axis with the column-0 range.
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

//投信買賣
public class InvestmentIOIndicator extends AbstractIndicator {
	public static String displayName = properties
			.getProperty("InvestmentIO");
	public static String label1 = properties
			.getProperty("InvestmentIOLabel1");
	public static String label2 = properties
			.getProperty("InvestmentIOLabel2");
	private TextSeries dataSource = null;
	/**
	 * Parsed cells indexed [row][column], two columns, replaced on each attach.
	 */
	private double[][] values;
	private double dataMax = 0;
	private int columnCount = 2;
	private int rowCount;

	private Paint linePaint = new Paint();

	private int gridLineCount = 4;
	/**
	 * Scale for the column-1 bars, kept apart from the range the caller passes in; only calculate
	 * writes it and only drawMain reads it.
	 */
	private ValueRange barRange = new ValueRange();
	private DecimalFormat formatter = new DecimalFormat("0.00");

	public InvestmentIOIndicator() {
		// Format 0 labels column 0 and format 1 labels column 1.
		formats = new String[] { label1 + ":%s", label2 + ":%s"};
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
		gridLineCount = width;
	}

	@Override
	public String getName() {
		return displayName;
	}

    @Override
    public void calculate(ChartRect rect, ChartRect valueScaleRect, IndexWindow window, ValueRange range) {
        if (dataSource == null || rowCount <=0)
            return;
        int start = Math.max(0, window.startIndex);
        // End of the visible rows, one slot past what the width holds, clipped to the last row;
        // with startIndex 5, width 120, itemWidth 12 and rowCount 10, it is min(9, 5 + 10 + 1) =
        // 9.
        int end = Math.min(rowCount - 1, window.startIndex + rect.width / window.itemWidth + 1);
        if (start < rowCount)
            range.max = values[start][0];
        // Both ranges start from opposite extremes so the first visible row sets their bounds.
        range.max = Long.MIN_VALUE;
        range.min = Long.MAX_VALUE;  
        this.barRange.max = Long.MIN_VALUE;
        this.barRange.min = Long.MAX_VALUE;
        // Each visible row feeds column 0 into range and column 1 into barRange.
        for ( ; start <= end; start++) {
            	if (range.max < values[start][0])
                	range.max = values[start][0];
                if (range.min > values[start][0])
                	range.min = values[start][0];
                // Column 1 goes into the field barRange, which scales the signed bars.
                if (this.barRange.max < values[start][1])
                	this.barRange.max = values[start][1];
                if (this.barRange.min > values[start][1])
            		this.barRange.min = values[start][1];
        }
        // Only the column-0 range gets the 0..1 fallback when no row is visible.
        if (range.min == Long.MAX_VALUE)
        	range.min = 0l;
        if (range.max == Long.MIN_VALUE)
        	range.max = range.min + 1l;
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
		// Axis labels follow the column-0 range, not barRange.
		ChartRenderer.drawAxisLabels(canvas, rect, window, range, textSize,
				gridLineCount, formatter);
	}

	@Override
	public int getType() {
		// Width in pixels of dataMax in the label format, plus 8, measured on a reset paint with
		// only the text size set.
		linePaint.reset();
		linePaint.setTextSize(textSize);
		String text = formatter.format(dataMax);
		return (int) (linePaint.measureText(text) + 8);
	}

	@Override
	public void attachSeriesAt(ChartSeries data, int position) {
		// Parses as attachSeries does; position is ignored and a non-TextSeries or null keeps the
		// current data.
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
					// Only column 0 feeds dataMax, so the label width ignores the bar column.
					if (x == 0 && dataMax < values[i][x])
						dataMax = values[i][x];
				}
			}
		}

	}

	@Override
	public void attachSeries(ChartSeries data) {
		// Null clears every field, giving the no-data state checked by calculate, drawMain and
		// drawOverlay.
		if (data == null) {
			dataSource = null;
			dataMax = 0;
			rowCount = 0;
			values = null;
		} else if (data instanceof TextSeries) {
			dataSource = (TextSeries) data;
			dataMax = 0;
			// Rows 0 to getLastIndex() - 1 are parsed, two cells each.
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
		// The grid is drawn even with no data attached.
		ChartRenderer.drawGrid(canvas, rect, gridLineCount);

		if (dataSource == null || rowCount <=0)
			return;

		linePaint.reset();
		// The bars are drawn first so the column-0 line lies over them; they scale by barRange
		// from the last calculate.
		ChartRenderer.drawSignedBars(canvas, rect.width, rect.height, window,
				this.barRange, values, 1);
		ChartRenderer.drawPolylineSeries(canvas,
				ChartRenderer.getThemeColor(0), rect.width, rect.height, window, range,
				values, 0);
		
		// Grey vertical marker at the last data row, about mid-slot: index 4 with itemWidth 6
		// gives (48 + 5) / 2.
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
	 * No settings exist here; applySetting ignores its argument and the getters return null.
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
