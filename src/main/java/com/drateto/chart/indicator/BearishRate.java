/*
 * Parses a one-column TextSeries into a table of doubles and draws it as one polyline, with a
 * grid, axis labels and vertical marker lines. attachSeries or attachSeriesAt fills values,
 * rowCount and dataMax. calculate then sets the caller's ValueRange from the rows visible in the
 * IndexWindow, and drawMain and drawOverlay draw using that range. The draw and calculate methods
 * check source, so before a series is attached they leave the range alone and draw only the grid.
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
 * BearishRate 指標的繪圖類別。
 */
public class BearishRate extends AbstractIndicator{
	/**
	 * 型態名稱。
	 */
	public static String rateName = properties.getProperty("BearishRate");
	public static String rateLabel = properties.getProperty("BearishRateLabel1");
	/**
	 * Set only by the attach methods; while it is null, calculate, drawMain and drawOverlay skip
	 * all data work.
	 */
	private TextSeries source = null;
	/**
	 * Largest column-0 value seen while parsing, starting from 0, so an all-negative series leaves
	 * it at 0; getType measures its formatted text.
	 */
	private double dataMax = 0;
	private Paint linePaint = new Paint();
	private int rowCount;
	private double[][] values;

	private int columnCount = 1;
	/**
	 * Passed to drawGrid and drawAxisLabels, and replaced by whatever setStrokeWidth receives.
	 */
	private int gridLineCount = 4;
	private DecimalFormat format = new DecimalFormat();
	/**
	 * 建構式。
	 */
	public BearishRate() {
		format.setMaximumFractionDigits(2);
		// One label pattern per column, matching columnCount of 1; the %s slot receives the value
		// text.
		formats = new String[] {rateLabel + ":%s"};
	}
	
	@Override
	public int getDirection(int itemIndex, IndexWindow window) {
		return compareLastTwo(itemIndex, window, values);
	}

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
		return rateName;
	}	

	@Override
	public void calculate(ChartRect rect, ChartRect valueScaleRect, IndexWindow window, ValueRange range) {
		if(source != null && rowCount > 0){
			int start = Math.max(0,window.startIndex);
			// The last visible row is the number of items that fit in rect.width plus one for a
			// partly shown item, capped at the last row. For example, startIndex 20, width 300 and
			// itemWidth 6 give 71, which is cut to 59 when rowCount is 60. itemWidth must be
			// non-zero, or the integer division throws.
			int end = Math.min(rowCount - 1,window.startIndex + (rect.width / window.itemWidth) + 1);
			// These sentinels are replaced by the first comparable value scanned; NaN cells
			// compare false and never replace them.
			range.max = -9223372036854775808D;
			range.min = 9223372036854775807D;
			for(int i = start; i <= end; i++){
				for(int j = 0; j < columnCount; j++){
					if(range.max < values[i][j]){
						range.max = values[i][j];
					}
					if(range.min > values[i][j]){
						range.min = values[i][j];
					}
				}
			}
			// The min sentinel survives only when nothing was scanned, for example when startIndex
			// lies past the data, so the axis still gets the finite range 0 to 1.
			if(range.min == 9223372036854775807D){
				range.min = 0;
			}
			if(range.max == -9223372036854775808D){
				range.max = range.min + 1;
			}
		}		
	}	
	@Override
	public String formatValue(int itemIndex, IndexWindow window) {
		return formatFixed(itemIndex, window, values);
	}
	@Override
	public void drawOverlay(Canvas canvas, ChartRect rect, IndexWindow window, ValueRange range) {
		if(source != null){
			ChartRenderer.drawAxisLabels(canvas, rect, window, range, textSize, gridLineCount, format);		
		}
	}
	
	@Override
	public int getType() {
		// linePaint is shared with drawMain, so it is reset to drop the colour set there before
		// the text is measured.
		linePaint.reset();
		linePaint.setTextSize(textSize);
		String str = format.format(dataMax);
		// Returns the pixel width of dataMax formatted with at most two decimals, plus 8; for
		// example, 12.3456 is measured as "12.35".
		return (int)(linePaint.measureText(str) + 8); 
	}	
	@Override
	public void attachSeriesAt(ChartSeries series,int index) {
		// Null or any other series type leaves the current table as it was, whereas attachSeries
		// clears it on null.
		if (series instanceof TextSeries) {
			source = (TextSeries)series;
			dataMax = 0;
			// Rows 0 through getLastIndex() minus one are read, so the table has exactly rowCount
			// rows.
			rowCount = source.getLastIndex();
			values = new double[rowCount][columnCount];
			for(int i = 0; i < rowCount; i++){
				for(int j = 0; j < columnCount; j++){
					// A cell that does not parse is stored as 0, as in attachSeries.
					try {
						values[i][j] = Double.parseDouble(source.getValue(i, j));
					} catch (Exception e) {
						values[i][j] = 0;
					}
					if(j == 0 && dataMax < values[i][j]){
						dataMax = values[i][j];
					}
				}
			}
		}
	}
	@Override
	public void attachSeries(ChartSeries series) {
		if(series == null){
            source = null;            
            dataMax = 0;
			rowCount = 0;
			values = null;
		}else if (series instanceof TextSeries) {
			source = (TextSeries)series;
			dataMax = 0;
			rowCount = source.getLastIndex();
			values = new double[rowCount][columnCount];
			for(int i = 0; i < rowCount; i++){
				for(int j = 0; j < columnCount; j++){
					// Double.parseDouble throws for a null cell as well as for malformed text, and
					// both cases store 0.
					try {						
						values[i][j] = Double.parseDouble(source.getValue(i, j));
					} catch (Exception e) {
						values[i][j] =0;
					}
					if(j == 0 && dataMax < values[i][j]){
						dataMax = values[i][j];
					}
				}
			}
			
		}
	}
	@Override
	public void drawMain(Canvas canvas, ChartRect rect, IndexWindow window, ValueRange range) {
		// The grid is drawn even when no series is attached.
		ChartRenderer.drawGrid(canvas, rect, gridLineCount);		
		if(source != null && rowCount > 0){
			linePaint.reset();	
			int color = ChartRenderer.getThemeColor(0);
	    	ChartRenderer.drawPolylineSeries(canvas, color, rect.width, rect.height, window, range, values, 0);
		

			//draw now line
			int x = ((rowCount - 1 - window.startIndex) * window.itemWidth * 2 + window.itemWidth - 1) / 2;
			// x, computed above, is the centre of the last row's slot: twice the slot offset plus
			// itemWidth minus 1, then halved. For example, rowCount 10, startIndex 5 and itemWidth
			// 6 give (48 + 5) / 2 = 26.
			linePaint.setColor(0xffb8b8b8);
			canvas.drawLine(x, 0, x, rect.height, linePaint);
			//draw select line		
			if(window.selectedIndex != -1){
				
				// Centre of the selected item's slot, using the same formula as the last-row line;
				// a selectedIndex of -1 skips this marker.
				x = ((window.selectedIndex - window.startIndex) * window.itemWidth * 2  + window.itemWidth - 1) / 2;	
				linePaint.setColor(0xffff4e00);
				canvas.drawLine(x, 0, x, rect.height, linePaint);
			}
		}
	}
	@Override
	public void applySetting(IndicatorSettings setting) {}
	@Override
	public IndicatorSettings getSetting() {
		// Returns no settings object, and applySetting ignores its argument, so this indicator has
		// no adjustable parameters.
		return null;
	}
	@Override
	public IndicatorSettings createSetting() {
		return null;
	}	
}
