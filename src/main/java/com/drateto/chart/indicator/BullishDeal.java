/*
 * Parses a one-column TextSeries into doubles and draws it as bars against a scale that starts at
 * zero, with a grid, axis labels and vertical markers for the last and selected rows. The attach
 * methods fill values, rowCount and dataMax. calculate sets the caller's range from 0 up to the
 * largest visible value. drawMain and drawOverlay draw with that range, so calculate is expected
 * to run first for each frame.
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
 * BullishDeal 指標的繪圖類別。
 */
public class BullishDeal extends AbstractIndicator {
	/**
	 * 型態名稱。
	 */
	public static String dealName = properties.getProperty("BullishDeal");
	public static String dealLabel = properties.getProperty("BullishDealLabel1");
	private TextSeries source = null;
	/**
	 * Largest parsed value, starting from 0; getType formats it to size the label column.
	 */
	private double dataMax = 0;
	private Paint linePaint = new Paint();
	private int columnCount = 1;
	private int rowCount;
	private int gridLineCount = 4;
	private double[][] values;
	private DecimalFormat format = new DecimalFormat();
	/**
	 * 建構式。
	 */
	public BullishDeal() {
		format.setMaximumFractionDigits(2);
		// One label pattern for the single column; %s takes the value text.
		formats = new String[]{dealLabel + ":%s"};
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
		return dealName;
	}
	@Override
	public void calculate(ChartRect rect, ChartRect valueScaleRect, IndexWindow window, ValueRange range) {
		if(source != null && rowCount > 0){

			// Clamped in both directions, so values[start] exists whenever rowCount is positive,
			// even if startIndex is negative or past the data.
			int start = Math.min(rowCount - 1, Math.max(0,window.startIndex));
			// The number of items fitting in rect.width, plus one for a partial item, capped at
			// the last row; itemWidth must be non-zero.
			int end = Math.min(rowCount - 1,window.startIndex + (rect.width / window.itemWidth) + 1);
			// Seeded from the first visible row, then raised by later rows; no lower bound is
			// tracked because min is fixed below.
			range.max = values[start][0];
			for(int i = start + 1; i <= end; i++){
				if(range.max < values[i][0]){
					range.max = values[i][0];
				}
			}
			// The bars are measured from 0 upwards, so negative values sit below the range
			// minimum.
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
		// Reset to clear the colour drawMain set on this shared paint before measuring text.
		linePaint.reset();
		linePaint.setTextSize(textSize);
		String str = format.format(dataMax);
		// Label width in pixels: the text of dataMax with at most two decimals, plus 8.
		return (int)(linePaint.measureText(str) + 8); 
	}
	@Override
	public void  attachSeriesAt(ChartSeries series,int index) {
		// Null or another series type leaves the existing table in place.
		if (series instanceof TextSeries) {
			source = (TextSeries)series;
			dataMax = 0;
			// Rows 0 through getLastIndex() minus one are parsed into the table.
			rowCount = source.getLastIndex();
			values = new double[rowCount][columnCount];
			for(int i = 0; i < rowCount; i++){
				for(int j = 0; j < columnCount; j++){
					// A non-numeric cell stores 0, as in attachSeries.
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
            // Clearing all four fields makes calculate and the draw methods skip data until
            // another series is attached.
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
					// parseDouble throws on null as well as on malformed text, and either way the
					// cell becomes 0.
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
		// The grid is drawn even with no data.
		ChartRenderer.drawGrid(canvas, rect, gridLineCount);
		if(source != null && rowCount > 0){
			linePaint.reset();
			ChartRenderer.drawAbsBars(canvas, rect.width, rect.height, window, range, values, 0);
			//draw now line
			int x = ((rowCount - 1 - window.startIndex) * window.itemWidth * 2 + window.itemWidth - 1) / 2;
			// x is the centre of the last row's slot. For example, rowCount 100, startIndex 90 and
			// itemWidth 4 give (72 + 3) / 2 = 37.
			linePaint.setColor(0xffb8b8b8);
			canvas.drawLine(x, 0, x, rect.height, linePaint);
			//draw select line		
			if(window.selectedIndex != -1){
				
				// The selected item's slot centre, found with the same formula; skipped when
				// selectedIndex is -1.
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
