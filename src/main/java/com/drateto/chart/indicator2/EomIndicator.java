/*
 * Computes an ease-of-movement style line from a PriceSeries and draws it. Attaching a series or
 * applying settings runs updateValues, which fills values[0]. calculate, drawMain, formatValue and
 * getDirection then read that array. The period from the settings only sets where the computed
 * values and the drawn line begin.
 */
package com.drateto.chart.indicator2;

import android.graphics.Canvas;

import com.drateto.chart.ChartRect;
import com.drateto.chart.ChartRenderer;
import com.drateto.chart.ChartSeries;
import com.drateto.chart.IndexWindow;
import com.drateto.chart.ValueRange;
import com.drateto.chart.data.PriceSeries;

public class EomIndicator extends AbstractIndicator {
	private int[] periods;
	private double[][] values;
	public static String NAME = "EOM";

	private void updateValues() {
		if(series == null) {
	    	return;
	    }
	
	    
	    PriceSeries data = (PriceSeries)series;
	    
		if(periods == null) {
			periods = new int[]{14};
		}
	    
	    try {
			// Entries before periods[0] stay 0. An exception inside the loop is printed and leaves
			// the array partly filled.
			values = new double[1][data.getLastIndex()];
			double box;
			double e;
		for(int i = periods[0]; i < data.getLastIndex(); i++) {
			// EVM = ((最高 + 最低) / 2 - 前日((最高 + 最低) / 2)) / (成交量 / 10000 / (最高 - 最低))
			
			box = ((data.getHigh(i) + data.getLow(i)) / 2.0) - ((data.getHigh(i-1) + data.getLow(i-1)) / 2.0);
			
			// Example: a volume of 20000 over a range of 2 gives e = 1, and a midpoint rise of 1
			// then gives a value of 1. When high equals low the divisor is zero, so e is infinite
			// and the value becomes 0, or NaN if the volume is also 0.
			e = data.getVolume(i) / ((data.getHigh(i) - data.getLow(i)) * 10000.0);
			
			values[0][i] = box / e;
		}	    
	    } catch (Exception e) {
	    	e.printStackTrace();
	    }	
	    
	  
	}
	
	@Override
	public void calculate(ChartRect rect, ChartRect valueScaleRect, IndexWindow indexWindow, ValueRange range) {
		computeRange(rect, valueScaleRect, indexWindow, range, values);
	}

	@Override
	public int getCount() {
		return seriesCount;
	}

	@Override
	public IndicatorSettings createSetting() {
		return new SingleBandParams();
	}

	
	@Override
	public String getName() {
		return NAME;
	}

	@Override
	public int getType() {
		paint.reset();
		paint.setTextSize(textSize);
		
		double val = 0;
		
		for(int i = 0; i < seriesCount; i++) {
			for(int j = 0; j < count; j++) {
				if(val < values[i][j]) {
					val = values[i][j];
				}
			}
		}
		
		// Returns the pixel width of the largest formatted value plus 8. Because val starts at 0,
		// all-negative data measures the text for 0.
		return (int)(paint.measureText(valueFormat.format(val)) + 8);
	}

	@Override
	public String formatValue(int band, IndexWindow indexWindow) {
		return formatLastValue(band, indexWindow, values);
	}

	@Override
	public void attachSeriesAt(ChartSeries series, int pos) {

		if(series instanceof PriceSeries)  {
			this.series = (PriceSeries) series;
			
			updateValues();
		}	
	}
	
	@Override
	public void attachSeries(ChartSeries series) {
		if(series instanceof PriceSeries)  {
			this.series = (PriceSeries) series;
			
			updateValues();
		}	
	}

	@Override
	public void drawMain(Canvas canvas, ChartRect rect,
			IndexWindow indexWindow, ValueRange range) {

		ChartRenderer.drawGrid(canvas, rect, strokeWidth);
		
		if(series == null) {
	    	return;
	    }
	
		paint.reset();

		for(int i = 0; i < seriesCount; i++) {
			// Drawing starts at periods[0] + 1, past the leading bars that stay 0.
			ChartRenderer.drawPolyline(canvas, ChartRenderer.getThemeColor(i), rect.width, rect.height, indexWindow, range, values[i], periods[0] + 1);
		}
		
		ChartRenderer.drawCursorLine(canvas, rect, indexWindow);
	}

	@Override
	public int getDirection(int band, IndexWindow indexWindow) {
		
		return compareAtIndex(band, indexWindow, values);
	}
	
	public EomIndicator() {
		super();
		
		// No series is attached yet, so updateValues inside applySetting returns at once.
		valueFormat = decimalFormat;
		
		applySetting(createSetting());
	}

	@Override
	public void applySetting(IndicatorSettings settings) {
			
		// Integer.parseInt throws NumberFormatException if the first setting text is not an
		// integer. For a period of 14 the label pattern becomes "14EOM:%s".
		periods = new int[]{ Integer.parseInt(settings.getValueText(0)) };
		
		seriesCount = settings.getCount();
		formats = new String[] { settings.getValueText(0) + "EOM:%s" };
		
		updateValues();
	}
}
