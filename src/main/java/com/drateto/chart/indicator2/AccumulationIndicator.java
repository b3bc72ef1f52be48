/*
 * Builds a running accumulation line from a PriceSeries and draws it as one polyline. Attaching a
 * PriceSeries stores it and calls computeValues. That method fills values[0] with a cumulative sum
 * of volume times where the close sits within the bar's high-low span. calculate then sets the
 * range from the visible bars, and drawMain draws the grid, the line and the cursor. Any argument
 * that is not a PriceSeries is ignored, so values stays null until one arrives.
 */
package com.drateto.chart.indicator2;

import android.graphics.Canvas;

import com.drateto.chart.ChartRect;
import com.drateto.chart.ChartRenderer;
import com.drateto.chart.ChartSeries;
import com.drateto.chart.IndexWindow;
import com.drateto.chart.ValueRange;
import com.drateto.chart.data.PriceSeries;

public class AccumulationIndicator extends AbstractIndicator {

	public static String typeName = "AD";
	
	private double[][] values; 
	
	public AccumulationIndicator() {
		super();
		this.seriesCount = 1;
		this.valueFormat = this.decimalFormat;
		this.formats = new String [] { 
 "AD:%s" //$NON-NLS-1$
		};
	}
	
	private void computeValues() {
		if(series == null) {
			return;
		}
		
		PriceSeries priceSeries = (PriceSeries) this.series;
		// count and the array length both come from getLastIndex, so bars 0 to getLastIndex() - 1
		// are covered.
		count  = priceSeries.getLastIndex();
		try {
			values = new double[this.seriesCount][priceSeries.getLastIndex()];
			for(int i = 0; i < priceSeries.getLastIndex(); i ++)
			{   
				
				double v;
				// Equal high and low would make the divisor zero, so that bar adds nothing.
				// Example: high 12, low 10, close 11.5 gives (23 - 12 - 10) / (12 - 10) = 0.5; with
				// volume 100 the bar adds 50.
				if(priceSeries.getHigh(i) == priceSeries.getLow(i)){
					v = (double) 0;
				}else {
					//(((2 * close) - high - low))/(high - low)
					v = (2 * priceSeries.getClose(i) - priceSeries.getHigh(i) - priceSeries.getLow(i)) / (priceSeries.getHigh(i) - priceSeries.getLow(i));	
				}

				// Each value adds to the total before it, so bar contributions of 50 then -20 give
				// 50 and then 30.
				if(i == 0) {
					//第一天AD是始於當天
					values[0][i] = (double)priceSeries.getVolume(i) * v;
				}else {
					//AD = 前一天AD + 今天量 * v
					values[0][i] = values[0][i-1] + (double)priceSeries.getVolume(i) * v;
				}	
			}
		} catch (Exception e) {
			// If an exception is thrown part way, the later entries stay 0 and only the stack
			// trace is printed.
			e.printStackTrace();
		}
	}

	@Override
	public void calculate(ChartRect mainRect, ChartRect volumeRect, IndexWindow window, ValueRange range) {

		// Reads values built by computeValues; with seriesCount 1 only values[0] is scanned.
		computeRange(mainRect, volumeRect, window, range, values);
	}

	@Override
	public int getCount() {
		// Returns seriesCount instead of the base class's formats.length; both are 1 here.
		return this.seriesCount;
	}

	@Override
	public String getName() {
		return typeName;
	}

	@Override
	public IndicatorSettings createSetting() {
		// This indicator has no settings: createSetting returns null and applySetting does
		// nothing.
		return null;
	}

	@Override
	public void applySetting(IndicatorSettings setting) {

	}

	@Override
	public int getType() {
		// Returns a pixel width: whichever is wider of the largest value and maxValue, rendered at
		// textSize, plus 8. Because maxX starts at 0, a line with only negative values is measured
		// as "0.00".
		double maxX = 0;
		this.paint.reset();
		this.paint.setTextSize(this.textSize);
		
		for(int k = 0;k < this.seriesCount;k ++) {
			for(int i = 0;i < this.count;i++) {
				if(maxX < values[k][i]) {
					maxX = values[k][i];
				}
			}
		}
		int widthMax = (int) (paint.measureText(valueFormat.format(maxX)) + 8);
		int maxValueWidth = (int) (paint.measureText(valueFormat.format(this.maxValue)) + 8);
		return (widthMax > maxValueWidth) ? widthMax : maxValueWidth;
	}

	@Override
	public String formatValue(int index, IndexWindow window) {
		return formatLastValue(index, window, values);
	}

	
	@Override
	public void attachSeriesAt(ChartSeries series, int position) {
		// position is ignored; the series is stored and the values are rebuilt exactly as in
		// attachSeries.
		if(series instanceof PriceSeries) {
			this.series = (PriceSeries) series;
			computeValues();
		}
	}
	
	@Override
	public void attachSeries(ChartSeries series) {
		if(series instanceof PriceSeries) {
			PriceSeries priceSeries = (PriceSeries) series;
			this.series = priceSeries;
			if(series.getLastIndex() > 0) {
				for(int i = 0; i < series.getLastIndex(); i ++) {
					// Each pass overwrites maxValue, so it ends as the larger of the last bar's
					// high and close.
					maxValue = Math.max(priceSeries.getHigh(i), priceSeries.getClose(i));
				}
			}
			computeValues();
		}
	}
	
	@Override
	public void drawMain(Canvas canvas, ChartRect mainRect, IndexWindow window, ValueRange range) {
		
		// The grid is drawn even with no series; the line and cursor need one.
		ChartRenderer.drawGrid(canvas, mainRect, this.strokeWidth);
		
		//繪製圖形主體
		if(series != null)
		{
			paint.reset();
			for(int i = 0; i < this.seriesCount; i ++) {
				ChartRenderer.drawPolyline(canvas, ChartRenderer.getThemeColor(i), 
						mainRect.width, mainRect.height, window, range, values[i], 0);
			}
			ChartRenderer.drawCursorLine(canvas, mainRect, window);
		}
	}

	@Override
	public int getDirection(int index, IndexWindow window) {
		// index selects the series row; the result is 1, -1 or 0 for a rise, a fall, or no change
		// against the previous bar.
		return compareAtIndex(index, window, values);
	}
}
