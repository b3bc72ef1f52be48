/*
 * Parses a two-column TextSeries and draws column 1 as signed bars, with column 0 as a line on top
 * of them. attachSeries fills values and dataMax. calculate scans the visible rows, putting
 * column-0 bounds into the ValueRange argument and column-1 bounds into the private barRange, each
 * with a 0..1 fallback. drawMain then uses barRange for the bars and the argument for the line,
 * and the axis labels use the argument too. calculate therefore has to run between attaching a
 * series and each drawMain.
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
 * Two-column indicator. Column 0 is a line on the range argument. Column 1 is signed bars scaled
 * by the barRange field.
 */
public class ForeignIOIndicator extends AbstractIndicator {
	/**
	 * Names are read from the inherited properties at class load; the two labels prefix the two
	 * per-column formats.
	 */
	public static String				foreignIOName = properties.getProperty("ForeignIO");
	public static String				foreignIOLabel1 = properties.getProperty("ForeignIOLabel1");
	public static String				foreignIOLabel2 = properties.getProperty("ForeignIOLabel2");
	private TextSeries			 	source = null;
	private double[][] 				values;
	private double					dataMax = 0;	
	private int						rowCount;
    private Paint 					linePaint = new Paint();	        
	private int						columnCount = 2;
	private int 					gridLineCount = 4;
	/**
	 * Written only by calculate and read only by drawMain, it keeps the bar scale separate from
	 * the range that the axis labels show.
	 */
	private ValueRange				barRange = new ValueRange();
	private DecimalFormat numberFormat = new DecimalFormat("0.00");
	
	public ForeignIOIndicator() {
		numberFormat = new DecimalFormat("0.00");
		formats = new String[] { foreignIOLabel1 + ":%s", foreignIOLabel2 + ":%s"};		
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
		// Kept as gridLineCount for the grid and axis labels.
		gridLineCount = width;
	}

	@Override
	public String getName() {
		return foreignIOName;
	}

	@Override
	public void calculate(ChartRect mainRect, ChartRect valueScaleRect,
			IndexWindow window, ValueRange mainRange) {
		if (source != null && rowCount > 0) {
			// Only the lower bound is clamped; when startIndex is at or past rowCount, start
			// exceeds end and the loop does not run.
			int start = Math.max(0, window.startIndex);
			int end = Math.min(rowCount - 1, window.startIndex + mainRect.width / window.itemWidth + 1);


			// Sentinels that the first visible row replaces, so the loop includes start itself.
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
				
				// Column 1 bounds are kept in the field barRange, which drawMain uses for the
				// bars. The range argument only gets column 0.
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
			if(mainRange.max == Long.MIN_VALUE)
				mainRange.max = mainRange.min + 1;
			// Both ranges get the same 0..1 fallback. For example, with rowCount 40 and startIndex
			// 45, start is 45 and end is 39, so nothing is scanned and both ranges become 0..1.
			if(barRange.min == Long.MAX_VALUE)
				barRange.min = 0;
			if(barRange.max == Long.MIN_VALUE)
				barRange.max = barRange.min + 1;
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
		// Returns the pixel width of dataMax in "0.00" form at textSize, plus 8; with dataMax 0 it
		// measures "0.00".
		return (int) (linePaint.measureText(text) + 8);
	}

	@Override
	public void attachSeriesAt(ChartSeries series, int position) {
		if (series instanceof TextSeries) {
			this.source = (TextSeries)series;
			dataMax = 0;			
			// getLastIndex is taken as the row count.
			rowCount = source.getLastIndex();
			values = new double[rowCount][columnCount];
			
			for (int i = 0;i<rowCount;i++) {
				for (int j = 0;j<columnCount;j++) {
					// A cell that does not parse is stored as 0, as in attachSeries. position is unused.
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
		// A null series clears all state so later calls skip the data; a non-TextSeries argument
		// changes nothing.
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
			
			for (int i = 0;i<rowCount;i++) {
				for (int j = 0;j<columnCount;j++) {
					try {
					// Each cell that fails to parse becomes 0, and only column 0 feeds dataMax.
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
	public void drawMain(Canvas canvas, ChartRect rect, IndexWindow window,
			ValueRange range) {
        // The grid comes first so it shows even without data.
        ChartRenderer.drawGrid(canvas, rect, gridLineCount);
		if (source == null || rowCount <= 0) return;
		linePaint.reset();		
		// Bars are drawn first so the column-0 line painted next lies over them; they scale by
		// barRange, which holds whatever the last calculate left.
		ChartRenderer.drawSignedBars(canvas, rect.width, rect.height, window, barRange, values, 1);
		// The line uses theme color 0 and shares its range with the axis labels.
		ChartRenderer.drawPolylineSeries(canvas, ChartRenderer.getThemeColor(0), rect.width, rect.height, window, range, values, 0);
		
		// vertical marker at the last data item
		int x = ((rowCount - 1 - window.startIndex)*2*window.itemWidth + window.itemWidth -1)/2;
		
		// x is the center of the item's slot. rowCount 200, startIndex 150 and itemWidth 4 give
		// (49*8 + 3)/2 = 197, that is 49*4 plus 1. The color is a fixed ARGB int.
		linePaint.setColor(-4671304);
		canvas.drawLine(x, 0, x, rect.height, linePaint);

		// vertical marker at the selected item
		if (window.selectedIndex != -1) {			
			// Same formula for the selected item; -1 means none.
			x = ((window.selectedIndex - window.startIndex)*2*window.itemWidth + window.itemWidth -1)/2;
			linePaint.setColor(-45568);
			canvas.drawLine(x, 0, x, rect.height, linePaint);
		}
	}

	/**
	 * No settings: applySetting ignores the argument and both getters return null.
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
