/*
 * Parses a two-column text series into doubles. drawMain draws column 1 as signed bars and column
 * 0 as a line over them, both on one range fitted to the visible rows. attachSeries or
 * attachSeriesAt fills values and dataMax, calculate sets range from every visible cell, and
 * drawMain and drawOverlay read that range. The floor follows the smallest visible value rather
 * than zero, so negative values fit on the scale. getType turns dataMax into an axis width.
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

public class LegalFuturesIndicator extends AbstractIndicator{
	/**
	 * Display strings looked up by key from properties once, when the class is initialized.
	 */
	public static String legalFuturesName = properties.getProperty("LegalFutures");
	public static String legalFuturesLabel1 = properties.getProperty("LegalFuturesLabel1");
	public static String legalFuturesLabel2 = properties.getProperty("LegalFuturesLabel2");
	
	private TextSeries source = null;
	
	private double dataMax = 0;
	private Paint linePaint = new Paint();

	/**
	 * Fixed at two; formats, values and the calculate loop all rely on it.
	 */
	private int columnCount = 2;
	private int rowCount;

	private double values[][];
	private int gridLineCount = 4;
	private DecimalFormat formatter;
	
	public LegalFuturesIndicator(){
		formatter = new DecimalFormat();
		formatter.setMaximumFractionDigits(2);	
		// Two templates, one per column, in column order.
		this.formats = new String[]{legalFuturesLabel1+":%s",legalFuturesLabel2+":%s"};
	}
	
	@Override
	public int getDirection(int index, IndexWindow window) {
			return compareLastTwo(index, window, this.values);
	}
	
	@Override
	public int getCount() {
		return this.columnCount;
	}
	
	@Override
	public void setStrokeWidth(int width) {
		this.gridLineCount = width;
	}

	@Override
	public String getName() {
		return legalFuturesName;
	}
	
	@Override
	public void calculate(ChartRect rect, ChartRect valueScaleRect, IndexWindow window, ValueRange range) {
		if ((this.source == null) || (this.rowCount <= 0)) return;		
		int begin = Math.max(0, window.startIndex);
		// Window end: startIndex plus the items that fit plus one, capped at the last row.
		int end = Math.min(this.rowCount - 1,
				window.startIndex + rect.width / window.itemWidth + 1);		
		// Sentinels far outside real data, so the first visible cell replaces both.
		range.max = -9.223372036854775808e18D;
		range.min = 9.223372036854775807e18D;		
		// Both columns set the range; column 1 bars are scaled by the same range.
		for (int i = begin; i <= end; i++) {			
			for (int j = 0; j < this.columnCount; j++) {
				if (range.max < this.values[i][j])
					range.max = this.values[i][j];			
				if (range.min > this.values[i][j])
					range.min = this.values[i][j];			
			}
		}		
		// If no row was scanned, for example when startIndex is past the last row so that begin
		// exceeds end, the sentinels survive and the range falls back to 0 to 1.
		if (range.min == 9.223372036854775807e18D)
			range.min = 0.0D;
		if (range.max == -9.223372036854775808e18D)
			range.max = (range.min + 1.0D);
	}
	
	@Override
	public String formatValue(int index, IndexWindow window) {
		return formatFixed(index, window, this.values);
	}

	@Override
	public void drawOverlay(Canvas canvas, ChartRect rect, IndexWindow window,
			ValueRange range) {
		if (source != null) {
			ChartRenderer.drawAxisLabels(canvas, rect, window, range, this.textSize, this.gridLineCount, formatter);
		}
	}

	@Override
	public int getType() {
		// The reset clears whatever drawMain set, so only textSize drives the measurement.
		linePaint.reset();
		linePaint.setTextSize(this.textSize);		
		// Axis width in pixels: formatted dataMax plus 8 px padding.
		String str = formatter.format(this.dataMax);
		return (int) (linePaint.measureText(str) + 8.0F);
	}

	@Override
	public void attachSeriesAt(ChartSeries series, int seriesIndex) {
		// Non-TextSeries input is ignored and the old data stays; seriesIndex is unused.
		if (series instanceof TextSeries) {
			this.source = (TextSeries) series;
			dataMax = 0;
			this.rowCount = source.getLastIndex();
			this.values = new double[this.rowCount][this.columnCount];
			for(int i = 0 ; i < this.rowCount ; i++){
				for(int j = 0 ; j < this.columnCount ; j++){
					// A cell that does not parse is stored as 0, as in attachSeries.
					try {
						this.values[i][j] = Double.parseDouble(this.source.getValue(i, j));
					} catch (Exception e) {
						this.values[i][j] = 0;
					}
					// Unlike the other columns-0-only trackers, both columns feed dataMax here.
					// It starts at 0, so it is never negative.
					if(this.dataMax < this.values[i][j])
						this.dataMax = this.values[i][j];					
				}					
			}
		}
	}
	
	@Override
	public void attachSeries(ChartSeries series) {
		// Null clears all data state, so the draw methods show only the grid.
		if (series == null) {
			source = null;
			dataMax = 0;
			this.rowCount = 0;
			values = null;
		}
		else if (series instanceof TextSeries) {
			this.source = (TextSeries) series;
			dataMax = 0;
			this.rowCount = source.getLastIndex();
			this.values = new double[this.rowCount][this.columnCount];
			for(int i = 0 ; i < this.rowCount ; i++){
				for(int j = 0 ; j < this.columnCount ; j++){
					try{
						this.values[i][j] = Double.parseDouble(this.source.getValue(i, j));						
					}catch(Exception e){
						this.values[i][j] = 0;
					}
					if(this.dataMax < this.values[i][j])
						this.dataMax = this.values[i][j];				
				}					
			}
		}
	}

	@Override
	public void drawMain(Canvas canvas, ChartRect rect, IndexWindow window, ValueRange range) {
		ChartRenderer.drawGrid(canvas, rect, gridLineCount); 
		if ((this.source == null) || (this.rowCount <= 0)) return;
		linePaint.reset();
		// Bars come first and the line second, so on the canvas the line is painted over the bars.
		ChartRenderer.drawSignedBars(canvas, rect.width, rect.height, window, range, this.values, 1);
		ChartRenderer.drawPolylineSeries(canvas, ChartRenderer.getThemeColor(0), rect.width, rect.height, window, range, this.values, 0);
		// vertical marker at the last data point
		int end = this.rowCount - 1 - window.startIndex;
		// Half-item offset: itemWidth 8 and end 2 give (32 + 7) / 2 = 19.
		int x = (window.itemWidth * 2 * end + window.itemWidth - 1) / 2;
		linePaint.setColor(0xFFB8B8B8);
		canvas.drawLine(x, 0.0f, x, rect.height, linePaint);
		// vertical marker at the selected index
		if (window.selectedIndex != -1) {
			x = (window.itemWidth * 2 * (window.selectedIndex - window.startIndex) + window.itemWidth - 1) / 2;
			linePaint.setColor(0xFFFF4E00);
			canvas.drawLine(x, 0.0f, x, rect.height, linePaint);
		}
	}
	
	/**
	 * Settings are not supported: applySetting does nothing and the getters return null.
	 */
	@Override
	public void applySetting(IndicatorSettings settings) {
	}
	
	@Override
	public IndicatorSettings getSetting(){
		return null;
	}
	
	@Override
	public IndicatorSettings createSetting() {
		return null;
	}
}
