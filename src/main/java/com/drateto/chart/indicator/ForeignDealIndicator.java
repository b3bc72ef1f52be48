/*
 * Reads a one-column TextSeries into a numeric matrix and draws it as bars with a zero floor.
 * attachSeries or attachSeriesAt parses each cell and tracks the column-0 maximum in dataMax.
 * calculate sets the shared range to run from 0 to the maximum of the visible rows. drawMain draws
 * the grid, bars and markers with that range, and drawOverlay prints axis labels from it. Until a
 * series is attached, calculate leaves the range alone and the draw methods stop early.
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

public class ForeignDealIndicator  extends AbstractIndicator {
	/**
	 * The name and label come from the inherited properties at class load; the label becomes the
	 * prefix of the only format.
	 */
	public static String				foreignDealName = properties.getProperty("ForeignDeal");
	public static String				foreignDealLabel = properties.getProperty("ForeignDealLabel1");
	private TextSeries 				source = null;
	/**
	 * One row per series item and columnCount columns; null when nothing is attached.
	 */
	private double[][] 				values;
	/**
	 * Column-0 maximum found at attach time, starting at 0; getType sizes its text from it.
	 */
	private double					dataMax = 0;	
	private int						rowCount;
    private Paint 					linePaint = new Paint();	        
	private int						columnCount = 1;
	private int 					gridLineCount = 4;
	/**
	 * Shared by getType and the axis labels, so both show two decimals.
	 */
	private DecimalFormat numberFormat = new DecimalFormat("0.00") ;
	
	public ForeignDealIndicator() {
		formats = new String[] { foreignDealLabel + ":%s"};		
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
		// Stored as gridLineCount and used by the grid and axis labels.
		gridLineCount = width;
	}

	@Override
	public String getName() {
		return foreignDealName;
	}

	@Override
	public void calculate(ChartRect mainRect, ChartRect valueScaleRect,
			IndexWindow window, ValueRange range) {
		if (source != null && rowCount > 0) {
			// Clamping keeps start a valid row even when startIndex is negative or past the data;
			// a start of rowCount - 1 then leaves the loop below empty.
			int start = Math.max(0, Math.min(rowCount - 1, window.startIndex));
			// End index is startIndex plus the items that fit, plus one, capped at rowCount - 1.
			// For example, width 300 and itemWidth 6 with start 10 give 61. A zero itemWidth
			// throws.
			int end = Math.min(rowCount - 1, window.startIndex + mainRect.width / window.itemWidth + 1);

			// The first visible row seeds the maximum, so the loop begins at start + 1.
			range.max = values[start][0];
			
			for (int i = start + 1; i <= end; i++) {
				if (range.max < values[i][0]) {
					range.max = values[i][0];
				}
			}
			
			// The minimum is fixed at 0 rather than the visible minimum, so bars start at the
			// bottom edge.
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
		// Clears the color that drawMain last set on this shared paint.
		linePaint.reset();
		linePaint.setTextSize(textSize);
		String text = numberFormat.format(dataMax);
		// Pixel width of dataMax formatted as "0.00" at textSize, plus 8; a dataMax of 87.2 gives
		// the width of "87.20" plus 8.
		return (int) (linePaint.measureText(text) + 8);
	}

	@Override
	public void attachSeriesAt(ChartSeries series, int position) {
		if (series instanceof TextSeries) {
			this.source = (TextSeries)series;
			dataMax = 0;			
			// Rows 0..getLastIndex()-1 are read.
			rowCount = source.getLastIndex();
			values = new double[rowCount][columnCount];
			
			for (int i = 0;i<rowCount;i++) {
				for (int j = 0;j<columnCount;j++) {
					// Unparsable cells are stored as 0 and still count toward the maximum. A
					// non-TextSeries argument leaves everything unchanged.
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
		// A null series resets every field so calculate and drawMain skip the data; other types
		// are ignored.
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
        // The grid is drawn even when there is no data.
        ChartRenderer.drawGrid(canvas, rect, gridLineCount);
		if (source == null || rowCount <= 0) return;
		linePaint.reset();		
		// Draws column 0 as bars against the range from calculate.
		ChartRenderer.drawAbsBars(canvas, rect.width, rect.height, window, range, values, 0);
		
		// vertical marker at the last data item
		int x = ((rowCount - 1 - window.startIndex)*2*window.itemWidth + window.itemWidth -1)/2;

		// The line sits in the middle of the item's slot. rowCount 30, startIndex 0 and itemWidth
		// 10 give (29*20 + 9)/2 = 294, that is 29*10 plus 4. The color is a fixed ARGB int.
		linePaint.setColor(-4671304);
		canvas.drawLine(x, 0, x, rect.height, linePaint);

		// vertical marker at the selected item
		if (window.selectedIndex != -1) {			
			// Same formula for the selected item, drawn only when selectedIndex is not -1.
			x = ((window.selectedIndex - window.startIndex)*2*window.itemWidth + window.itemWidth -1)/2;
			linePaint.setColor(-45568);
			canvas.drawLine(x, 0, x, rect.height, linePaint);
		}		
	}

	/**
	 * Settings are not used: the argument is ignored and both getters return null.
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
