/*
 * Parses a two-column TextSeries into doubles and draws both columns as polylines in theme colours
 * 0 and 1 on one shared scale, with a grid, axis labels and vertical markers. The attach methods
 * fill values, rowCount and dataMax, and here dataMax is taken over both columns. calculate sets
 * the caller's range from 0 up to the largest visible value in either column, and drawMain and
 * drawOverlay then use that range.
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
 * BullishIO 指標的繪圖類別。
 */
public class BullishIO extends AbstractIndicator{
	/**
	 * 型態名稱。
	 */
	public static String ioName = properties.getProperty("BullishIO");
	
	public static String ioLabel1 = properties.getProperty("BullishIOLabel1");
	public static String ioLabel2 = properties.getProperty("BullishIOLabel2");
	private TextSeries source = null;
	/**
	 * Largest value across both columns, starting from 0, which getType formats to size the
	 * labels.
	 */
	private double dataMax = 0;
	private Paint linePaint = new Paint();
	private int columnCount = 2;
	private int rowCount;
	private int gridLineCount = 4;	
	private double[][] values;
	private DecimalFormat format = new DecimalFormat();
	/**
	 * 建構式。
	 */
	public BullishIO() {
		format.setMaximumFractionDigits(2);
		// One pattern per column, in column order, each with a %s slot for the value.
		formats = new String[]{ioLabel1 + ":%s",
				ioLabel2 + ":%s"};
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
		return ioName;
	}
	
	@Override
	public void calculate(ChartRect rect, ChartRect valueScaleRect, IndexWindow window, ValueRange range) {
		if(source != null && rowCount > 0){
			// Only the lower end is clamped; a startIndex at or past rowCount leaves start beyond
			// end, so the loop scans nothing.
			int start = Math.max(0,window.startIndex);
			// Covers the items fitting in rect.width plus one for a partial item, capped at the
			// last row; itemWidth must be non-zero.
			int end = Math.min(rowCount - 1,window.startIndex + (rect.width / window.itemWidth) + 1);
			// The max sentinel is replaced by the first comparable value; min is pinned at 0 for
			// both lines.
			range.max = -9223372036854775808D;
			range.min = 0;
			for(int i = start; i <= end; i++){
				// The bound of 2 equals columnCount, so both columns are scanned.
				for(int j = 0; j < 2; j++){
					if(range.max < values[i][j]){
						range.max = values[i][j];
					}
				}
			}
			// Reached when no row was scanned or every cell was NaN; the range then becomes 0 to
			// 1.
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
		// Reset because drawMain leaves its marker colour on this shared paint.
		linePaint.reset();
		linePaint.setTextSize(textSize);
		String str = format.format(dataMax);
		// Pixel width of dataMax, with at most two decimals, plus 8.
		return (int)(linePaint.measureText(str) + 8); 
	}	
	@Override
	public void  attachSeriesAt(ChartSeries series,int index) {
		// Null or another series type keeps the previous table, whereas attachSeries clears it on
		// null.
		if (series instanceof TextSeries) {
			source = (TextSeries)series;
			dataMax = 0;
			// Rows 0 through getLastIndex() minus one are parsed, each with both columns.
			rowCount = source.getLastIndex();
			values = new double[rowCount][columnCount];
			for(int i = 0; i < rowCount; i++){
				for(int j = 0; j < columnCount; j++){
					// A non-numeric cell becomes 0, as in attachSeries.
					try{
						values[i][j] = Double.parseDouble((source.getValue(i, j)));
					}catch (Exception e) {
						values[i][j] = 0;
					}
					// Every column feeds dataMax here, so getType measures the larger maximum of
					// the two series.
					if(dataMax < values[i][j]){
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
					
					// A null cell also makes parseDouble throw, and it is stored as 0.
					try{
						values[i][j] = Double.parseDouble((source.getValue(i, j)));
					}catch (Exception e) {
						values[i][j] = 0;
					}
					try {
						if(dataMax < values[i][j]){
							dataMax = values[i][j];	
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
	@Override
	public void drawMain(Canvas canvas, ChartRect rect, IndexWindow window, ValueRange range) {
		// Drawn even when no series is attached.
		ChartRenderer.drawGrid(canvas, rect, gridLineCount);
		if(source != null && rowCount > 0){
			linePaint.reset();
			int color = ChartRenderer.getThemeColor(0);
			ChartRenderer.drawPolylineSeries(canvas, color, rect.width, rect.height, window, range, values, 0);		
			color = ChartRenderer.getThemeColor(1);
			// Column 1 is painted after column 0, so it lies on top where the two lines cross.
			ChartRenderer.drawPolylineSeries(canvas, color, rect.width, rect.height, window, range, values, 1);

			//draw now line
			int x = ((rowCount - 1 - window.startIndex) * window.itemWidth * 2 + window.itemWidth - 1) / 2;
			// x is the centre of the last row's slot. For example, rowCount 10, startIndex 5 and
			// itemWidth 6 give (48 + 5) / 2 = 26.
			linePaint.setColor(0xffb8b8b8);
			canvas.drawLine(x, 0, x, rect.height, linePaint);
			//draw select line		
			if(window.selectedIndex != -1){
				
				// The same centring applied to the selected item; selectedIndex -1 skips this
				// marker.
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
		return null;
	}
	@Override
	public IndicatorSettings createSetting() {
		return null;
	}
}
