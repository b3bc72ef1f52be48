/*
 * Parses a two-column TextSeries into doubles and draws column 1 as signed bars beneath a polyline
 * of column 0, with a grid, axis labels and vertical markers. The attach methods fill values,
 * rowCount and dataMax. calculate must run before drawMain because it fills both the caller's
 * range, used by the line and the axis labels, and the private barRange used by the bars. The bars
 * are therefore scaled from their own minimum and maximum, independently of the line's scale.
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
 * BearishRemain 指標的繪圖類別。
 */
public class BearishRemain extends AbstractIndicator{
	/**
	 * 型態名稱。
	 */
	public static String remainName = properties.getProperty("BearishRemain");
	
	public static String remainLabel1 = properties.getProperty("BearishRemainLabel1");
	public static String remainLabel2 = properties.getProperty("BearishRemainLabel2");
	private TextSeries source = null;
	/**
	 * Largest column-0 value, starting from 0; column 1 never affects it, so getType sizes labels
	 * for the line values only.
	 */
	private double dataMax = 0;
	private Paint linePaint = new Paint();
	/**
	 * Column 0 is drawn as a line on the caller's range, and column 1 as signed bars on the
	 * private barRange field.
	 */
	private int columnCount = 2;
	private int rowCount;
	private int gridLineCount = 4;
	/**
	 * Filled in calculate from column 1 of the visible rows; unlike range, its minimum is the real
	 * lowest value and is not pinned to 0.
	 */
	private ValueRange barRange = new ValueRange();
	private double[][] values;
	private DecimalFormat format = new DecimalFormat();
	/**
	 * 建構式。
	 */
	public BearishRemain() {
		format.setMaximumFractionDigits(2);
		// Reads the same keys as remainLabel1 and remainLabel2, giving one pattern per column in
		// column order.
		formats = new String[]{properties.getProperty("BearishRemainLabel1") + ":%s",
				properties.getProperty("BearishRemainLabel2") + ":%s"};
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
		return remainName;
	}
	@Override
	public void calculate(ChartRect rect, ChartRect valueScaleRect, IndexWindow window, ValueRange range) {
		if(source != null && rowCount > 0){
			// start is clamped into 0 to rowCount minus 1, so values[start] is a valid seed
			// whenever rowCount is positive, even if startIndex lies past the data.
			int start = Math.max(0,Math.min(rowCount - 1,window.startIndex));
			int end = Math.min(rowCount - 1,window.startIndex + (rect.width / window.itemWidth) + 1);
			// Seeding from the first visible row avoids sentinels; if end is not past start, the
			// loop does nothing and the seeds stand.
			range.max = values[start][0];
			barRange.max = values[start][1];
			barRange.min = values[start][1];
			for(int i = start + 1; i <= end; i++){
				if(range.max < values[i][0]){
					range.max = values[i][0];
				}
				if(barRange.max < values[i][1]){
					barRange.max = values[i][1];
				}
				if(barRange.min > values[i][1]){
					barRange.min = values[i][1];
				}				
			}
			// The line scale always starts at 0, whatever the smallest visible column-0 value is.
			range.min = 0;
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
		// Returns the pixel width of dataMax, with at most two decimals, plus 8 pixels.
		return (int)(linePaint.measureText(str) + 8); 
	}	
	@Override
	public void  attachSeriesAt(ChartSeries series,int index) {
		// Null or a non-TextSeries keeps the previous table, unlike attachSeries, which clears it
		// on null.
		if (series instanceof TextSeries) {
			source = (TextSeries)series;
			dataMax = 0;
			// Rows 0 through getLastIndex() minus one are parsed; each row holds both columns.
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
					// A null cell makes parseDouble throw as well, so it also stores 0.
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
	public void drawMain(Canvas canvas, ChartRect rect, IndexWindow window, ValueRange range) {
		// Drawn whether or not a series is attached.
		ChartRenderer.drawGrid(canvas, rect, gridLineCount);		
		if(source != null && rowCount > 0){
				linePaint.reset();	
				// Bars are painted first so the column-0 line lands on top of them; they use
				// barRange rather than range.
				ChartRenderer.drawSignedBars(canvas, rect.width, rect.height, window, barRange, values, 1);
				int color = ChartRenderer.getThemeColor(0);
				ChartRenderer.drawPolylineSeries(canvas, color, rect.width, rect.height, window, range, values, 0);
			
				//draw now line
				int x = ((rowCount - 1 - window.startIndex) * window.itemWidth * 2 + window.itemWidth - 1) / 2;
				// x is the centre of the last row's slot, kept in integers by doubling and then
				// halving. For example, rowCount 30, startIndex 20 and itemWidth 8 give (144 + 7)
				// / 2 = 75.
				linePaint.setColor(0xffb8b8b8);
				canvas.drawLine(x, 0, x, rect.height, linePaint);
				//draw select line		
				if(window.selectedIndex != -1){
					
					// Same centring applied to the selected item; a selectedIndex of -1 means
					// nothing is selected and this marker is skipped.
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
