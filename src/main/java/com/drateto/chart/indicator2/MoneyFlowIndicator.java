/*
 * Computes a per-bar value from a PriceSeries, (2 * close - low - high) / (high - low) * volume,
 * and draws it as one polyline. Unlike the accumulation line, each bar stands alone with no
 * running total. Attaching a PriceSeries triggers computeValues; calculate, formatValue and
 * getDirection all read the resulting values array.
 */
package com.drateto.chart.indicator2;

import android.graphics.Canvas;

import com.drateto.chart.ChartRect;
import com.drateto.chart.ChartRenderer;
import com.drateto.chart.ChartSeries;
import com.drateto.chart.IndexWindow;
import com.drateto.chart.ValueRange;
import com.drateto.chart.data.PriceSeries;

public class MoneyFlowIndicator extends AbstractIndicator {

	public static String typeName = "VAO";

	private double[][] values;
	
	public MoneyFlowIndicator() {
		super();
		
		this.valueFormat = this.decimalFormat;
		this.seriesCount = 1;
		this.formats = new String [] { 
"%s" //$NON-NLS-1$
		};
	}
	
	private void computeValues() {
		if(series == null) {
			return;
		}
		
		PriceSeries priceSeries = (PriceSeries) this.series;  
		count  = priceSeries.getLastIndex();
		// There is no try block here, so an exception from the series propagates to the caller
		// that attached it.
		values = new double[this.seriesCount][priceSeries.getLastIndex()];
		for(int i = 0; i < priceSeries.getLastIndex(); i ++)
		{   
			
			// A zero divisor (high equals low) gives 0 for that bar.
			double v = priceSeries.getHigh(i) - priceSeries.getLow(i);
			if(v == 0){
				values[0][i] = 0;		
			}else {
				// Example: high 12, low 10, close 11.5, volume 100 gives (23 - 10 - 12) / 2 * 100 =
				// 50.
				values[0][i] = ((2 * priceSeries.getClose(i) - priceSeries.getLow(i) - priceSeries.getHigh(i)) / v ) * (double)priceSeries.getVolume(i) ;	
			}

		}

	}

	@Override
	public void calculate(ChartRect mainRect, ChartRect volumeRect, IndexWindow window, ValueRange range) {

		computeRange(mainRect, volumeRect, window, range, values);
	}

	@Override
	public int getCount() {
		return this.seriesCount;
	}

	@Override
	public String getName() {
		return typeName;
	}

	@Override
	public IndicatorSettings createSetting() {
		return null;
	}

	@Override
	public void applySetting(IndicatorSettings setting) {

	}

	@Override
	public int getType() {
		// Tracks the largest and smallest values, both starting at 0, and returns the wider
		// rendered text plus 8 pixels, so a negative minimum with its minus sign can set the
		// width. Because of the else-if, a value is compared with minX only when it does not raise
		// maxX.
		double maxX = 0;
		double minX = 0;
		this.paint.reset();
		this.paint.setTextSize(this.textSize);
		
		for(int k = 0;k < this.seriesCount;k ++) {
			for(int i = 0;i < this.count;i++) {
				if(maxX < values[k][i]) {
					maxX = values[k][i];
				}else if(minX > values[k][i]) {
					minX = values[k][i];
				}
			}
		}
		int widthMax = (int) (paint.measureText(valueFormat.format(maxX)) + 8);
		int widthMin = (int) (paint.measureText(valueFormat.format(minX)) + 8);
		return (widthMax > widthMin) ? widthMax : widthMin;
	}

	@Override
	public String formatValue(int index, IndexWindow window) {
		return formatLastValue(index, window, values);
	}

	@Override
	public void attachSeriesAt(ChartSeries series, int position) {
		// position is ignored; both attach methods store the series and rebuild values.
		if(series instanceof PriceSeries) {
			this.series = (PriceSeries) series;
			computeValues();
		}
	}
	
	@Override
	public void attachSeries(ChartSeries series) {
		if(series instanceof PriceSeries) {
			this.series = (PriceSeries) series;
			computeValues();
		}
	}
	
	@Override
	public void drawMain(Canvas canvas, ChartRect mainRect, IndexWindow window, ValueRange range) {
		
		// The grid is drawn even with no series attached.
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
	public int getDirection(int index, IndexWindow window)
	{
		// Compares values[index] at the chosen bar with the bar before it, giving 1, -1 or 0.
		return compareAtIndex(index, window, values);
	}
}
