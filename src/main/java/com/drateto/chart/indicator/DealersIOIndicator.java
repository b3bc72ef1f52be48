/*
 * Parses a two-column TextSeries and draws it in two layers: column 0 as a polyline against the
 * ValueRange handed in, and column 1 as signed bars against the private barRange. attachSeries
 * fills values and dataMax. calculate writes the visible column-0 bounds into the range argument
 * and the column-1 bounds into barRange, and drawMain reads both, so calculate must run after
 * attaching and before each drawMain. drawOverlay labels only the shared range, so the axis text
 * follows column 0.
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

/**
 * Two-column indicator. Column 0 is drawn as a line against the range passed in. Column 1 is drawn
 * as signed bars against this class's own barRange field.
 */
public class DealersIOIndicator extends AbstractIndicator {
	public static String				ioName  = properties.getProperty("DealersIO");
	public static String				ioLabel1 = properties.getProperty("DealersIOLabel1");
	public static String				ioLabel2 = properties.getProperty("DealersIOLabel2");
	private TextSeries 				source = null;
	private double[][] 				values;
	private double					dataMax = 0;	
	private int						rowCount;
    private Paint 					linePaint = new Paint();	        
	private int						columnCount = 2;
	private int 					gridLineCount = 4;
	/**
	 * Owned by this indicator and filled only by calculate; drawMain passes it to drawSignedBars,
	 * so bar height ignores the shared range.
	 */
	private ValueRange 				barRange = new ValueRange();
	private DecimalFormat numberFormat = null;
	
	public DealersIOIndicator() {
		numberFormat = new DecimalFormat("0.00");
		// Two formats, one per column, in column order.
		formats = new String[] { ioLabel1 + ":%s", ioLabel2 + ":%s"};		
	}

	@Override
	public int getDirection(int position,IndexWindow window) {		
		return compareLastTwo(position,window, values);
	}

	@Override
	public int getCount() {
		return columnCount;
	}

	@Override
	public void setStrokeWidth(int width) {
		// The value is kept as gridLineCount for the grid and axis labels.
		gridLineCount = width;
	}

	@Override
	public String getName() {
		return ioName;
	}

	@Override
	public void calculate(ChartRect mainRect, ChartRect valueScaleRect,
			IndexWindow window, ValueRange mainRange) {
		if (source != null && rowCount > 0) {
			// start is clamped into 0..rowCount-1, while end is only capped above. With startIndex
			// -100, width 300 and itemWidth 6, end is -100 + 50 + 1 = -49 and the loop is skipped.
			int start = Math.max(0, Math.min(rowCount - 1, window.startIndex));
			int end = Math.min(rowCount - 1, window.startIndex + mainRect.width / window.itemWidth + 1);

			mainRange.max = values[start][0];
			// Sentinel bounds that any real value replaces on the first pass, which is why the
			// loop starts at start and not at start + 1.
			mainRange.max = Long.MIN_VALUE;
			mainRange.min = Long.MAX_VALUE;
			barRange.max = Long.MIN_VALUE;
			barRange.min = Long.MAX_VALUE;

			for (int i = start; i <= end; i++) {
				if (mainRange.max < values[i][0]) {
					mainRange.max = values[i][0];
				}

				if (mainRange.min > values[i][0]) {
					mainRange.min = values[i][0];
				}
				
				// Column 1 extremes go into the field barRange, not the range argument.
				// drawMain scales the bars with it.
				if (barRange.max < values[i][1]) {
					barRange.max = values[i][1];
				}

				if (barRange.min > values[i][1]) {
					barRange.min = values[i][1];
				}
			}	
			
			// It is possible to have NO VALID values inside startIndex and end, we use this to fix the problem 
			if(mainRange.min == Long.MAX_VALUE)
				mainRange.min = 0;
			// When the loop is skipped, the column-0 range becomes 0..1, giving a span of 1
			// instead of the sentinel pair.
			if(mainRange.max == Long.MIN_VALUE)
				mainRange.max = mainRange.min + 1;
		}
	}

	@Override
	public String formatValue(int position, IndexWindow window) {
		return formatFixed(position, window, values);
	}

	@Override
	public void drawOverlay(Canvas canvas, ChartRect rect, IndexWindow window, ValueRange range) {
		if (source == null) return;

        ChartRenderer.drawAxisLabels(canvas, rect, window, range, textSize, gridLineCount,numberFormat);		
	}

	@Override
	public int getType() {
		linePaint.reset();
		linePaint.setTextSize(textSize);
		String text = numberFormat.format(dataMax);
		return (int) (linePaint.measureText(text) + 8);
	}

	@Override
	public void attachSeriesAt(ChartSeries series, int position) {
		if (series instanceof TextSeries) {
			this.source = (TextSeries)series;
			dataMax = 0;			
			// getLastIndex is used as the row count for the matrix.
			rowCount = source.getLastIndex();
			values = new double[rowCount][columnCount];
			
			for (int i = 0;i<rowCount;i++) {
				for (int j = 0;j<columnCount;j++) {
					// Unparsable cells become 0 and still take part in the maximum.
					// position is not used.
					try {
						values[i][j] = Double.parseDouble(source.getValue(i, j));
					} catch (Exception e) {
						values[i][j] = 0;
					}
					if (j == 0) {
						if (dataMax < values[i][j])
							dataMax = values[i][j];
					}
				}
			}
			
		}
	}

	@Override
	public void attachSeries(ChartSeries series) {
		// A null series clears everything, so calculate and drawMain skip the data; other
		// non-TextSeries arguments change nothing.
		if (series == null) {
			source = null;
			dataMax = 0;			
			rowCount = 0;
			values = null;			
		} else if (series instanceof TextSeries) {			
			source = (TextSeries)series;
			dataMax = 0;			
			rowCount = source.getLastIndex();						
			values = new double[rowCount][columnCount];
			// This outer handler only sees exceptions that the per-cell handler lets through. It
			// marks the source disabled with setEnabled(false) and keeps the rows already parsed.
			try{
			for (int i = 0;i<rowCount;i++) {
				for (int j = 0;j<columnCount;j++) {
					try {
						values[i][j] = Double.parseDouble(source.getValue(i, j));
					} catch (Exception e) {
						values[i][j] = 0;
					}
					if (j == 0) {
						if (dataMax < values[i][j])
							dataMax = values[i][j];
					}
				}
			}
			}catch(Exception e){
				this.source.setEnabled(false);
			}
		}
	}

	@Override
	public void drawMain(Canvas canvas, ChartRect rect, IndexWindow window,
			ValueRange range) {
		// The grid is drawn first, even with no data.
		ChartRenderer.drawGrid(canvas, rect, gridLineCount);
		if (source == null || rowCount <= 0) return;

		linePaint.reset();		
		// Bars are drawn before the line, so the column-0 polyline paints over them; they use
		// barRange from the last calculate, not range.
		ChartRenderer.drawSignedBars(canvas, rect.width, rect.height, window, barRange, values, 1);
		// The line color comes from theme slot 0, and the line shares its range with the axis
		// labels.
		ChartRenderer.drawPolylineSeries(canvas, ChartRenderer.getThemeColor(0), rect.width, rect.height, window, range, values, 0);
		
		// vertical marker at the last data item
		int x = ((rowCount - 1 - window.startIndex)*2*window.itemWidth + window.itemWidth -1)/2;
		
		// x is the slot center. With rowCount 120, startIndex 100 and itemWidth 8 it is (19*16 +
		// 7)/2 = 155, that is 19*8 plus 3. The color is a fixed ARGB int.
		linePaint.setColor(-4671304);
		canvas.drawLine(x, 0, x, rect.height, linePaint);

		// vertical marker at the selected item
		if (window.selectedIndex != -1) {			
			// Same formula for the selected item; -1 means nothing is selected.
			x = ((window.selectedIndex - window.startIndex)*2*window.itemWidth + window.itemWidth -1)/2;
			linePaint.setColor(-45568);
			canvas.drawLine(x, 0, x, rect.height, linePaint);
		}
	}

	/**
	 * No settings: the argument is ignored and both getters return null.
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
}
