/*
 * Turns a one-column TextSeries into a bar chart. attachSeries or attachSeriesAt parses every cell
 * into the values matrix and records the largest column-0 value in dataMax. calculate then sets
 * the shared ValueRange to run from 0 to the visible maximum. drawMain draws the grid, absolute
 * bars and two vertical markers against that range, and drawOverlay labels the axis with the same
 * range. The attach call has to come first: with no source the other methods return early or leave
 * the range untouched.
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

public class DealersDealIndicator  extends AbstractIndicator {
	/**
	 * The display name and label text are read once from the inherited properties when the class
	 * loads; the label becomes the prefix of the single format string built in the constructor.
	 */
	public static String				dealName = properties.getProperty("DealersDeal");
	public static String				dealLabel = properties.getProperty("DealersDealLabel1");
	private TextSeries 				source = null;
	/**
	 * Parsed data with one row per series item and columnCount columns; it is null until a series
	 * is attached and again after attachSeries(null).
	 */
	private double[][] 				values;
	/**
	 * Largest column-0 value seen while attaching, starting from 0, so all-negative data leaves it
	 * at 0; only getType reads it.
	 */
	private double					dataMax = 0;	
	private int						rowCount;
    private Paint 					linePaint = new Paint();	        
	private int						columnCount = 1;
	private int 					gridLineCount = 4;
	private DecimalFormat numberFormat = null;
	
	public DealersDealIndicator() {
		numberFormat = new DecimalFormat("0.00");
		// One format per column, so its length matches getCount.
		formats = new String[] { dealLabel + ":%s"};		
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
		// The width is stored as gridLineCount and passed to the grid and axis-label drawing.
		gridLineCount = width;
	}

	@Override
	public String getName() {
		return dealName;
	}

	@Override
	public void calculate(ChartRect mainRect, ChartRect valueScaleRect,
			IndexWindow window, ValueRange range) {
		if (source != null && rowCount > 0) {
			// start is startIndex clamped into 0..rowCount-1. With rowCount 50 and startIndex 80
			// it becomes 49, end also becomes 49, and the loop below does not run, so the maximum
			// is just the last row.
			int start = Math.max(0, Math.min(rowCount - 1, window.startIndex));
			int end = Math.min(rowCount - 1, window.startIndex + mainRect.width / window.itemWidth + 1);

			range.max = values[start][0];
			
			for (int i = start + 1; i <= end; i++) {
				if (range.max < values[i][0]) {
					range.max = values[i][0];
				}
			}
			
			// The floor is pinned at 0 whatever the data holds, so bars grow from the bottom edge.
			range.min = 0;			
		}
	}

	@Override
	public String formatValue(int position, IndexWindow window) {		
		return formatFixed(position, window, values);
	}

	@Override
	public void drawOverlay(Canvas canvas, ChartRect rect, IndexWindow window, ValueRange range) {
		if (source == null) return;

        ChartRenderer.drawAxisLabels(canvas, rect, window, range, textSize,gridLineCount,numberFormat );		
	}

	@Override
	public int getType() {
		// reset clears any color left on the shared paint by drawMain before measuring.
		linePaint.reset();
		linePaint.setTextSize(textSize);
		String text = numberFormat.format(dataMax);
		// Returns the pixel width of dataMax in "0.00" form at textSize, plus an 8 pixel margin;
		// for dataMax 1234.5 it measures the text "1234.50".
		return (int) (linePaint.measureText(text) + 8);
	}

	@Override
	public void attachSeriesAt(ChartSeries series, int position) {
		if (series instanceof TextSeries) {
			this.source = (TextSeries)series;
			dataMax = 0;			
			// getLastIndex is taken as the row count, so rows 0..getLastIndex()-1 are read.
			rowCount = source.getLastIndex();
			values = new double[rowCount][columnCount];
			
			for (int i = 0;i<rowCount;i++) {
				for (int j = 0;j<columnCount;j++) {
					// A cell that does not parse is stored as 0, as in attachSeries. Input that is not
					// a TextSeries changes nothing, and position is ignored.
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
		// A null series clears all state so calculate and drawMain skip the data; any other
		// non-TextSeries type leaves the previous state in place.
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
        // The grid is drawn before the empty check, so an indicator with no data still shows its
        // grid.
        ChartRenderer.drawGrid(canvas, rect, gridLineCount);
		if (source == null || rowCount <= 0) return;
		linePaint.reset();		
		// Bars come from column 0, scaled by the range that calculate filled in.
		ChartRenderer.drawAbsBars(canvas, rect.width, rect.height, window, range, values, 0);
		
		// vertical marker at the last data item
		int x = ((rowCount - 1 - window.startIndex)*2*window.itemWidth + window.itemWidth -1)/2;

		// x is the middle of the item's slot. With rowCount 50, startIndex 40 and itemWidth 6 it
		// gives (9*12 + 5)/2 = 56, that is 9*6 plus 2. The colors are fixed ARGB ints.
		linePaint.setColor(-4671304);
		canvas.drawLine(x, 0, x, rect.height, linePaint);

		// vertical marker at the selected item
		if (window.selectedIndex != -1) {			
			// Uses the same slot-center formula as the last-item marker; a selectedIndex of -1
			// means no selection.
			x = ((window.selectedIndex - window.startIndex)*2*window.itemWidth + window.itemWidth -1)/2;
			linePaint.setColor(-45568);
			canvas.drawLine(x, 0, x, rect.height, linePaint);
		}		
	}

	/**
	 * Settings are not supported: applySetting ignores its argument and both getters return null.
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
